/*
 * Final stage of an account logout: a true result drops the session user, and every outcome is
 * reported to session.logoutCallback with mode 1, the non-automatic mode in onLogoutCompleted. A
 * false value or a failure reports success false.
 */
package com.cyvolio.login;

import com.cyvolio.login.model.LogoutResult;

final class UserSessionLogoutCallback implements LoginCallback<Boolean> {

    final UserSession userSession;

    UserSessionLogoutCallback(UserSession session) {  userSession = session;  }

    @Override
    public void onSuccess(Boolean isSuccess) {
        if (isSuccess) {
            userSession.userInfo = null;
        }

        if (null != userSession.logoutCallback) {
            userSession.logoutCallback.onLogout(new LogoutResult(isSuccess, 1));
        }
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        if (null != userSession.logoutCallback) {
            userSession.logoutCallback.onLogout(new LogoutResult(false, 1));
        }
    }
}
