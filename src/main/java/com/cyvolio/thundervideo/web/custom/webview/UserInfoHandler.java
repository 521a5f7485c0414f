/*
 * Answers the page's xlGetUserInfo request with the current login state and, when logged in, a
 * signed set of user fields. handleMessage decides whether to reply at once or first refresh the
 * session or run a login. Every path that replies ends in sendUserInfo, which reads the singleton
 * XunleiLoginManager at reply time.
 */
package com.cyvolio.thundervideo.web.custom.webview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvolio.login.LoginListeners;
import com.cyvolio.login.XunleiLoginManager;
import com.cyvolio.login.model.UserSessionResult;
import com.cyvolio.login.model.UserInfo;
import com.cyvolio.thundervideo.web.bridge.ParamSigner;
import com.cyvolio.thundervideo.web.bridge.core.JsHandler;
import com.cyvolio.thundervideo.web.bridge.core.JsRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class UserInfoHandler extends JsHandler<WebViewBridge> {
    public UserInfoHandler(@Nullable WebViewBridge host) {
        super(host);
    }

    @Override public final boolean handleMessage(@NonNull JsRequest message) {
        boolean res = true;
        String method = message.method;
        final String callbackId = message.callbackId;
        JSONObject params = message.params;

        switch (method) {
            case "xlGetUserInfo":
                // Without params nothing is replied, yet the request still counts as handled.
                if (params != null) {
                    // forceLogin defaults to 1, so only an explicit other value, e.g. 0, skips
                    // login and returns the current state, possibly isLogin 0.
                    int forceLogin = params.optInt("forceLogin", 1);
                    String source = params.optString("source");

                    final boolean doForceLogin = forceLogin == 1;
                    final XunleiLoginManager manager = XunleiLoginManager.getInstance();
                    if (!doForceLogin || manager.isLoggedIn()) {
                        sendUserInfo(callbackId);
                    } else {
                        // The session reports logged in while the manager does not. User info is
                        // refreshed, and the reply goes out once any session result arrives,
                        // whatever that result holds.
                        if (manager.userSession.isLoggedIn()) {
                            LoginListeners.OnUserSessionResult successListener = new LoginListeners.OnUserSessionResult() {
                                @Override
                                public void onResult(UserSessionResult result) {
                                    // Removing itself makes the listener one-shot, so a later
                                    // session result does not send a second reply for the same
                                    // callbackId.
                                    manager.loginListeners.remove(this);
                                    sendUserInfo(callbackId);
                                }
                            };
                            if (!manager.loginListeners.contains(successListener)) {
                                manager.loginListeners.add(successListener);
                            }
                            manager.refreshUserInfo();
                        } else {
                            // No session: a login is started with the page's source. The reply
                            // follows either outcome, so a failed login yields isLogin 0.
                            manager.login((Activity) getContext(), source, new LoginListeners.OnLogin() {
                                @Override
                                public void onLoginResult(boolean success, int code) {
                                    sendUserInfo(callbackId);
                                }
                            });
                        }
                    }
                }
                break;
            default:
                res = false;
        }

        return res;
    }

    private void sendUserInfo(String id) {
        XunleiLoginManager manager = XunleiLoginManager.getInstance();
        UserInfo userInfo = manager.userSession.userInfo;

        Map<String, Object> result = new HashMap<>();
        // Stays null when logged out, so the reply carries userInfo null alongside isLogin 0.
        JSONObject userInfoJSON = null;
        if (manager.isLoggedIn()) {
            result.put("isLogin", 1);

            Map<String, Object> userInfoMap = new HashMap<>();
            userInfoMap.put("sessionID", userInfo.token);
            userInfoMap.put("avatarURL", userInfo.avatarUrl);
            userInfoMap.put("nickName", userInfo.userName);
            userInfoMap.put("userID", userInfo.uid);
            userInfoMap.put("openID", userInfo.openId);
            userInfoMap.put("thirdLoginType", userInfo.thirdLoginType);

            // The field map goes through ParamSigner.sign before becoming the JSON object sent to
            // the page.
            userInfoJSON = new JSONObject(ParamSigner.sign(userInfoMap));
        } else {
            result.put("isLogin", 0);
        }
        result.put("userInfo", userInfoJSON);
        callback(id, result);
    }
}
