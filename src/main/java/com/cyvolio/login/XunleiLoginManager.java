/*
 * Coordinates sign-in, account login, logout and session refresh as one shared instance. login
 * opens LoginActivity; the sign-in outcome from thirdLoginManager either completes at once or goes
 * to AccountApi, whose reply passes a Remote callback that updates the stored account and then a
 * UserSession callback that updates userSession.userInfo. The hooks wired in the constructor route
 * these ends to onLoginCompleted, onLogoutCompleted or the loginListeners, which between them show
 * toasts, send stats, update the status holder and notify listeners.
 */
package com.cyvolio.login;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.cyvolio.login.model.UserSessionResult;
import com.cyvolio.login.model.LogoutResult;
import com.cyvolio.login.model.ThirdLoginInfo;
import com.cyvolio.login.model.UserInfo;
import com.cyvolio.login.network.AccountApi;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;
import com.cyvolio.thunder.commonui.widget.Toaster;

import java.util.ArrayList;
import java.util.List;

public final class XunleiLoginManager {

    private static XunleiLoginManager instance = null;

    public static XunleiLoginManager getInstance() {
        if (null == instance) {
            instance = new XunleiLoginManager();
        }
        return instance;
    }

    public ThirdLoginManager thirdLoginManager = null;

    public UserSession userSession = null;

    /**
     * Persistent login listeners added through addLoginCallback; each hears every login result.
     */
    List<LoginListeners.OnLogin> loginCallbacks = null;

    private List<LoginListeners.OnLogout> logoutCallbacks = null;

    /**
     * Receive every session refresh result, after the automatic-logout handling and stats in the
     * userSession.loginListener hook.
     */
    public List<LoginListeners.OnUserSessionResult> loginListeners = null;

    /**
     * Callback given to the latest login call; notifyLoginResult decides when it is dropped.
     */
    private LoginListeners.OnLogin pendingLoginCallback = null;

    /**
     * One-shot logout listener, cleared after it hears a single logout result, so a caller sets it
     * again before each logout.
     */
    public LoginListeners.OnLogout logoutCallback = null;

    /**
     * Set to 1 or 3 from userSession.isLoggedIn after every login or logout completion, and to 0
     * by resetLoginStatus.
     */
    public LoginStatusHolder loginStatusHolder = null;

    /**
     * Step marker: 1 and then 2 during construction, 0 when login opens LoginActivity, 3 when a
     * login completes.
     */
    LoginStateHolder loginStateHolder = null;

    boolean loginInProgress = false;

    /**
     * Source tag from the latest login call, also reused in refresh stats; null before any login
     * call.
     */
    private String loginFrom;

