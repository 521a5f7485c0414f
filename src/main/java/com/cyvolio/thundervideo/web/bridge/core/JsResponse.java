package com.cyvolio.thundervideo.web.bridge.core;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's answer to a page callback, or an event sent to the page; the id is the callbackId or the
 * event name.
 */
public final class JsResponse {
    /**
     * The page function that receives every answer and event.
     */
    static final String PAGE_FUNCTION = "XLJSWebViewBridgeCallback";

    final String id;
    String error;
    public Map<String, Object> data;

    public JsResponse(String id) {
        this.id = id;
    }

    public static JsResponse error(String id, String message) {
        JsResponse response = new JsResponse(id);
        response.error = message;
        return response;
    }

    /**
     * XLJSWebViewBridgeCallback({"callbackId": id, "data": {...}}), or with "error" in place of "data".
     */
    final String toScript() {
        Map<String, Object> message = new HashMap<>();
        message.put("callbackId", id);
        if (error != null) {
            message.put("error", error);
        } else {
            message.put("data", data == null ? null : new JSONObject(data));
        }
        return "window." + PAGE_FUNCTION + "&&" + PAGE_FUNCTION + "(" + new JSONObject(message) + ");";
    }
}
