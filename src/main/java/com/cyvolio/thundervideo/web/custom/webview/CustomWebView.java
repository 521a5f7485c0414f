/*
 * Wraps an inner WebView, inflated from a layout, together with an error overlay and a JavaScript
 * bridge. Proxy WebViewClient and WebChromeClient objects are installed on the inner view, and the
 * set and get client methods only swap or return their delegates. Page start, finish and errors
 * drive a shared hasError flag, network-image blocking, the overlay and any registered
 * PageLoadListener. The overlay is hidden through a 500 ms delayed handler message, which
 * showError cancels. destroyWebView tears down the bridge and retires the inner view, which a
 * posted task or detaching destroys later.
 */
package com.cyvolio.thundervideo.web.custom.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.app.AppContextHolder;
import com.cyvolio.thunder.common.util.NetworkUtils;
import com.cyvolio.thunder.commonui.widget.ErrorBlankView;
import com.cyvolio.thundervideo.web.bridge.DelegatingWebViewClient;
import com.cyvolio.thundervideo.web.bridge.WebChromeClientProxy;
import com.cyvolio.thundervideo.web.bridge.WebViewWrapper;

import java.net.URISyntaxException;
import java.util.List;

public class CustomWebView extends WebViewWrapper {

    /**
     * Message code for the delayed overlay hide sent by hideErrorLater.
     */
    private static final int MSG_HIDE_ERROR = 2;
    private ErrorBlankView blankView;
    /**
     * Set by main-frame errors and cleared on each page start and each non-javascript loadUrl.
     * onPageFinished reads it to choose between showing and hiding the overlay.
     */
    private boolean hasError = false;
    private WebViewBridge bridge;
    /**
     * Inner WebView detached by destroyWebView that is still waiting for destroy(); it is null
     * again once destroyRetiredWebView has run.
     */
    private WebView retiredWebView;
    /**
     * 保持访问的url
     */
    private String currentUrl;
    /**
     * 记录其来源
     */
    private String from = "";


