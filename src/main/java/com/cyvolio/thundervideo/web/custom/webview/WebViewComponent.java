/*
 * Abstract base for web view components that hold a JsHost reference.
 */
package com.cyvolio.thundervideo.web.custom.webview;

import com.cyvolio.thundervideo.web.bridge.core.JsHost;

public abstract class WebViewComponent {
    JsHost bridge;
}
