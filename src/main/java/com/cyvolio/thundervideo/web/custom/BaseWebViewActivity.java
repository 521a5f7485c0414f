/*
 * Reads the url and from extras from the launching intent, lets a subclass build its views in
 * setupViews, loads the url if it is non-empty, and forwards resume, pause, destroy and back
 * presses to the CustomWebView.
 */
package com.cyvolio.thundervideo.web.custom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.cyvolio.thundervideo.web.custom.webview.CustomWebView;

public abstract class BaseWebViewActivity extends AppCompatActivity {
    
    protected String url;
    protected CustomWebView webView;
    protected String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        from = intent.getStringExtra("from");
        // Subclasses must assign webView here, because every later lifecycle call uses it.
        setupViews();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        webView.setFrom(from);
    }

    protected void setupViews(){

    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeWebView();
    }

    @Override
    protected void onPause() {
        webView.pauseWebView();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        webView.destroyWebView();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (null != webView) {
            // stop any page still loading before handling back
            webView.stopLoading();
        }
        // Back walks the web history first and leaves the activity only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
