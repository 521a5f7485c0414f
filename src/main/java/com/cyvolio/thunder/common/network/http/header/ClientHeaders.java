package com.cyvolio.thunder.common.network.http.header;

import com.cyvolio.thunder.common.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers that tell the server which app and device a request comes from.
 */
public final class ClientHeaders {

    private ClientHeaders() {
    }

    /**
     * A new map on each call, so callers may add to it. AppContextHolder.init must have run.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Product-Id", AppContextHolder.getProductId());
        headers.put("Partner-Id", AppContextHolder.getPartnerId());
        headers.put("App-Version", AppContextHolder.appVersion);
        headers.put("Version-Code", String.valueOf(AppContextHolder.versionCode));
        headers.put("Device-Guid", String.valueOf(AppContextHolder.getDeviceGuid()));
        return headers;
    }
}
