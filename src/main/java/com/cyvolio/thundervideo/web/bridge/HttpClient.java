/*
 * Runs HTTP calls that pages request through the bridge on Volley. A caller fills a
 * SimpleHttpRequest or SignedHttpRequest and passes it to execute; the ForwardRequest wrapper maps
 * the method name to Volley's code, signs the URL once when Volley first reads it, encodes the
 * body, decodes the reply by its charset and reports through the request's ResponseCallback.
 */
package com.cyvolio.thundervideo.web.bridge;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cyvolio.thunder.common.request.VolleyManager;
import com.cyvolio.thunder.common.signing.UrlSigner;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Runs the HTTP requests that pages forward through the bridge on the app's Volley queue; the
 * callback runs on the main thread.
 */
public final class HttpClient {
    /**
     * In the order of Volley's Request.Method codes.
     */
    private static final List<String> METHODS = Arrays.asList("GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH");

    /**
     * Returns at once; the outcome arrives later only through request.callback, and a null
     * callback means the result is dropped.
     */
    public void execute(HttpRequest request) {
        VolleyManager.getMainQueue().add(new ForwardRequest(request));
    }

    public interface ResponseCallback {
        /**
         * errorCode 0 on success; status is the HTTP status, 0 when no answer came.
         */
        void onResponse(int errorCode, int status, String responseText);
    }

    /**
     * The constructor is package-private, so code outside this package builds requests through
     * SimpleHttpRequest or SignedHttpRequest.
     */
    public abstract static class HttpRequest {
        final String url;
        public String method = "GET";
        public int timeout;
        public String postContent;
        public String contentEncoding;
        public Map<String, String> headers = new HashMap<>();
        public ResponseCallback callback;

        HttpRequest(String url) {
            this.url = url;
        }

        public final void addHeader(String name, String value) {
            headers.put(name, value);
        }

        String getUrl() {
            return url;
        }
    }

    public static final class SimpleHttpRequest extends HttpRequest {
        public SimpleHttpRequest(String url) {
            super(url);
        }
    }

    /**
     * Sent with ts, nonce and sig appended by UrlSigner.
     */
    public static final class SignedHttpRequest extends HttpRequest {
        public SignedHttpRequest(String url) {
            super(url);
        }

        @Override
        String getUrl() {
            // Builds a new signer on each call, which is why ForwardRequest keeps the first
            // result.
            return new UrlSigner(url, null).signUrl();
        }
    }

    private static final class ForwardRequest extends Request<String> {
        private final HttpRequest request;
        private String signedUrl;
        private int status;

        ForwardRequest(HttpRequest request) {
            // The position in METHODS is the Volley code, e.g. "patch" becomes "PATCH" at 7, and a
            // name not in the list gives -1. The unsigned url is given here, but Volley reads the
            // address it sends through getUrl.
            super(METHODS.indexOf(request.method.toUpperCase(Locale.US)), request.url, null);
            this.request = request;
            setShouldCache(false);
            // Zero retries and backoff 1 mean one attempt within the timeout; a timeout of 0 or
            // less uses DEFAULT_TIMEOUT_MS.
            setRetryPolicy(new DefaultRetryPolicy(request.timeout > 0 ? request.timeout
                    : DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1f));
        }

        /**
         * Read first on a network thread, where UrlSigner may run.
         */
        @Override
        public synchronized String getUrl() {
            // Signing once keeps every later read equal to the first; synchronized so two threads
            // cannot sign twice.
            if (signedUrl == null) {
                signedUrl = request.getUrl();
            }
            return signedUrl;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return request.headers;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            if (request.postContent == null) {
                return null;
            }
            try {
                return request.postContent.getBytes(TextUtils.isEmpty(request.contentEncoding)
                        ? "UTF-8" : request.contentEncoding);
            } catch (UnsupportedEncodingException e) {
                return request.postContent.getBytes();
            }
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            // Kept for deliverResponse, which runs on the main thread after this parse on a
            // network thread.
            status = response.statusCode;
            String text;
            try {
                // The charset comes from the Content-Type header, UTF-8 when none is given; an
                // unknown one falls back to the platform default.
                text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                text = new String(response.data);
            }
            return Response.success(text, null);
        }

        @Override
        protected void deliverResponse(String text) {
            if (request.callback != null) {
                request.callback.onResponse(0, status, text);
            }
        }

        @Override
        public void deliverError(VolleyError error) {
            if (request.callback != null) {
                // Error code 1 with empty text; Volley sends statuses outside 200–299 here, so a
                // 404 gives (1, 404, "") and a timeout with no reply gives (1, 0, "").
                request.callback.onResponse(1, error.networkResponse == null ? 0 : error.networkResponse.statusCode, "");
            }
        }
    }
}
