/*
 * Wraps a Volley success listener and error listener so each is forwarded at most once and then
 * dropped.
 */
package com.cyvolio.thunder.common.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class OneShotListener<T> implements Response.ErrorListener, Response.Listener<T> {
    private Response.ErrorListener errorListener;
    private Response.Listener<T> successListener;

    public OneShotListener(Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        this.successListener = successListener;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (this.errorListener != null) {
            this.errorListener.onErrorResponse(volleyError);
            this.errorListener = null;
        }

    }

    /**
     * A success also clears the error listener, so a later error is ignored; after an error only
     * the error listener is cleared.
     */
    @Override
    public final void onResponse(T response) {
        if (this.successListener != null) {
            this.successListener.onResponse(response);
            this.successListener = null;
        }

        this.clear();
    }

    /**
     * Detaches both targets, so later callbacks reach nothing.
     */
    public final void clear() {
        this.errorListener = null;
        this.successListener = null;
    }
}
