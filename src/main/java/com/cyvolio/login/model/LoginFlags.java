package com.cyvolio.login.model;

/**
 * Plain holder. The only constructor overwrites both field defaults.
 */
public final class LoginFlags {

    public boolean enabled = false;
    public int mode = 1;

    public LoginFlags(boolean enabled, int mode) {
        this.enabled = enabled;
        this.mode = mode;
    }
}
