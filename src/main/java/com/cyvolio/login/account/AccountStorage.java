/*
 * Saves a logged-in user's profile into the preference store named "account", writing one key per
 * field.
 */
package com.cyvolio.login.account;

import com.cyvolio.login.AppContext;
import com.cyvolio.login.model.UserInfo;
import com.cyvolio.thunder.common.util.PreferenceHelper;

public final class AccountStorage {

    /**
     * A new helper is built on every call, using the context AppContext holds at that moment.
     */
    public static PreferenceHelper createAccountStore() {
        return new PreferenceHelper(AppContext.getContext(), "account");
    }

    /**
     * loggedIn is not written, so only the six listed fields are kept here.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        PreferenceHelper helper = createAccountStore();
        helper.setString("user_name", userInfo.userName);
        helper.setString("open_id", userInfo.openId);
        helper.setLong("uid", userInfo.uid);
        helper.setString("avatar_url", userInfo.avatarUrl);
        helper.setString("token", userInfo.token);
        helper.setString("login_type", userInfo.thirdLoginType);
    }

}
