/*
 * Chooses between the in-app web page and a system intent by the link's scheme, matched without
 * regard to case.
 */
package com.cyvolio.thundervideo.link;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.cyvolio.thundervideo.web.WebLauncher;

import java.net.URISyntaxException;
import java.util.Locale;

/**
 * Opens the link of a banner: web pages in the in-app page, other links in the app that handles them.
 */
public final class LinkRouter {

    private LinkRouter() {
    }

    public static void open(Context context, String url) {
        String scheme = url.toLowerCase(Locale.US);
        // Only the lower-cased copy is tested; the original url is what gets opened.
        if (scheme.startsWith("http://") || scheme.startsWith("https://")) {
            WebLauncher.launch(context, url, "", "");
            return;
        }
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