    private XunleiLoginManager() {
        thirdLoginManager = new ThirdLoginManager();
        userSession = new UserSession();
        loginCallbacks = new ArrayList<>();
        logoutCallbacks = new ArrayList<>();
        loginListeners = new ArrayList<>();

        loginStateHolder = new LoginStateHolder();

        // status 1: logged in, 3: not logged in
        loginStatusHolder = new LoginStatusHolder(userSession.isLoggedIn() ? 1 : 3);
        // State 1 is posted before the hooks are wired and 2 after; postValue keeps only the
        // latest pending value, so observers may see just 2.
        loginStateHolder.setLoginState(1);

        // Sign-in success is turned into an account login; sign-in failure skips the account step
        // and completes the login with the sign-in error code.
        thirdLoginManager.thirdLoginListener = new ThirdLoginManager.ThirdLoginListener() {
            @Override
            public void onThirdLoginSuccess(@NonNull ThirdLoginInfo thirdLoginInfo) {
                new StringBuilder("observeThirdLogin. onThirdLoginSuccess. thirdLoginInfo: ").append(thirdLoginInfo);

                // success, do account login
                UserSession session = XunleiLoginManager.this.userSession;
                RemoteAccountClient client = session.remoteClient;
                UserSessionLoginCallback sessionCallback = new UserSessionLoginCallback(session);
                // The reply passes RemoteLoginCallback, which stores the account, then
                // UserSessionLoginCallback, which sets userSession.userInfo before calling
                // userSession.loginCallback and so onLoginCompleted.
                AccountApi.loginWithThirdParty(thirdLoginInfo, new RemoteLoginCallback(client, sessionCallback));
            }

            @Override
            public void onThirdLoginFail(int retCode, String retMsg) {
                new StringBuilder("observeThirdLogin. onThirdLoginFail. retCode: ").append(retCode).append(" retMsg: ").append(retMsg);
                // pass the error result to listeners
                XunleiLoginManager.this.onLoginCompleted(LoginResult.create(retCode, retMsg));
            }
        };

        loginStateHolder.setLoginState(2);
        userSession.loginCallback = new UserSession.UserSessionCallback() {
            @Override
            public void onResult(LoginResult loginResult) {
                new StringBuilder("onXLLoginCompleted. retInfo: ").append(loginResult.toString());
                XunleiLoginManager.this.onLoginCompleted(loginResult);
            }
        };

        // A third-party logout success sends the account logout, whose result comes back through
        // userSession.logoutCallback, or ends at once when no uid is held; a third-party failure
        // ends the flow here.
        thirdLoginManager.logoutListener = new LoginListeners.OnLogout() {
            @Override
            public void onLogout(LogoutResult result) {
                if (result.success) {
                    // third-party logout succeeded, now log out of the account
                    UserSession session = XunleiLoginManager.this.userSession;
                    if (!session.isLoggedIn() && session.logoutCallback != null) {
                        session.logoutCallback.onLogout(new LogoutResult(true, 1));
                        return;
                    }
                    RemoteAccountClient client = session.remoteClient;
                    UserInfo userInfo = session.userInfo;
                    UserSessionLogoutCallback sessionCallback = new UserSessionLogoutCallback(session);
                    // On a true reply RemoteLogoutCallback clears the stored account and
                    // UserSessionLogoutCallback drops userInfo before userSession.logoutCallback
                    // finishes the flow.
                    AccountApi.logout(userInfo, new RemoteLogoutCallback(client, sessionCallback));
                } else {
                    // A failed sign-out keeps the account and passes its own result, so
                    // onLogoutCompleted shows the logout failure tip.
                    XunleiLoginManager.this.onLogoutCompleted(result);
                }
            }
        };

        // Listen for the logout in UserSession
        userSession.logoutCallback = new LoginListeners.OnLogout() {
            @Override
            public void onLogout(LogoutResult result) {
                XunleiLoginManager.this.onLogoutCompleted(result);
            }
        };

        // Receives each refresh result from UserSessionRefreshCallback.
        userSession.loginListener = new LoginListeners.OnUserSessionResult() {
            @Override
            public void onResult(UserSessionResult result) {
                // For 200005 UserSessionRefreshCallback has already dropped userInfo, so
                // onLogoutCompleted shows the automatic-logout tip (mode 2) and sets status 3.
                if (result.resultCode == 200005) {
                    // the session was dropped: finish as an automatic logout
                    XunleiLoginManager.this.onLogoutCompleted(new LogoutResult(true, 2));
                }

                if (result.success) {
                    LoginReporter.reportLoginSuccess(loginFrom, 1, userSession.userInfo);
                } else {
                    LoginReporter.reportLoginFail(loginFrom, 1, result.resultCode, "");
                }

                // notify all registered listeners
                // A copy: a listener may remove itself while it is called.
                for (LoginListeners.OnUserSessionResult listener: new ArrayList<>(loginListeners)) {
                    listener.onResult(result);
                }
            }
        };
    }


    /**
     * A held uid counts as logged in even for a user only restored from storage, so that case
     * completes at once with code 4, which falls to the default unknown error text.
     */
    public void login(Activity activity, String from, LoginListeners.OnLogin callback) {
        // Here callback is not stored, so only an earlier pending callback and the loginCallbacks
        // receive the code 4 result.
        if (userSession.isLoggedIn()) {
            // still logged, notify directly
            onLoginCompleted(LoginResult.create(4, ""));
        } else {
            loginFrom = from;
            loginStateHolder.setLoginState(0);

            pendingLoginCallback = callback;
            loginInProgress = true;

            StatReporter.report(StatEventFactory.createEvent("overseas_player_login", "login_click")
                    .add("from", from));
            LoginActivity.start(activity);
        }
    }

    /**
     * Stricter than userSession.isLoggedIn: the user's loggedIn flag must also be true, which a
     * user restored in the UserSession constructor lacks until a login or refresh result replaces
     * it.
     */
    public boolean isLoggedIn() {
        UserSession session = this.userSession;
        return session.isLoggedIn() && session.userInfo.loggedIn;
    }

    /**
     * Does nothing without a held uid; otherwise asks AccountApi.relogin to revive the cached
     * session.
     */
    public void refreshUserInfo() {
        if (this.userSession.isLoggedIn()) {
            UserSession session = this.userSession;
            if (!session.isLoggedIn()) {
                if (session.loginListener != null) {
                    session.loginListener.onResult(new UserSessionResult(false, 300001));
                }
            } else {
                RemoteAccountClient client = session.remoteClient;
                UserInfo userInfo = session.userInfo;
                UserSessionRefreshCallback sessionCallback = new UserSessionRefreshCallback(session);
                // The reply passes RemoteOnlineCallback, which saves the account on success and
                // clears it only for 200005, then UserSessionRefreshCallback, which updates
                // userInfo and calls userSession.loginListener.
                AccountApi.relogin(userInfo, new RemoteOnlineCallback(client, sessionCallback));
            }
        }
    }

