/*
 * Fixes the layout of web-view screens. The final setupViews inflates the page, binds the title
 * bar to the CustomWebView and picks where the title comes from. The static start method builds
 * the launching intent with the url, title and from extras that BaseWebViewActivity.onCreate reads
 * back.
 */
package com.cyvolio.thundervideo.web.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thundervideo.web.bridge.core.JsValidator;
import com.cyvolio.thundervideo.web.custom.webview.CustomWebView;
import com.cyvolio.thundervideo.web.custom.webview.TitleBarPageLoadListener;
import com.cyvolio.thundervideo.web.custom.webview.WebTitleBar;

import java.util.ArrayList;

public class CustomWebViewActivity extends BaseWebViewActivity {

    protected WebTitleBar titleBar;

    @Override
    protected final void setupViews() {
        super.setupViews();
        setContentView(R.layout.activity_custom_web_view);
        webView = (CustomWebView) findViewById(R.id.webview);
        titleBar = (WebTitleBar) findViewById(R.id.web_nav_bar);
        // Bind the title bar to the web view and follow its page loads
        titleBar.webView = webView;
        TitleBarPageLoadListener listener = new TitleBarPageLoadListener(titleBar);
        // CustomWebView leaves its listener list null, so the first subscriber has to create it.
        if (webView.listeners == null) {
            webView.listeners = new ArrayList<>();
        }
        webView.listeners.add(listener);
        Intent intent = getIntent();
        if (intent != null) {
            String titleStr = intent.getStringExtra("title");
            // With no title extra, the bar follows each page's document title and skips empty
            // ones. A title passed in stays fixed, and pages cannot change it.
            if (JsValidator.isEmpty(titleStr)) {
                webView.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        if (!JsValidator.isEmpty(title)) {
                            titleBar.setTitle(title);
                        }
                    }
                });
            } else {
                titleBar.setTitle(titleStr);
            }
        }
    }

    /**
     * 打开自定义样式的网页
     *
     * @param context
     * @param url
     * @param title
     * @param from            外界传来的参数
     * @param subClassWebView 子类
     */
    public static void start(Context context, String url, String title, String from, Class<? extends CustomWebViewActivity> subClassWebView) {
        // The explicit target is the given subclass, so each variant reuses the same extras and
        // layout.
        Intent intent = new Intent(context, subClassWebView);
        intent.putExtra("from", from);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
