package com.cyvolio.thunder.common.network.request.json;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * POSTs a JSON body and answers with the JSON response.
 */
public class JsonPostRequest extends JsonObjectRequest {

    public JsonPostRequest(String url, JSONObject body, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        super(Method.POST, url, body, listener, errorListener);
    }
}