    /**
     * Returning true marks the message handled. The hide does nothing when the overlay is already
     * not visible.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_ERROR:
                    if (blankView.getVisibility() == View.VISIBLE) {
                        blankView.setVisibility(GONE);
                    }
                    break;
            }
            return true;
        }
    };
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the view, so the delayed
     * hide runs there.
     */
    private Handler handler = new Handler(messageCallback);
    private WebChromeClientProxy chromeClient = new WebChromeClientProxy();
    private DelegatingWebViewClient webViewClient = new DelegatingWebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Non-web schemes go to handleIntentUrl first; the delegate decides only when it
            // declines.
            return handleIntentUrl(url) || super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            hasError = false;
            super.onPageStarted(view, url, favicon);
            currentUrl = url;
            // Network images stay blocked while the page loads and are unblocked in
            // onPageFinished, whatever the outcome.
            view.getSettings().setBlockNetworkImage(true);
            // Schedules the overlay hide for the new load. An error within 500 ms cancels it
            // through showError.
            hideErrorLater();
            if (null != listeners) {
                for (PageLoadListener listener : listeners) {
                    listener.onPageStart();
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The overlay is shown for any recorded error, for a lost connection, or when the
            // finished URL equals data:text/html,chromewebdata, ignoring case.
            if (hasError || !NetworkUtils.isNetworkAvailable(getContext()) || "data:text/html,chromewebdata".equalsIgnoreCase(url)) {
                showError();
            } else {
                hideErrorLater();
            }
            view.getSettings().setBlockNetworkImage(false);
            if (null != listeners) {
                for (PageLoadListener listener : listeners) {
                    listener.onPageEnd();
                }
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The legacy callback flags the error, stops loading and shows the overlay at once,
            // without waiting for onPageFinished.
            hasError = true;
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.stopLoading();
            // Clear the content of the failed page
            evaluateJavascript("document.body.innerHTML=\"\";");
            showError();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures mark the page as failed, so subresource errors leave the
            // page usable. The overlay appears later, in onPageFinished.
            if (request.isForMainFrame()) {
                hasError = true;
            }
            super.onReceivedError(view, request, error);
        }

        private boolean handleIntentUrl(String url) {
            boolean result;
            // Lower-casing is used only for the scheme test; the original string is what gets
            // parsed.
            String urlHeader = url.toLowerCase();
            if (urlHeader.startsWith("http://") || urlHeader.startsWith("https://") || urlHeader.startsWith("ftp://")) {
                // ignore http request
                result = false;
            } else {
                try {
                    Intent intent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // From API 22, android-app: URIs are accepted as well as intent: URIs.
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME | Intent.URI_ANDROID_APP_SCHEME);
                    } else {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    }
                    // Limiting the intent to BROWSABLE activities and clearing the explicit
                    // component and selector keeps the page from targeting a chosen component.
                    // Stripping the URI grant flags keeps it from passing content-URI access.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    getContext().startActivity(intent);
                    result = true;
                } catch (URISyntaxException e) {
                    // An unparseable URI falls back to the WebView's normal handling.
                    result = false;
                } catch (ActivityNotFoundException e) {
                    // When no app can handle it, the load is still consumed, so the WebView never
                    // tries to render the unknown scheme.
                    result = true;
                }
            }
            return result;
        }

    };

    @Override
    public WebViewClient getWebViewClient() {
        // Returns the caller's delegate, not the installed proxy.
        return webViewClient.delegate;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        webViewClient.delegate = client;
        // The proxy is reinstalled around the new delegate, so start, finish and error handling
        // survive a caller replacing the client.
        super.setWebViewClient(webViewClient);
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return chromeClient.getDelegate();
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        chromeClient.setDelegate(client);
        super.setWebChromeClient(chromeClient);
    }

    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
        }

    };

    /**
     * Added to the bridge's component list in initWebView, with its bridge field set there.
     */
    private WebViewComponent bridgeBinder = new WebViewComponent() {
    };

    public CustomWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching destroys a retired view that destroyWebView's delayed task left because the
        // view was not attached.
        destroyRetiredWebView();
        super.onDetachedFromWindow();
    }

    private void destroyRetiredWebView() {
        if (retiredWebView != null) {
            try {
                // Errors from destroy or removal are swallowed, and the finally block clears the
                // field so a second call does nothing.
                retiredWebView.destroy();
                ViewParent parent = retiredWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(retiredWebView);
                }
            } catch (Throwable t) {
                /* Ignore */
            } finally {
                retiredWebView = null;
            }
        }
    }

    private void initWebView(Context context) {
        // Inflating with attachToRoot set to true adds the overlay and the inner WebView as
        // children of this view.
        View layout = LayoutInflater.from(context).inflate(R.layout.custom_webview_layout, this, true);
        blankView = (ErrorBlankView) layout.findViewById(R.id.error_blank_layout);
        webView = (WebView) layout.findViewById(R.id.custom_webview);
        // Enable debuggable WebView in Chrome; chrome://inspect
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // Layout previews stop here, before the cookie, settings and bridge setup.
        if (isInEditMode()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings settings = webView.getSettings();
        // Pages see the stock user agent followed by iThunderVideo/<app version> (custom; ).
        settings.setUserAgentString(settings.getUserAgentString() + " iThunderVideo" +"/"+ AppContextHolder.version + " (custom; )");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // getDir creates the private database directory if it is missing, so the path exists.
        settings.setDatabasePath(getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBlockNetworkImage(false);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getContext().getApplicationContext().getCacheDir().getPath());
        // Pages that declare no charset are decoded as GBK.
        settings.setDefaultTextEncodingName("GBK");
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        if (Build.VERSION.SDK_INT >= 17) {
            // Lets media start without a tap, from API 17, where this setting exists.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        bridge = new WebViewBridge(getContext(), this);
        // Exposes the bridge's jsHost to page scripts under the bridge name; destroyWebView
        // removes it under the same name.
        webView.addJavascriptInterface(bridge.jsHost, WebViewBridge.getBridgeName());
        webView.setDownloadListener(downloadListener);
        // Incorporate the additional components.
        if (bridgeBinder != null && bridge.components != null) {
            bridgeBinder.bridge = bridge;
            bridge.components.add(bridgeBinder);
        }
    }

    /**
     * Make WebView to resume interaction with the user
     */
    @Override
    public final void resumeWebView() {
        super.resumeWebView();
        if (bridge != null) {
            // The bridge hears onPageShow only after the WebView resumes, and pauseWebView sends
            // onPageHide before pausing, so the bridge never treats a paused view as shown.
            bridge.onPageShow();
        }
    }

    /**
     * Make WebView to suspend interaction with the user
     */
    @Override
    public final void pauseWebView() {
        if (bridge != null) {
            bridge.onPageHide();
        }
        super.pauseWebView();
    }

    public final void showError() {
        // show the error view over the page
        if (handler.hasMessages(MSG_HIDE_ERROR)) {
            handler.removeMessages(MSG_HIDE_ERROR);
        }
        // The variant depends on the live connection state: no-network text and icon when offline,
        // otherwise the cannot-open text and tip.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            blankView.setBlankViewType(ErrorBlankView.TYPE_NO_NETWORK);
            blankView.setIconAndText(R.drawable.commonui_blank_ic_network, R.string.commonui_no_network_toast, 0);
        } else {
            blankView.setBlankViewType(1);
            blankView.setIconAndText(0, R.string.browser_page_error_cannot_open, R.string.browser_page_error_tip);
        }
        blankView.setVisibility(View.VISIBLE);
        blankView.setActionButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // perform reload
                if (TextUtils.isEmpty(webView.getUrl())) {
                    // If the inner view reports no URL, currentUrl is loaded again through loadUrl
                    // below, which also clears hasError; otherwise the inner view reloads.
                    CustomWebView.this.loadUrl(currentUrl);
                } else {
                    CustomWebView.this.webView.reload();
                }
                CustomWebView.this.hideErrorLater();
            }
        });
    }

    public final void hideErrorLater() {
        if (handler.hasMessages(MSG_HIDE_ERROR)) {
            handler.removeMessages(MSG_HIDE_ERROR);
        }
        // Example: calls at t=0 and at t=300 ms leave one hide, due at t=800 ms.
        handler.sendEmptyMessageDelayed(MSG_HIDE_ERROR, 500);
    }

    @Override
    public final void destroyWebView() {
        if (this.bridge != null) {
            WebViewBridge bridge = this.bridge;
            // Marks the bridge destroyed, cuts its links to the JS host and the view, releases it,
            // then drops its queued messages.
            bridge.destroyed = true;
            if (bridge.jsHost != null) {
                bridge.jsHost.owner = null;
            }
            bridge.release();
            bridge.handler.removeCallbacksAndMessages(null);
            bridge.viewHost = null;
            this.bridge = null;
        }
        if (webView != null) {
            webView.stopLoading();
            // The inner view is parked in retiredWebView, its JS interface is removed and the
            // field is nulled; the view itself is destroyed 500 ms later.
            retiredWebView = webView;
            webView.removeJavascriptInterface(WebViewBridge.getBridgeName());
            webView = null;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isAttachedToWindow exists only from KitKat, so before it the destroy always
                    // runs here. On later versions a detached view is left to
                    // onDetachedFromWindow.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || isAttachedToWindow()) {
                        destroyRetiredWebView();
                    }
                }
            }, 500);
        }
        super.destroyWebView();
    }

    @Override
    public final void loadUrl(String url) {
        // javascript: URLs run script in the current page, so they leave the error state and
        // currentUrl untouched. url must not be null.
        if (url.startsWith("javascript:")) {
            super.loadUrl(url);
        } else {
            hasError = false;
            hideErrorLater();
            super.loadUrl(url);
            // currentUrl is what the retry button falls back to.
            currentUrl = url;
        }
    }

    public String getFrom() {
        return from;
    }

    /**
     * Replaces the empty default, with null when the launching intent had no from extra.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Called from onPageStarted and onPageFinished through the public listeners list, which stays
     * null until a caller creates it. onPageEnd runs whether or not the page failed.
     */
    public interface PageLoadListener {
        void onPageStart();

        void onPageEnd();
    }

    /**
     * 各个页面加载监听
     */
    public List<PageLoadListener> listeners = null;

}
