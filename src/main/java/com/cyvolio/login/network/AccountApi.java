/*
 * Sends login, relogin and logout requests to the account service and reports each outcome through
 * a LoginCallback. Each public call first builds a JSON body on the calling thread, then hands the
 * work to TaskExecutor, whose task enqueues a Volley JsonRequest through enqueue. A reply goes
 * through ResponseParser: a "result" of "ok" leads to onSuccess, and anything else leads to
 * onFailure with the parsed code and message. Transport errors go through toErrorInfo instead.
 * Login builds a new UserInfo from the reply, while relogin updates the caller's UserInfo in
 * place.
 */
package com.cyvolio.login.network;

import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.login.LoginCallback;
import com.cyvolio.login.LoginCallback.ErrorInfo;
import com.cyvolio.login.model.ThirdLoginInfo;
import com.cyvolio.login.model.UserInfo;
import com.cyvolio.login.network.AccountApiBase.ResponseParser.ResponseWrapper;
import com.cyvolio.thunder.common.request.impl.json.JsonRequest;
import com.cyvolio.thunder.common.task.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountApi extends AccountApiBase {

    /**
     * The endpoints are fixed when the class loads, from accountUrl (base URL plus "/account");
     * for example, loginUrl ends in "/account/login".
     */
    protected static final String loginUrl = accountUrl + "/login";
    protected static final String reloginUrl = accountUrl + "/relogin";
    protected static final String logoutUrl = accountUrl + "/logout";

    /**
     * Sends "oauth_type" and the provider credential. A null body means the callback has already
     * received a -1001 failure, so no request is made.
     */
    public static void loginWithThirdParty(ThirdLoginInfo data, final LoginCallback<UserInfo> callback) {
        final JSONObject body = buildThirdLoginBody(data, callback);
        if (body != null) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    enqueue(new JsonRequest(loginUrl, body, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ResponseWrapper<UserInfo> wrapper = new ResponseWrapper<>();
                            // parseResponse sets wrapper.errorInfo in every case, and the isOk
                            // check and failure branch below depend on that.
                            if (ResponseParser.parseResponse(wrapper, response)) {

                                JSONObject accountInfo = response.optJSONObject("account_info");
                                // optString and optLong return "" and 0 for absent keys, so a
                                // sparse account_info still produces a UserInfo marked as logged
                                // in.
                                if (accountInfo != null) {
                                    UserInfo data = new UserInfo();
                                    data.userName = accountInfo.optString("username");
                                    data.openId = accountInfo.optString("openid");
                                    data.uid = accountInfo.optLong("uid");
                                    data.avatarUrl = accountInfo.optString("pic");
                                    data.token = accountInfo.optString("token");
                                    data.thirdLoginType = accountInfo.optString("oauth_type");
                                    data.loggedIn = true;
                                    wrapper.data = data;
                                } else {
                                    // Replacing the "ok" error info makes isOk fail below; for
                                    // example, {"result":"ok"} with no account_info ends in
                                    // onFailure(-1002, "").
                                    wrapper.errorInfo = ErrorInfo.create(-1002, "");
                                }
                            }

                            if (ResponseParser.isOk(wrapper)) {
                                new StringBuilder("login onResponse. wrapper: ").append(wrapper.toString());
                                // 成功回调
                                callback.onSuccess(wrapper.data);
                            } else {
                                new StringBuilder("login onResponse. wrapper: ").append(wrapper.toString());
                                // 失败回调
                                callback.onFailure(ErrorInfo.create(wrapper.errorInfo.errorCode, wrapper.errorInfo.errorMsg));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures carry -1003 when offline, -1002 when there is no
                            // HTTP response, and otherwise the HTTP status code.
                            ErrorInfo errorInfo = toErrorInfo(error);
                            new StringBuilder("login onErrorResponse. errorInfo: ").append(errorInfo.toString());
                            // 失败回调
                            callback.onFailure(errorInfo);
                        }
                    }));
                }
            });
        }
    }

    /**
     * Exchanges the stored token for a new one. The reply handler captures userInfo and changes
     * it, so the caller's own object is updated.
     */
    public static void relogin(final UserInfo userInfo, final LoginCallback<UserInfo> callback) {
        final JSONObject body = buildReloginBody(userInfo, callback);
        if (body != null) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    enqueue(new JsonRequest(reloginUrl, body, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            ResponseWrapper<UserInfo> wrapper = new ResponseWrapper<>();
                            if (ResponseParser.parseResponse(wrapper, response)) {
                                // A reply with no "token" sets the token to an empty string, but
                                // still counts as success when result is ok.
                                userInfo.token = response.optString("token");
                                userInfo.loggedIn = true;
                                wrapper.data = userInfo;

                                new StringBuilder("online onResponse. wrapper: ").append(wrapper.toString());
                                // 成功回调
                                callback.onSuccess(wrapper.data);
                            } else {
                                new StringBuilder("online onResponse. wrapper: ").append(wrapper.toString());
                                // 失败回调
                                callback.onFailure(ErrorInfo.create(wrapper.errorInfo.errorCode, wrapper.errorInfo.errorMsg));
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ErrorInfo errorInfo = toErrorInfo(error);
                            new StringBuilder("online onErrorResponse. errorInfo: ").append(errorInfo.toString());
                            // 失败回调
                            callback.onFailure(errorInfo);
                        }
                    }));
                }
            });
        }
    }

    /**
     * On a parsed "ok" the callback gets Boolean.TRUE; nothing else in the reply is read, and
     * userInfo is not changed.
     */
    public static void logout(UserInfo userInfo, final LoginCallback<Boolean> callback) {
        final JSONObject body = buildLogoutBody(userInfo, callback);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                enqueue(new JsonRequest(logoutUrl, body, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ResponseWrapper<Boolean> wrapper = new ResponseWrapper<>();
                        if (ResponseParser.parseResponse(wrapper, response)) {
                            new StringBuilder("logout onResponse. wrapper: ").append(wrapper.toString());
                            // 成功回调
                            callback.onSuccess(Boolean.TRUE);
                        } else {
                            new StringBuilder("logout onResponse. wrapper: ").append(wrapper.toString());
                            // 失败回调
                            callback.onFailure(ErrorInfo.create(wrapper.errorInfo.errorCode, wrapper.errorInfo.errorMsg));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorInfo errorInfo = toErrorInfo(error);
                        new StringBuilder("logout onErrorResponse. errorInfo: ").append(errorInfo.toString());
                        // 失败回调
                        callback.onFailure(errorInfo);
                    }
                }));
            }
        });
    }

    @Nullable
    private static JSONObject buildThirdLoginBody(ThirdLoginInfo data, LoginCallback callback) {

        JSONObject body = new JSONObject();
        try {
            body.put("oauth_type", data.loginType);
            body.put(data.getCredentialKey(), data.getCredential());
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSONException the failure reaches the callback at once, on the caller's thread,
            // and the null return tells the public method to skip the request.
            callback.onFailure(ErrorInfo.create(-1001, ""));
            body = null;
        }
        return body;
    }

    @Nullable
    private static JSONObject buildReloginBody(UserInfo userInfo, LoginCallback callback) {

        // Only "token" is sent, and a JSONException gives the same -1001 failure and null return
        // as buildThirdLoginBody.
        JSONObject body = new JSONObject();
        try {
            body.put("token", userInfo.token);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(ErrorInfo.create(-1001, ""));
            body = null;
        }
        return body;
    }

    @Nullable
    private static JSONObject buildLogoutBody(UserInfo userInfo, LoginCallback callback) {

        // Only "token" is sent; the -1001 failure path matches the other two builders.
        JSONObject body = new JSONObject();
        try {
            body.put("token", userInfo.token);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(ErrorInfo.create(-1001, ""));
            body = null;
        }
        return body;
    }
}
