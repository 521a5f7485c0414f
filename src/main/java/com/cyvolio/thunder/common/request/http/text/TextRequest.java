package com.cyvolio.thunder.common.request.http.text;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * GETs a URL and answers with the body as text.
 */
public class TextRequest extends StringRequest {

    public TextRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}
