package com.cyvolio.thunder.common.network.core.config;

import org.json.JSONObject;

/**
 * The body that a request sends when it has nothing of its own to send.
 */
public final class RequestConfig {

    private RequestConfig() {
    }

    /**
     * An empty JSON object; a new one on each call.
     */
    public static JSONObject getDefault() {
        return new JSONObject();
    }
}
