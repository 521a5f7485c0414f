/*
 * Sends a GET to serverUrl plus /upgrade on the inherited workerQueue. A ret of 0 in the body
 * yields UpgradeInfo.fromJson; any other ret yields an ErrorInfo with ret and msg. Transport
 * failures report the HTTP status code.
 */
package com.cyvolio.upgrade;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.cyvolio.thunder.common.request.BaseRequestHelper;
import com.cyvolio.thunder.common.net.volley.json.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class UpgradeRequest extends BaseRequestHelper {
    private final String baseUrl;

    public UpgradeRequest(String serverUrl) {
        baseUrl = serverUrl + "/upgrade";
    }

    public final void requestUpgrade(final ResponseCallback<UpgradeInfo> callback) {
        Request<JSONObject> request = new JsonRequest(baseUrl, new Response.Listener<JSONObject>() {
            @Override
            public final void onResponse(JSONObject response) {
                try {
                    // getInt throws JSONException when ret is missing or not numeric, and the
                    // catch then reports code -1.
                    int ret = response.getInt("ret");
                    String msg = response.optString("msg");
                    if (ret == 0) {
                        callback.onSuccess(UpgradeInfo.fromJson(response));
                    } else {
                        callback.onError(new ErrorInfo(ret, msg));
                    }
                } catch (JSONException e) {
                    callback.onError(new ErrorInfo(-1, "JSONException"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                // -1002 is reported when Volley got no HTTP response at all, such as on a timeout
                // or lost connection; otherwise the server's status code is used.
                int code = -1002;
                if (error.networkResponse != null) {
                    code = error.networkResponse.statusCode;
                }
                callback.onError(new ErrorInfo(code, ""));
            }
        }, Request.Method.GET);
        // Caching is off, so every check reaches the server instead of reusing a stored response.
        request.setShouldCache(false);
        workerQueue.add(request);
    }
}
