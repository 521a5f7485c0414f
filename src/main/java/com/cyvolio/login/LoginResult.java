/*
 * Outcome of a login attempt handed to onLoginCompleted; code 0 means success, and any other code
 * selects a toast text and a failure report there.
 */
package com.cyvolio.login;

public final class LoginResult {

    int errorCode;
    String errorMsg;

    private LoginResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "errorCode=" + errorCode + ", errorMsg='" + errorMsg + '\'';
    }

    public static LoginResult create(int errCode, String errMsg) {
        return new LoginResult(errCode, errMsg);
    }
}
