package com.cyvolio.thunder.common.net.volley.json;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A JSON request without a body, e.g. a GET; method is a Request.Method value.
 */
public class JsonRequest extends JsonObjectRequest {

    public JsonRequest(String url, Response.Listener<JSONObject> listener,
                       Response.ErrorListener errorListener, int method) {
        super(method, url, null, listener, errorListener);
    }
}
