package com.cyvolio.login;

import com.cyvolio.login.model.UserSessionResult;
import com.cyvolio.login.model.LogoutResult;

/**
 * Callbacks of XunleiLoginManager: a login attempt's result, a logout's result and a session refresh's
 * result.
 */
public interface LoginListeners {

    interface OnLogin {
        void onLoginResult(boolean success, int code);
    }

    interface OnLogout {
        void onLogout(LogoutResult result);
    }

    interface OnUserSessionResult {
        void onResult(UserSessionResult result);
    }
}
