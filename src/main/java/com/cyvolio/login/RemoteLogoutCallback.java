/*
 * Wraps a logout callback: a true result clears the stored account, and then every result is
 * forwarded to the wrapped callback when one is set.
 */
package com.cyvolio.login;

import com.cyvolio.login.account.AccountStorage;

final class RemoteLogoutCallback implements LoginCallback<Boolean> {

    final LoginCallback callback;
    final RemoteAccountClient remoteClient;

    RemoteLogoutCallback(RemoteAccountClient client, LoginCallback cb) {
        remoteClient = client;
        callback = cb;
    }

    @Override
    public void onSuccess(Boolean isSuccess) {
        new StringBuilder("logout onSuccess. isSuccess: ").append(isSuccess);

        // isSuccess is unboxed here, so it must not be null; false leaves the stored account in
        // place.
        if (isSuccess) {
            AccountStorage.createAccountStore().clear();
        }

        if (null != callback) {
            callback.onSuccess(isSuccess);
        }
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        new StringBuilder("logout onFail. errorInfo: ").append(errorInfo);

        if (null != callback) {
            callback.onFailure(errorInfo);
        }
    }
}
