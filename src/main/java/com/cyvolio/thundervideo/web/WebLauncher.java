/*
 * Opens a URL in the app's custom web view screen, passing the title and from values through to
 * CustomWebViewActivity.start along with that activity's class.
 */
package com.cyvolio.thundervideo.web;

import android.content.Context;

import com.cyvolio.thundervideo.web.custom.CustomWebViewActivity;

public abstract class WebLauncher {
    public static void launch(Context context, String url, String title, String from) {
        CustomWebViewActivity.start(context, url, title, from, CustomWebViewActivity.class);
    }
}
