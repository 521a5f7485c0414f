/*
 * Builds a JSON request whose headers are the base request's headers plus the logged-in user's id
 * and session token, added only while the login manager reports a logged-in user.
 */
package com.cyvolio.thundervideo.network;

import com.android.volley.Response;
import com.cyvolio.login.XunleiLoginManager;
import com.cyvolio.login.model.UserInfo;
import com.cyvolio.thunder.common.network.volley.request.BaseJsonRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Requests that use this will automatically include the user and session ids when logged in.
 */
public final class AuthenticatedRequest extends BaseJsonRequest {

    public AuthenticatedRequest(String url, JSONObject requestBody, Response.Listener<JSONObject> listener, Response
            .ErrorListener errorListener) {
        super(url, requestBody, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // The map from the base class is changed in place, so it must be mutable; when logged out
        // it is returned unchanged.
        Map<String, String> headers = super.getHeaders();
        if (XunleiLoginManager.getInstance().isLoggedIn()) {

            UserInfo userSession = XunleiLoginManager.getInstance().userSession.userInfo;

            headers.put("User-Id", String.valueOf(userSession.uid));
            headers.put("Session-Id", userSession.token);
        }
        return headers;
    }
}
