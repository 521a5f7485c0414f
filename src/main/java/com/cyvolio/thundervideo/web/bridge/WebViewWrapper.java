/*
 * Wraps an optional WebView inside a FrameLayout and passes calls through to it. Every instance
 * method checks for a missing WebView first and then does nothing or returns a neutral value such
 * as null, 0 or false. Subclasses supply the view through setWebView, which only stores the
 * reference; adding it to the layout is up to them.
 */
package com.cyvolio.thundervideo.web.bridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class WebViewWrapper extends FrameLayout {
    @Nullable
    protected WebView webView;

    public WebViewWrapper(@NonNull Context context) {
        super(context);
    }

    public WebViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi
    public WebViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Below KitKat the WebView API has no such switch, so the call does nothing there.
     */
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }

    @RequiresApi
    public static PackageInfo getCurrentWebViewPackage() {
        return WebView.getCurrentWebViewPackage();
    }

    @Nullable
    public final WebView getWebView() {
        return webView;
    }

    /**
     * Only stores the reference; it does not add the view as a child, which is left to the
     * subclass.
     */
    protected final void setWebView(@Nullable WebView webView) {
        this.webView = webView;
    }

    /**
     * Detaches the view from this layout and clears its children before destroy, but leaves the
     * field pointing at the destroyed view.
     */
    public void destroyWebView() {
        if (webView != null) {
            removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        if (webView != null) {
            webView.setNetworkAvailable(networkAvailable);
        }
    }

    /**
     * Empty urls are ignored. On KitKat and later, "javascript:alert(1)" runs "alert(1)" through
     * evaluateJavascript in the current page instead of navigating; a bare "javascript:" with
     * nothing after it is dropped.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (webView != null) {
            if (url.startsWith("javascript:")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String script = url.substring("javascript:".length());
                    if (TextUtils.isEmpty(script)) {
                        return;
                    }
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl(url);
                }
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Before KitKat the script is run as a javascript: url, since evaluateJavascript is not
     * available there.
     */
    public final void evaluateJavascript(String script) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, null);
            } else {
                webView.loadUrl("javascript:" + script);
            }
        }
    }

    public final void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public final boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBack();
        } else {
            return false;
        }
    }

    public final void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Returns 0 when no view is present, a value that is never a real scale.
     */
    public float getScale() {
        if (webView != null) {
            return webView.getScale();
        } else {
            return 0;
        }
    }

    public void setInitialScale(int scaleInPercent) {
        if (webView != null) {
            webView.setInitialScale(scaleInPercent);
        }
    }

    public WebView.HitTestResult getHitTestResult() {
        if (webView != null) {
            return webView.getHitTestResult();
        }
        return null;
    }

    @ViewDebug.ExportedProperty(category = "webview")
    public String getUrl() {
        if (webView != null) {
            return webView.getUrl();
        }
        return null;
    }

    @ViewDebug.ExportedProperty(category = "webview")
    public String getOriginalUrl() {
        if (webView != null) {
            return webView.getOriginalUrl();
        }
        return null;
    }

    @ViewDebug.ExportedProperty(category = "webview")
    public String getTitle() {
        if (webView != null) {
            return webView.getTitle();
        }
        return null;
    }

    public Bitmap getFavicon() {
        if (webView != null) {
            return webView.getFavicon();
        }
        return null;
    }

    public int getProgress() {
        if (webView != null) {
            return webView.getProgress();
        }
        return 0;
    }

    @ViewDebug.ExportedProperty(category = "webview")
    public int getContentHeight() {
        if (webView != null) {
            return webView.getContentHeight();
        }
        return 0;
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * The WebView getter exists only from API 26 (O), so older devices get null even if a client
     * was set.
     */
    public WebViewClient getWebViewClient() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && webView != null) {
            return webView.getWebViewClient();
        }
        return null;
    }

    public void setWebViewClient(WebViewClient client) {
        if (webView != null) {
            webView.setWebViewClient(client);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        if (webView != null) {
            webView.setDownloadListener(listener);
        }
    }

    /**
     * Same limit as getWebViewClient: null below API 26.
     */
    public WebChromeClient getWebChromeClient() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && webView != null) {
            return webView.getWebChromeClient();
        }
        return null;
    }

    public void setWebChromeClient(WebChromeClient client) {
        if (webView != null) {
            webView.setWebChromeClient(client);
        }
    }

    /**
     * Overridden so the style goes to the WebView rather than to this FrameLayout.
     */
    @Override
    public void setScrollBarStyle(int style) {
        if (webView != null) {
            webView.setScrollBarStyle(style);
        }
    }

    /**
     * Callers must handle null, since no settings exist until a WebView is set.
     */
    public WebSettings getSettings() {
        if (webView != null) {
            return webView.getSettings();
        }
        return null;
    }

    @RequiresApi
    public int getRendererRequestedPriority() {
        if (webView != null) {
            return webView.getRendererRequestedPriority();
        }
        return 0;
    }

    @RequiresApi
    public boolean getRendererPriorityWaivedWhenNotVisible() {
        if (webView != null) {
            return webView.getRendererPriorityWaivedWhenNotVisible();
        }
        return false;
    }
}
