/*
 * Wraps another callback for account login: on success the returned user is persisted through
 * AccountStorage before it is forwarded, so a later UserSession constructor can restore it, and
 * failures are forwarded unchanged. A null wrapped callback is allowed and only skips forwarding.
 */
package com.cyvolio.login;

import com.cyvolio.login.account.AccountStorage;
import com.cyvolio.login.model.UserInfo;

// saves the logged-in user and forwards the result
final class RemoteLoginCallback implements LoginCallback<UserInfo> {

    final LoginCallback callback;
    final RemoteAccountClient remoteClient;

    RemoteLoginCallback(RemoteAccountClient client, LoginCallback cb) {
        remoteClient = client;
        callback = cb;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        new StringBuilder("login onSuccess. userInfo: ").append(userInfo);

        // save to share preference store
        AccountStorage.saveUserInfo(userInfo);

        if (null != callback) {
            callback.onSuccess(userInfo);
        }
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        new StringBuilder("login onFail. errorInfo: ").append(errorInfo);

        if (null != callback) {
            callback.onFailure(errorInfo);
        }
    }
}
