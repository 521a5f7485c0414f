package com.cyvolio.thundervideo.web.custom.webview;

/**
 * Drives the title bar's progress bar and cancel button from page loads.
 */
public final class TitleBarPageLoadListener implements CustomWebView.PageLoadListener {
    final WebTitleBar titleBar;

    public TitleBarPageLoadListener(WebTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onPageStart() {
        titleBar.progressBar.startProgress();
    }

    @Override
    public final void onPageEnd() {
        titleBar.updateCancelButton();
        titleBar.progressBar.finishProgress();
    }
}
