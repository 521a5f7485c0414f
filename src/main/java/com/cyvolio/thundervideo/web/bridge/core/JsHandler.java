/*
 * Base for handlers a JsHost hands page requests to; a handler reaches the page only through its
 * host. getContext, isDestroyed and sendResponse all treat a null host as gone, so clearing host
 * detaches the handler.
 */
package com.cyvolio.thundervideo.web.bridge.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles some of the methods pages call through a JsHost.
 */
public abstract class JsHandler<T extends JsHost> {
    public T host;

    public JsHandler(T host) {
        this.host = host;
    }

    /**
     * True when the method is one of this handler's.
     */
    public abstract boolean handleMessage(JsRequest request);

    public Context getContext() {
        return host == null ? null : host.context;
    }

    public boolean isDestroyed() {
        return host == null || host.destroyed;
    }

    public void sendResponse(JsResponse response) {
        if (host != null) {
            host.sendResponse(response);
        }
    }

    public void callback(String callbackId, Map<String, Object> data) {
        // An id that fails JsValidator or a gone host drops the answer silently; otherwise the
        // data goes out as the answer to that callback id.
        if (JsValidator.isInvalid(callbackId) || isDestroyed()) {
            return;
        }
        JsResponse response = new JsResponse(callbackId);
        response.data = data;
        sendResponse(response);
    }

    public void callback(String callbackId, String key, String value) {
        Map<String, Object> data = new HashMap<>();
        data.put(key, value);
        callback(callbackId, data);
    }
}
