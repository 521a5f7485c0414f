package com.cyvolio.thundervideo.web.bridge.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page's message to the app: {"method": ..., "params": {...}, "callbackId": ...}.
 */
public final class JsRequest {
    public String method;
    public JSONObject params;
    public String callbackId;

    /**
     * Null when the message is not JSON or names no method.
     */
    public static JsRequest parse(String message) {
        try {
            JSONObject json = new JSONObject(message);
            JsRequest request = new JsRequest();
            request.method = json.getString("method");
            request.params = json.optJSONObject("params");
            request.callbackId = json.optString("callbackId");
            return request;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
