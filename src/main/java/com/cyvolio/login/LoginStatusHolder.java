/*
 * Holds the login status code and pushes the holder to LiveData observers only when the code
 * actually changes; setting the same code again does nothing.
 */
package com.cyvolio.login;

import android.arch.lifecycle.MutableLiveData;

public final class LoginStatusHolder {

    MutableLiveData<LoginStatusHolder> statusLiveData = null;
    private int loginStatusCode = 3;

    public LoginStatusHolder(int loginStatusCode) {
        this.loginStatusCode = loginStatusCode;
        statusLiveData = new MutableLiveData<>();
    }

    public void setLoginStatusCode(int code) {
        new StringBuilder("oldloginStatusCode: ").append(this.loginStatusCode)
                .append(" new loginStatusCode: ").append(code);
        if (loginStatusCode != code) {
            loginStatusCode = code;
            // LiveData.setValue must be called on the main thread and notifies observers
            // immediately.
            statusLiveData.setValue(this);
        }
    }
}
