/*
 * Sends login outcome events to StatReporter under the overseas_player_login category, tagging
 * each with the caller's source string and a numeric login type; the manager passes 1 for session
 * refresh results and 2 for explicit login results.
 */
package com.cyvolio.login;

import com.cyvolio.login.model.UserInfo;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;

public final class LoginReporter {


    /**
     * userInfo must be non-null, since its uid and third-party login type are read.
     */
    public static void reportLoginSuccess(final String from, final int loginType, final UserInfo userInfo) {
        StatReporter.report(StatEventFactory.createEvent("overseas_player_login", "login_success")
                .put("from", from)
                .put("logintype", loginType)
                .put("account", userInfo.uid)
                .put("loginfrom", userInfo.thirdLoginType));
    }

    public static void reportLoginFail(final String from, final int loginType, final int errCode, final String errMsg) {
        StatReporter.report(StatEventFactory.createEvent("overseas_player_login", "login_fail")
                .put("from", from)
                .put("logintype", loginType)
                .put("errcode", errCode)
                .put("errmsg", errMsg));
    }
}
