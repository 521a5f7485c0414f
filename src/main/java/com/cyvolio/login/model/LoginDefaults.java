package com.cyvolio.login.model;

/**
 * Plain holder. The only constructor overwrites both field defaults.
 */
public final class LoginDefaults {

    public boolean enabled = false;
    public int resultCode = 300001;

    public LoginDefaults(boolean enabled, int resultCode){
        this.enabled = enabled;
        this.resultCode = resultCode;
    }
}
