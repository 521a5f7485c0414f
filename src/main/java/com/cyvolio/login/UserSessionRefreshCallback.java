/*
 * Final stage of a session refresh: success replaces the session user and reports (true, 0) to
 * session.loginListener. Failure reports false with the error code and drops the session user only
 * for code 200005, so for that code isLoggedIn then returns false.
 */
package com.cyvolio.login;

import com.cyvolio.login.model.UserSessionResult;
import com.cyvolio.login.model.UserInfo;

final class UserSessionRefreshCallback implements LoginCallback<UserInfo> {

    final UserSession userSession;

    UserSessionRefreshCallback(UserSession session) {  userSession = session;  }

    @Override
    public void onSuccess(UserInfo userInfo) {
        userSession.userInfo = userInfo;

        if (null != userSession.loginListener) {
            userSession.loginListener.onResult(new UserSessionResult(true, 0));
        }
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        if (errorInfo.errorCode == 200005) {
            userSession.userInfo = null;
        }

        if (null != userSession.loginListener) {
            userSession.loginListener.onResult(new UserSessionResult(false, errorInfo.errorCode));
        }
    }
}
