/*
 * Robolectric test of the share panel in two modes. A video share of a 2048-byte file offers three
 * targets, and picking the third sends the file as a stream URI under the app's file provider
 * authority. An app share offers five targets: the fourth opens a web share URL carrying the
 * encoded app link, and once a package is installed, the first sends the link as text straight to
 * that package. openPanel builds the panel from the intent the static starter launched, and choose
 * clicks a grid position and returns the intent that followed.
 */
package com.cyvolio.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class XLShareActivityTest {

    /**
     * The app link both app-share checks expect to find in the outgoing intents.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.n0909.watchnowpro";

    /**
     * Takes the next intent the host started, so it must follow a startVideoShare or startAppShare
     * call.
     */
    private static GridView openPanel(Activity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        return (GridView) Robolectric.buildActivity(XLShareActivity.class, intent).setup().get().findViewById(R.id.gv);
    }

    private static Intent choose(GridView targets, int position) {
        // Clicks with no view, using the position as both position and id.
        targets.performItemClick(null, position, position);
        return shadowOf((Activity) targets.getContext()).getNextStartedActivity();
    }

    @Test
    public void panelSharesTheVideoFileOrTheAppLinkToTheChosenTarget() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        video.getParentFile().mkdirs();
        // The written length matches the size argument passed to startVideoShare.
        Files.write(video.toPath(), new byte[2048]);
        Activity host = Robolectric.setupActivity(Activity.class);

        XLShareActivity.startVideoShare(host, video.getPath(), "clip", 2048, "video_list", 60000);
        GridView targets = openPanel(host);
        assertEquals(3, targets.getAdapter().getCount());
        // The started intent wraps the real send intent in EXTRA_INTENT, so the stream is read
        // from the inner intent.
        Intent send = choose(targets, 2).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file reaches the target as a content URI under the file provider authority, not as a
        // raw path.
        assertEquals("com.n0909.watchnowpro.XLFileProvider", stream.getAuthority());

        XLShareActivity.startAppShare(host, "Video Player", "settings");
        targets = openPanel(host);
        assertEquals(5, targets.getAdapter().getCount());
        // The link is encoded with Uri.encode before being added as the text parameter.
        assertEquals(Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(LINK)), choose(targets, 3).getData());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Installed before clicking the first target; the started intent is then addressed to that
        // package with the link as text.
        shadowOf(host.getPackageManager()).installPackage(facebook);
        Intent toFacebook = choose(targets, 0);
        assertEquals("com.facebook.katana", toFacebook.getPackage());
        assertEquals(LINK, toFacebook.getStringExtra(Intent.EXTRA_TEXT));
    }
}
