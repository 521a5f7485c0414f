/*
 * Holds the current account user and the hooks the manager assigns for login, logout and refresh
 * results; the session callbacks write userInfo back here. The constructor restores a cached user
 * from the account store.
 */
package com.cyvolio.login;

import com.cyvolio.login.account.AccountStorage;
import com.cyvolio.login.model.UserInfo;
import com.cyvolio.thunder.common.util.PreferenceHelper;

public final class UserSession {

    public interface UserSessionCallback {
        void onResult(LoginResult result);
    }

    RemoteAccountClient remoteClient = null;
    UserSessionCallback loginCallback = null;
    LoginListeners.OnLogout logoutCallback = null;
    LoginListeners.OnUserSessionResult loginListener = null;

    public UserInfo userInfo = null;

    public UserSession() {
        remoteClient = new RemoteAccountClient();

        // restore the cached account, if any
        PreferenceHelper preference = AccountStorage.createAccountStore();
        long uid = preference.getLong("uid");
        if (0 != uid) {
            userInfo = new UserInfo();

            userInfo.userName = preference.getString("user_name");
            userInfo.openId = preference.getString("open_id");
            userInfo.uid = uid;
            userInfo.avatarUrl = preference.getString("avatar_url");
            userInfo.token = preference.getString("token");
            userInfo.thirdLoginType = preference.getString("login_type");
            // A restored user is marked not logged in, so the manager's isLoggedIn stays false
            // until a login or refresh result replaces userInfo.
            userInfo.loggedIn = false;
        }
        new StringBuilder("cache userInfo: ")
                .append(null == userInfo ? "null" : userInfo.toString());
    }

    /**
     * Checks only that a uid is held, not the loggedIn flag, so a restored cached user counts.
     */
    public boolean isLoggedIn() {
        return (null != userInfo) && (0 != userInfo.uid);
    }
}
