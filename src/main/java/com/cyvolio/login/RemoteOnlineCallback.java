/*
 * Wraps the callback for re-establishing a stored session: success saves the fresh user through
 * AccountStorage and forwards it, and failure is forwarded after clearing the stored account only
 * for error code 200005.
 */
package com.cyvolio.login;

import com.cyvolio.login.account.AccountStorage;
import com.cyvolio.login.model.UserInfo;

// 上线的回调
final class RemoteOnlineCallback implements LoginCallback<UserInfo> {

    final LoginCallback callback;
    final RemoteAccountClient remoteClient;

    RemoteOnlineCallback(RemoteAccountClient client, LoginCallback cb) {
        remoteClient = client;
        callback = cb;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        new StringBuilder("online onSuccess. userInfo: ").append(userInfo);

        // save to share preference store
        AccountStorage.saveUserInfo(userInfo);

        if (null != callback) {
            callback.onSuccess(userInfo);
        }
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        new StringBuilder("online onFail. errorInfo: ").append(errorInfo);

        // Any other code keeps the stored account, matching UserSessionRefreshCallback, which
        // drops the in-memory user only for 200005.
        if (errorInfo.errorCode == 200005) {
            AccountStorage.createAccountStore().clear();
        }

        if (null != callback) {
            callback.onFailure(errorInfo);
        }
    }
}
