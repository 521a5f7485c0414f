/*
 * Final stage of an account login: success stores the user in the session and reports LoginResult
 * code 0 to session.loginCallback, while failure reports the error's code and message and leaves
 * userInfo as it was.
 */
package com.cyvolio.login;

import com.cyvolio.login.model.UserInfo;

final class UserSessionLoginCallback implements LoginCallback<UserInfo> {

    final UserSession userSession;

    UserSessionLoginCallback(UserSession session) {  userSession = session;  }

    @Override
    public void onSuccess(UserInfo userInfo) {
        userSession.userInfo = userInfo;

        if (null != userSession.loginCallback) {
            userSession.loginCallback.onResult(LoginResult.create(0, ""));
        }
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        if (null != userSession.loginCallback) {
            userSession.loginCallback.onResult(LoginResult.create(errorInfo.errorCode, errorInfo.errorMsg));
        }
    }
}
