/*
 * Runs the app's start jobs under Robolectric, with each test treated as a fresh process. setUp
 * obtains the application from AppProcess.start, and tearDown calls AppProcess.end, so no
 * singleton or queued executor work carries into the next test. Tests drive the app through real
 * intents, then poll with AppProcess.await until a condition holds, such as a cache file, a parsed
 * config, a log line, a loaded drawable or a started activity. Await advances the main looper's
 * clock while giving background threads time to run. Results are read from shadows: started
 * intents, registered receivers, dialogs, shared preferences and the StatReporter log tag, which
 * stats filters.
 */
package com.cyvolio.thundervideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.cyvolio.login.LoginActivity;
import com.cyvolio.login.ResourceIds;
import com.cyvolio.login.XunleiLoginManager;
import com.cyvolio.thunder.common.app.AppContextHolder;
import com.cyvolio.thunder.common.util.IpUtils;
import com.cyvolio.thunder.common.util.SystemEventReceiver;
import com.cyvolio.thundervideo.app.ForegroundTracker;
import com.cyvolio.thundervideo.app.ForegroundTimeReporter;
import com.cyvolio.thundervideo.app.PlayerCallbacks;
import com.cyvolio.thundervideo.config.FeatureSwitch;
import com.cyvolio.thundervideo.config2.GlobalConfig;
import com.cyvolio.thundervideo.launch.LaunchActivity;
import com.cyvolio.thundervideo.linkcard.LinkcardStatistics;
import com.cyvolio.thundervideo.linkcard.LinkcardUtils;
import com.cyvolio.thundervideo.main.MainActivity;
import com.cyvolio.thundervideo.main.ScanAnimationActivity;
import com.cyvolio.thundervideo.web.custom.CustomWebViewActivity;
import com.cyvolio.vodplayer.VodPlayerActivity;
import com.cyvolio.vodplayer.VodPlayerHolder;
import com.n0909.watchnowpro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;

import io.fabric.sdk.android.Fabric;
import stubserver.PrizeHandler;

