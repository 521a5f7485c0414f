/*
 * Connects a CustomWebView's page to native code under the name returned by getBridgeName. The
 * constructor builds a fixed chain of handlers, handleRequest offers each incoming request to them
 * in order, and onDestroy detaches them. Page show and hide are pushed to the page as global
 * events.
 */
package com.cyvolio.thundervideo.web.custom.webview;

import android.content.Context;
import android.view.View;

import com.cyvolio.thundervideo.web.bridge.JsBridgeHandler;
import com.cyvolio.thundervideo.web.bridge.core.JsHandler;
import com.cyvolio.thundervideo.web.bridge.core.JsHost;
import com.cyvolio.thundervideo.web.bridge.core.JsRequest;
import com.cyvolio.thundervideo.web.bridge.core.JsResponse;
import com.cyvolio.thundervideo.web.bridge.core.JsValidator;
import com.cyvolio.thundervideo.web.bridge.core.JsViewHost;

import java.util.ArrayList;

// 挂载 XLJSWebViewBridge
public final class WebViewBridge extends JsHost {
    public static String getBridgeName() {
        return "XLJSWebViewBridge";
    }

    ArrayList<WebViewComponent> components;

    private ArrayList<JsHandler<?>> handlers;
    private CommonActionHandler nativeHandler;

    public WebViewBridge(Context context, CustomWebView webView) {
        super(context, new ViewHost(webView));
        String ua = webView.getSettings().getUserAgentString();

        // Order matters: handleRequest stops at the first handler that returns true, so
        // CommonActionHandler goes first, then JsBridgeHandler, then UserInfoHandler.
        components = new ArrayList<>(2);
        handlers = new ArrayList<>(2);
        nativeHandler = new CommonActionHandler(this);
        handlers.add(nativeHandler);

        // JsBridgeHandler is given the web view's user agent, read at the start of the
        // constructor.
        JsBridgeHandler<WebViewBridge> handler = new JsBridgeHandler<>(this);
        handler.userAgent = ua;
        handlers.add(handler);

        handlers.add(new UserInfoHandler(this));
    }

    @Override public final void onDestroy() {
        // Nulling each handler's host lets later work see that the bridge is gone; xlGetPageFrom,
        // for example, then replies with an empty string.
        for (JsHandler handler : handlers) {
            handler.host = null;
        }
        handlers.clear();
        components.clear();
        super.onDestroy();
    }

    /**
     * 页面展示、隐藏
     */
    @Override public final void onPageShow() {
        super.onPageShow();
        sendResponse(new JsResponse("global_xl_app_page_show"));
    }

    @Override public final void onPageHide() {
        sendResponse(new JsResponse("global_xl_app_page_hide"));
        super.onPageHide();
    }

    @Override public final boolean handleRequest(JsRequest request) {
        checkMessage(request);

        boolean res = false;
        for (JsHandler<?> handler : handlers) {
            res = handler.handleMessage(request);
            if (res) {
                break;
            }
        }
        // Only requests with a callbackId are told the method is unsupported; a request without
        // one is dropped silently and false is returned.
        if (!res && !JsValidator.isEmpty(request.callbackId)) {
            sendResponse(JsResponse.error(request.callbackId, "Not support method " + request.method));
        }
        return res;
    }

    private boolean checkMessage(JsRequest message) {
        if (components != null && !components.isEmpty()) {
            for (Object component : components) {
            }
        }
        return false;
    }

    /**
     * Adapts the CustomWebView to JsViewHost: getView exposes it to handlers such as
     * xlGetPageFrom, and scripts run through the view's own evaluateJavascript.
     */
    final static class ViewHost implements JsViewHost {
        CustomWebView view;

        ViewHost(CustomWebView view) {
            this.view = view;
        }

        @Override
        public final View getView() {
            return view;
        }

        @Override public final void evaluateScript(String js) {
            view.evaluateJavascript(js);
        }
    }
}
