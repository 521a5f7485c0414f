package com.cyvolio.thundervideo.web.bridge.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * The app side of a page bridge. A page calls jsHost.postMessage(json) (on the WebView's bridge
 * thread); the request is handed to handleRequest on the main thread, and answers run in the page
 * through viewHost.
 */
public abstract class JsHost implements Handler.Callback {
    private static final int MSG_REQUEST = 1;

    public final Context context;
    public JsViewHost viewHost;
    public final JsInterface jsHost;
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    public boolean destroyed = false;

    public JsHost(Context context, JsViewHost viewHost) {
        this.context = context;
        this.viewHost = viewHost;
        jsHost = new JsInterface(this);
    }

    /**
     * True when the request was handled.
     */
    public abstract boolean handleRequest(JsRequest request);

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == MSG_REQUEST && !destroyed) {
            handleRequest((JsRequest) msg.obj);
        }
        return true;
    }

    public void onDestroy() {
    }

    public void onPageShow() {
    }

    public void onPageHide() {
    }

    public final void release() {
        onDestroy();
    }

    /**
     * Runs the answer in the page, on the main thread.
     */
    public final void sendResponse(JsResponse response) {
        final String script = response.toScript();
        handler.post(new Runnable() {
            @Override
            public void run() {
                JsViewHost host = viewHost;
                if (!destroyed && host != null) {
                    host.evaluateScript(script);
                }
            }
        });
    }

    /**
     * The object added to the page under the bridge's name.
     */
    public static final class JsInterface {
        public JsHost owner;

        JsInterface(JsHost owner) {
            this.owner = owner;
        }

        @JavascriptInterface
        public void postMessage(String message) {
            JsHost host = owner;
            if (host == null) {
                return;
            }
            JsRequest request = JsRequest.parse(message);
            if (request != null) {
                host.handler.obtainMessage(MSG_REQUEST, request).sendToTarget();
            }
        }
    }
}
