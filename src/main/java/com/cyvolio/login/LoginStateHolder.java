/*
 * Publishes the manager's login step number through LiveData; setLoginState posts the holder
 * itself, so observers read loginState from it.
 */
package com.cyvolio.login;

import android.arch.lifecycle.MutableLiveData;

public final class LoginStateHolder {

    private MutableLiveData<LoginStateHolder> stateLiveData = null;
    volatile int loginState;

    public LoginStateHolder() {
        stateLiveData = new MutableLiveData<>();
    }

    protected void setLoginState(int state) {
        loginState = state; stateLiveData.postValue(this);
    }
}
