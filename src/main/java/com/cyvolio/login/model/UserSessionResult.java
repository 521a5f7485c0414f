/*
 * Pairs a success flag with an integer result code that defaults to 300001 until the constructor
 * overwrites it.
 */
package com.cyvolio.login.model;

public final class UserSessionResult {

    public boolean success = false;
    public int resultCode = 300001;

    public UserSessionResult(boolean success, int resultCode){
        this.success = success;
        this.resultCode = resultCode;
    }
}
