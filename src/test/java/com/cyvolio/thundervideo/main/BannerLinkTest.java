/*
 * Checks where a tap on the promotion banner leads. Once BannerImageTarget has given a BannerView
 * its image, an http link starts CustomWebViewActivity with the link in the "url" extra. A market
 * link instead starts an ACTION_VIEW intent whose data is the link. The same banner is tapped
 * twice, with the promotion's url changed in between, so the test needs the tap to read the url at
 * the moment of the tap.
 */
package com.cyvolio.thundervideo.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cyvolio.thundervideo.config.Promotion;
import com.cyvolio.thundervideo.web.custom.CustomWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Link routing: the home promotion banner opens its link through LinkRouter. */
@RunWith(RobolectricTestRunner.class)
public class BannerLinkTest {

    @Test
    public void bannerOpensWebLinksInTheAppPageAndOtherLinksInTheirApp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banner = new BannerView(host);
        Promotion promotion = new Promotion();
        promotion.url = "http://m.videoapp.example/page/notice.html";
        // Gives the target a loaded 4x4 drawable directly, with a null second argument, so no
        // image loading runs before the banner is tapped.
        new BannerImageTarget(banner, promotion).onResourceReady(
                new GlideBitmapDrawable(host.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), null);

        banner.imageView.performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(promotion.url, page.getStringExtra("url"));

        promotion.url = "market://details?id=com.example.player";
        banner.imageView.performClick();
        Intent app = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals(promotion.url, app.getDataString());
    }
}
