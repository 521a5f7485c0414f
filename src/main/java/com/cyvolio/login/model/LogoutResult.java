/*
 * Holds a logout outcome: a success flag plus a mode, default 1.
 */
package com.cyvolio.login.model;

public final class LogoutResult {

    public boolean success = false;
    public int mode = 1;

    public LogoutResult(boolean success, int mode) {
        this.success = success;
        this.mode = mode;
    }
}