    public void addLoginCallback(LoginListeners.OnLogin listener) {
        if (null != listener && !loginCallbacks.contains(listener)) {
            loginCallbacks.add(listener);
        }
    }

    /**
     * Sets status 0, a code that completion never sets, so observers are notified unless it is
     * already 0.
     */
    void resetLoginStatus() {
        loginStatusHolder.setLoginStatusCode(0);
    }

    final void onLoginCompleted(LoginResult result) {
        new StringBuilder("onLoginCompleted. retInfo: ").append(result);

        loginStateHolder.setLoginState(3);

        String returnInfoText = "";
        // Google sign-in errors are reported offset by 400000
        if (result.errorCode >= 400000 && result.errorCode < 500000) {
            // For example, code 400012 looks up the Google status string for 12.
            returnInfoText = GoogleSignInStatusCodes.getStatusCodeString(result.errorCode - 400000);
        } else {
            switch (result.errorCode) {
                case 0:
                    returnInfoText = AppContext.getContext().getString(ResourceIds.String.login_status_msg_success);
                    break;
                case 1:
                    returnInfoText = AppContext.getContext().getString(ResourceIds.String.login_status_msg_cancelled);
                    break;
                case 3:
                    // no tip
                    break;
                case 100001:
                    returnInfoText = AppContext.getContext().getString(ResourceIds.String.login_status_msg_facebook_error);
                    break;
                case 400000:
                    returnInfoText = AppContext.getContext().getString(ResourceIds.String.login_status_msg_google_error);
                    break;
                default:
                    returnInfoText = AppContext.getContext().getString(ResourceIds.String.login_status_msg_unknown_error);
                    break;
            }
        }
        if (!TextUtils.isEmpty(returnInfoText)) {
            Toaster.show(AppContext.getContext(), returnInfoText);
        }

        // Status follows the held uid, not the result: a failed attempt with a cached user still
        // yields 1.
        loginStatusHolder.setLoginStatusCode(userSession.isLoggedIn() ? 1 : 3);

        if (result.errorCode == 0) {
            // For an account login success, UserSessionLoginCallback set userInfo before this
            // call, so its uid and type can be read.
            LoginReporter.reportLoginSuccess(loginFrom, 2, userSession.userInfo);
        } else {
            LoginReporter.reportLoginFail(loginFrom, 2, result.errorCode, result.errorMsg);
        }

        // notify all registered listeners
        notifyLoginResult(result.errorCode);
    }

    private void notifyLoginResult(int errorCode) {
        final boolean success = (0 == errorCode);
        if (null != pendingLoginCallback) {
            pendingLoginCallback.onLoginResult(success, errorCode);
            // while a login started from login() is in progress, keep the callback until it succeeds
            if (loginInProgress) {
                if (errorCode == 0) {
                    pendingLoginCallback = null;
                }
            } else {
                pendingLoginCallback = null;
            }
        }

        // Registered callbacks hear every result, including code 4 and sign-in failures, after the
        // pending callback.
        for (LoginListeners.OnLogin callback : loginCallbacks) {
            callback.onLoginResult(success, errorCode);
        }
    }

    public void onLogoutCompleted(LogoutResult result) {
        new StringBuilder("logout onLogoutComplete. isSuccess: ").append(result.success);
        Context context = AppContext.getContext();
        int tipStringId;
        // Tips
        if (result.success) {
            // Mode 2, used for the refresh-driven logout, gets the automatic tip; any other mode,
            // such as 1 from account logout, gets the manual tip.
            switch (result.mode) {
                case 2:
                    tipStringId = ResourceIds.String.auto_logout_success_tips;
                    break;
                default:
                    tipStringId = ResourceIds.String.manual_logout_success_tips;
                    break;
            }
        } else {
            tipStringId = ResourceIds.String.logout_fail_tips;
        }
        Toaster.show(context, AppContext.getContext().getString(tipStringId));
        // After an account logout success UserSessionLogoutCallback has dropped userInfo, so this
        // yields 3; a failure leaves userInfo as it was.
        loginStatusHolder.setLoginStatusCode(userSession.isLoggedIn()
                ? 1
                : 3);

        notifyLogoutResult(result);
    }

    public void notifyLogoutResult(LogoutResult result) {
        if (null != logoutCallback) {
            logoutCallback.onLogout(result);
            logoutCallback = null;
        }

        for (LoginListeners.OnLogout callback : logoutCallbacks) {
            callback.onLogout(result);
        }
    }
}
