package com.cyvolio.thunder.common.network.volley.request;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cyvolio.thunder.common.network.http.header.ClientHeaders;

import org.json.JSONObject;

import java.util.Map;

/**
 * A JSON request that carries the client headers. A null body makes it a GET, any other a POST.
 */
public class BaseJsonRequest extends JsonObjectRequest {

    public BaseJsonRequest(String url, JSONObject requestBody, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        super(url, requestBody, listener, errorListener);
    }

    /**
     * A new map each time, so subclasses may add their own headers to it.
     */
    @Override
    public Map<String, String> getHeaders() {
        return ClientHeaders.getHeaders();
    }
}