/** Jobs of the app's start: the application, the launch screen, network changes and foreground time. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppStartJobsTest {

    /**
     * The application of the current test's process, replaced in every setUp.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The application's onCreate has run and its DAO session is open by the time start
        // returns.
        app = AppProcess.start();
    }

    @After
    public void tearDown() throws Exception {
        // end drains the scan, media, database and file executors and clears the singletons.
        // Without it, this test's background work could finish inside the next test.
        AppProcess.end();
    }

    @Test
    public void applicationStartLoadsConfigAndWiresTheAppsServices() throws Exception {
        File cache = new File(app.getCacheDir(), "config/global_config.json");
        // The config arrives in the background. The test waits for both the cache file on disk and
        // the parsed FeatureSwitch, since either could appear first.
        AppProcess.await(() -> cache.isFile() && GlobalConfig.getInstance().getConfig(FeatureSwitch.class) != null);
        assertTrue(GlobalConfig.getInstance().getConfig(FeatureSwitch.class).open);
        // The login module's context and base URL are set during the application's start.
        assertEquals(app, com.cyvolio.login.AppContext.getContext());
        assertEquals("http://api.videoapp.example", com.cyvolio.login.AppContext.getBaseUrl());

        boolean systemEvents = false;
        // Scans every registered receiver for a SystemEventReceiver whose filter includes the
        // battery-changed action. The |= keeps the result true once any receiver matches.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            systemEvents |= wrapper.broadcastReceiver instanceof SystemEventReceiver
                    && wrapper.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED);
        }
        assertTrue(systemEvents);
        // The crash-reporting kit and its keys are set up after a delay. The test waits until
        // ChannelName is present before reading ChannelId.
        AppProcess.await(() -> Fabric.getKit(Crashlytics.class) != null
                && Fabric.getKit(Crashlytics.class).keys.containsKey("ChannelName"));
        assertEquals("0", Fabric.getKit(Crashlytics.class).keys.get("ChannelId"));
        assertTrue(VodPlayerHolder.getInstance().listener instanceof PlayerCallbacks);
        // Order matters here: the foreground-time reporter must be registered first and link card
        // statistics second, with nothing else added.
        assertEquals(2, ForegroundTracker.getInstance().backgroundListeners.size());
        assertTrue(ForegroundTracker.getInstance().backgroundListeners.get(0) instanceof ForegroundTimeReporter);
        assertTrue(ForegroundTracker.getInstance().backgroundListeners.get(1) instanceof LinkcardStatistics);
    }

    @Test
    public void firstRunAsksForStorageThenScansVideosAndOpensTheMainScreen() throws Exception {
        AppProcess.video("Movies/Trip.mp4");
        ActivityController<? extends Activity> launch = AppProcess.launch(app);
        // The launch screen asked for storage on its own. Feeding back a denial for both requested
        // permissions takes it down the refusal path.
        ShadowActivity.PermissionsRequest asked = shadowOf(launch.get()).getLastRequestedPermission();
        launch.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog refused = ShadowDialog.getLatestDialog();
        // The refusal dialog has no cancel button; its only action leads to the app's details page
        // in the system settings.
        assertEquals(View.GONE, refused.findViewById(R.id.dlg_cancel_btn).getVisibility());
        TextView gotoSettings = refused.findViewById(R.id.dlg_confirm_btn);
        assertEquals(app.getString(R.string.permission_goto_setting), gotoSettings.getText().toString());
        gotoSettings.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(launch.get()).getNextStartedActivity().getAction());

        // Allowed in the system settings, then back to the app.
        AppProcess.allowStorage(app);
        // A pause followed by a resume stands for coming back from the system settings with the
        // permissions now granted. The launch screen must then move on to the scan screen.
        launch.pause().resume();
        Activity scan = AppProcess.follow(launch.get()).get();
        assertTrue(scan instanceof ScanAnimationActivity);
        // The scan should count exactly the one 2 MiB file created above. The test also waits for
        // Enter to fade fully in, to alpha 1, before tapping it.
        AppProcess.await(() -> "1".equals(((TextView) scan.findViewById(R.id.tv_video_count)).getText().toString())
                && scan.findViewById(R.id.tv_enter).getAlpha() == 1);
        assertEquals(app.getString(R.string.scan_anim_video), ((TextView) scan.findViewById(R.id.tv_video)).getText().toString());
        scan.findViewById(R.id.tv_enter).performClick();
        assertTrue(AppProcess.follow(scan).get() instanceof MainActivity);
    }

    @Test
    public void laterRunShowsTheLaunchBannerUntilItsTimeIsUp() throws Exception {
        Activity launch = laterRunWithBanner().get();
        // Nothing is tapped, so the launch screen must move on by itself once the banner's time is
        // up, open MainActivity and finish.
        AppProcess.await(() -> shadowOf(launch).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void backOnTheLaunchBannerOpensNoMainScreen() throws Exception {
        ActivityController<? extends Activity> launch = laterRunWithBanner();
        // Back is pressed while the banner shows, and then the screen is destroyed.
        launch.get().onBackPressed();
        launch.pause().stop().destroy();
        // A minute of looper time runs any delayed task the banner scheduled. None of them may
        // start the main screen after back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertNull(shadowOf(launch.get()).getNextStartedActivity());
    }

    @Test
    public void tappingTheLaunchBannerOpensTheMainScreenAndTheBannersLink() throws Exception {
        Activity launch = laterRunWithBanner().get();
        launch.findViewById(R.id.launch_poster).performClick();
        // A poster tap starts two activities, popped here in the order they were started: first
        // the web page with the banner's link, then the main screen.
        Intent link = shadowOf(launch).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://m.videoapp.example/page/launch_event.html", link.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewIntentForAVideoOpensThePlayer() throws Exception {
        AppProcess.allowStorage(app);
        Uri video = Uri.fromFile(AppProcess.video("Download/clip.mp4"));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(video, "video/mp4");
        // The VIEW intent is resolved through the package manager, as Android would resolve it.
        // The test therefore follows whichever activity the manifest registers for video/mp4.
        view.setClassName(app, app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Activity launch = AppProcess.open(view).get();
        // The resolved activity is the launch screen. It must forward the same uri to the player
        // and finish itself.
        assertTrue(launch instanceof LaunchActivity);
        Intent player = shadowOf(launch).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video, player.getData());
        assertTrue(launch.isFinishing());
    }

    /**
     * The DeviceAddress shadow fixes IpUtils.getIpAddress, so the reported IP does not depend on
     * the machine running the test.
     */
    @Test
    @Config(shadows = DeviceAddress.class)
    public void networkChangeRunsTheUpnpCheckAndReportsIt() throws Exception {
        // The device is on Wi-Fi.
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set directly, because newInstance takes no argument for it.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // After these three calls the device has exactly one network, Wi-Fi, and it is the active
        // one.
        connectivity.clearAllNetworks();
        connectivity.addNetwork(ShadowNetwork.newInstance(1), wifi);
        connectivity.setActiveNetworkInfo(wifi);

        Activity main = AppProcess.open(new Intent(app, MainActivity.class)).get();
        // The connectivity broadcast starts the UPNP check. The expected stat line combines the
        // shadowed IP, the wifi type, a startup time field and the check's result.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppProcess.await(() -> stats("net_change")
                .contains("net_change, {IP=192.168.1.5, nettype=wifi, time=startup, UPNP=true}"));
    }

    @Test
    public void foregroundTimeIsReportedAndHalfAnHourEarnsTheDaysPrizeOnceLoggedIn() throws Exception {
        ActivityController<? extends Activity> main = AppProcess.open(new Intent(app, MainActivity.class));
        // The system clock moves 31 minutes with the main screen in front, past the half hour that
        // the day's prize needs.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        AppProcess.idle();

        // Logging in makes the link card check at once.
        XunleiLoginManager login = XunleiLoginManager.getInstance();
        // The callback is ignored; the login result is observed through the login screen and the
        // stored prefs instead.
        login.login(main.get(), "test", (success, code) -> { });
        ActivityController<? extends Activity> loginScreen = AppProcess.follow(main.get());
        Activity screen = loginScreen.get();
        assertTrue(screen instanceof LoginActivity);
        screen.findViewById(ResourceIds.Id.btn_google_login).performClick();
        // The sign-in button starts an activity for result. Returning RESULT_OK with the same
        // intent completes sign-in as if the user had signed in.
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        // The key holds today's date; the flag under it is set once the online-duration report has
        // been stored for the day.
        String day = LinkcardUtils.getCurrentDate() + "_OnlineDurationReportResult";
        AppProcess.await(() -> app.getSharedPreferences("linkcard", 0).getBoolean(day, false));
        // Prizes are keyed by uid and date. The expected value is the user's token, prize type 6
        // and the device id.
        String prize = PrizeHandler.prizes().get(login.userSession.userInfo.uid + ":" + LocalDate.now());
        assertEquals(login.userSession.userInfo.token + " type=6 device=" + AppContextHolder.getDeviceId(), prize);

        loginScreen.pause().stop().destroy();
        // With both screens stopped the app is in the background, which makes the foreground
        // reporter log fg_switch with fg_time.
        main.pause().stop();
        AppProcess.await(() -> stats("fg_switch").contains("fg_time="));
        // (?s) lets .* cross line breaks, so the digits after fg_time= are found anywhere in the
        // logged lines. The 31 clock minutes give at least 1860 s, and the check stays below 3600
        // s.
        long seconds = Long.parseLong(stats("fg_switch").replaceAll("(?s).*fg_time=(\\d+).*", "$1"));
        assertTrue(seconds + " s", seconds >= 31 * 60 && seconds < 60 * 60);
    }

    /** A later start once the config came: the launch screen shows the config's banner. */
    private ActivityController<? extends Activity> laterRunWithBanner() throws Exception {
        // The banner comes from the config, so a later start before the config has arrived would
        // show no banner.
        AppProcess.await(() -> GlobalConfig.getInstance().getConfig(FeatureSwitch.class) != null);
        ActivityController<? extends Activity> controller = AppProcess.laterStart(app);
        Activity launch = controller.get();
        // The poster's image loads asynchronously. Each banner test needs it drawn before it
        // presses back, taps or waits.
        AppProcess.await(() -> launch.findViewById(R.id.launch_poster) != null
                && ((ImageView) launch.findViewById(R.id.launch_poster)).getDrawable() != null);
        return controller;
    }

    /** The device's address on its Wi-Fi, whatever interfaces the machine running the test has. */
    @Implements(IpUtils.class)
    public static final class DeviceAddress {
        @Implementation
        public static String getIpAddress() {
            // A fixed private Wi-Fi address, matched by the IP field the network test expects.
            return "192.168.1.5";
        }
    }

    /** The stat events reported so far, one line each, for the given attribute. */
    private static String stats(String attribute) {
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatReporter")) {
            // The trailing comma stops a prefix from matching. For example, attribute=fg_switch,
            // does not match attribute=fg_switch_x.
            if (item.msg.contains("attribute=" + attribute + ",")) {
                lines.append(item.msg).append('\n');
            }
        }
        return lines.toString();
    }
}
