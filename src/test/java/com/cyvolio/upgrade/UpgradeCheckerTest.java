/*
 * Tests UpgradeChecker against the stub server. A manual check fetches the release info, writes it
 * to upgradeInfoPath and hands it to the callback. showUpgradeDialog turns that info into a dialog
 * or a toast. A forced download (upgrade_mode 2, landingtype download) fetches the APK to
 * getApkPath and starts an install intent through the FileProvider, while a missing file leaves
 * the dialog up with a Retry button. Answers arrive asynchronously, so await idles the main looper
 * until the expected state is reached.
 */
package com.cyvolio.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvolio.thunder.common.request.BaseRequestHelper.ErrorInfo;
import com.cyvolio.thunder.common.request.BaseRequestHelper.ResponseCallback;
import com.cyvolio.thunder.common.request.VolleyManager;
import com.n0909.watchnowpro.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerTest {

    /**
     * A plain Activity built before each test; it hosts the dialogs, and the install intent is
     * started from it.
     */
    private Activity activity;
    /**
     * Success and error answers in arrival order; tests wait on the size and cast each entry by
     * its position.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * Both outcomes go into the same list, so a test tells them apart only by the type it casts
     * to.
     */
    private final ResponseCallback<UpgradeInfo> callback = new ResponseCallback<UpgradeInfo>() {
        @Override
        public void onSuccess(UpgradeInfo info) {
            answers.add(info);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            answers.add(errorInfo);
        }
    };

    @Before
    public void setUp() throws Exception {
        // The server and Volley are set up before any checker is built, because checkUpgrade sends
        // its request through VolleyManager.
        StubServer.start();
        VolleyManager.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Checks done up to 500 times, idling the main looper and sleeping 20 ms between tries, about
     * ten seconds in all; the final assertTrue fails the test if the condition is still false.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void manualCheckShowsTheServersReleaseElseNoUpgradeOrTheError() throws Exception {
        UpgradeChecker manager = new UpgradeChecker(activity, "https://api.videoapp.example", true);
        manager.checkUpgrade(callback);
        await(() -> answers.size() == 1);
        UpgradeInfo info = (UpgradeInfo) answers.get(0);
        // Besides reaching the callback, the fetched info is written to disk at upgradeInfoPath.
        assertTrue(new File(manager.upgradeInfoPath).isFile());
        manager.showUpgradeDialog(activity, info, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Video Player 2.0", text(dialog, R.id.dlg_title));
        assertEquals("Faster scanning and online subtitle search.", text(dialog, R.id.dlg_content));
        assertEquals("Download", text(dialog, R.id.dlg_confirm_btn));
        assertEquals("Not now", text(dialog, R.id.dlg_cancel_btn));

        // With upgrade_mode 0 no dialog is shown; the call raises the latest-version toast
        // instead.
        manager.showUpgradeDialog(activity, UpgradeInfo.fromJson(new JSONObject("{\"upgrade_mode\":0}")), null);
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());

        // Under the /gone base URL the stub answers 404, and that status reaches onError as the
        // code.
        new UpgradeChecker(activity, "https://api.videoapp.example/gone", true).checkUpgrade(callback);
        await(() -> answers.size() == 2);
        assertEquals(404, ((ErrorInfo) answers.get(1)).code);
    }

    @Test
    public void forcedDownloadInstallsThroughTheFileProviderElseOffersRetry() throws Exception {
        UpgradeChecker manager = new UpgradeChecker(activity, "https://api.videoapp.example", true);
        manager.showUpgradeDialog(activity, UpgradeInfo.fromJson(new JSONObject("{\"upgrade_mode\":2,"
                + "\"landingtype\":\"download\",\"target_version\":\"2.0.0\","
                + "\"url\":\"https://api.videoapp.example/upgrade/VideoPlayer-2.0.0.apk\"}")), null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New version available", text(dialog, R.id.dlg_title));
        // For this forced release the cancel button reads Exit instead of Not now.
        assertEquals("Exit", text(dialog, R.id.dlg_cancel_btn));
        dialog.findViewById(R.id.dlg_confirm_btn).performClick();
        // The download runs off the main thread, and the install activity is started only once it
        // completes, so this polls.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed to the installer as a content URI under the app's FileProvider
        // authority.
        assertEquals("com.example.watchnowpro.XLFileProvider", install.getData().getAuthority());
        // The saved name is built from the app name and the target version, "Video Player" + "_" +
        // "2.0.0" + ".apk", not from the server's file name.
        assertEquals("Video Player_2.0.0.apk", install.getData().getLastPathSegment());
        // The file at getApkPath for 2.0.0 must match the stub's bytes exactly.
        assertArrayEquals(Files.readAllBytes(new File(StubServer.dataDir(), "upgrade/VideoPlayer-2.0.0.apk").toPath()),
                Files.readAllBytes(new File(UpgradeChecker.getApkPath(activity, "2.0.0")).toPath()));
        // The dialog stays up after the download, its confirm button now reading Install.
        assertTrue(dialog.isShowing());
        assertEquals("Install", text(dialog, R.id.dlg_confirm_btn));

        // A second forced release that points at a file the stub does not have.
        manager.showUpgradeDialog(activity, UpgradeInfo.fromJson(new JSONObject("{\"upgrade_mode\":2,"
                + "\"landingtype\":\"download\",\"target_version\":\"2.0.1\","
                + "\"url\":\"https://api.videoapp.example/upgrade/missing.apk\"}")), null);
        final Dialog failing = ShadowDialog.getLatestDialog();
        failing.findViewById(R.id.dlg_confirm_btn).performClick();
        // A failed download relabels confirm as Retry; the dialog stays open and no activity is
        // started.
        await(() -> "Retry".equals(text(failing, R.id.dlg_confirm_btn)));
        assertTrue(failing.isShowing());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
