package com.cyvolio.thundervideo.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyvolio.thundervideo.web.custom.CustomWebViewActivity;
import com.cyvolio.thundervideo.web.custom.webview.CustomWebView;
import com.n0909.watchnowpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** Opening a page: the in-app page with its title bar, error view and links to other apps. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String PAGE = "http://m.videoapp.example/page/notice.html";

    @Test
    public void launchLoadsThePageAndShowsTitleErrorsAndOtherApps() {
        Application app = RuntimeEnvironment.getApplication();
        WebLauncher.launch(app, PAGE, "", "test");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        CustomWebViewActivity activity = Robolectric.buildActivity(CustomWebViewActivity.class, started).setup().get();
        WebView web = ((CustomWebView) activity.findViewById(R.id.webview)).getWebView();
        ShadowWebView page = shadowOf(web);
        assertEquals(PAGE, page.getLastLoadedUrl());

        // No title was given: the page's own title shows.
        page.getWebChromeClient().onReceivedTitle(web, "Notice");
        assertEquals("Notice", ((TextView) activity.findViewById(R.id.nav_title)).getText().toString());

        // A load that fails keeps the error view up after the page finishes; Retry reloads.
        WebViewClient client = page.getWebViewClient();
        client.onPageStarted(web, PAGE, null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", PAGE);
        client.onPageFinished(web, PAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View error = activity.findViewById(R.id.error_blank_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(app.getString(R.string.browser_page_error_cannot_open), text(error, R.id.tv_title));
        error.findViewById(R.id.btn_action).performClick();
        assertEquals(1, page.getReloadInvocations());

        // Without a network the error view says so.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        client.onPageStarted(web, PAGE, null);
        client.onPageFinished(web, PAGE);
        assertEquals(app.getString(R.string.commonui_no_network_toast), text(error, R.id.tv_title));

        // A link that is not a web page goes to the app that handles it.
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=com.example.player"));
        assertEquals("market://details?id=com.example.player", shadowOf(activity).getNextStartedActivity().getDataString());

        // Back with no history closes the page.
        activity.findViewById(R.id.goback_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
