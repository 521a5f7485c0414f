/*
 * Forwards a WebView's page callbacks to a WebViewClient that can be swapped in at any time
 * through the public delegate field. Each callback checks the field when it fires, so setting or
 * clearing it changes how the next event is handled; with no delegate, WebViewClient's own
 * behaviour runs.
 */
package com.cyvolio.thundervideo.web.bridge;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Passes the page events to the delegate, when one is set. The WebResourceRequest form of
 * shouldOverrideUrlLoading is left to WebViewClient, which calls the String form.
 */
public class DelegatingWebViewClient extends WebViewClient {
    /**
     * Null selects the default path in every callback below.
     */
    public WebViewClient delegate;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The delegate's answer decides whether the WebView skips loading this URL.
        if (delegate != null) {
            return delegate.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * The request-and-error form exists from API 23; older systems call the int-code form above.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (delegate != null) {
            delegate.onReceivedError(view, request, error);
        } else {
            super.onReceivedError(view, request, error);
        }
    }
}
