/*
 * Checks the main screen's jobs and the screens it opens. Each test starts a fresh process through
 * AppProcess.start and reaches the main screen the way a later launch does. Files, records,
 * storage stats and prefs are set up first. The test then waits with AppProcess.await for
 * background work such as the scan, the config or an upgrade check to reach the UI. Taps and long
 * taps drive the screen, and the results are read from views, dialogs, fragments and the intents
 * the activities started. Helper methods locate pages and dialogs, lay out lists so their rows
 * exist, and read texts.
 */
package com.cyvolio.thundervideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.thunder.common.database.helper.VideoRecordDBHelper;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.format.SizeFormatter;
import com.cyvolio.thundervideo.config.FeatureSwitch;
import com.cyvolio.thundervideo.config.loader.CacheLoaderTask;
import com.cyvolio.thundervideo.config2.GlobalConfig;
import com.cyvolio.thundervideo.linkcard.LinkcardIconView;
import com.cyvolio.thundervideo.app.ForegroundTracker;
import com.cyvolio.thundervideo.main.MainActivity;
import com.cyvolio.thundervideo.main.privacy.PasswordNewActivity;
import com.cyvolio.thundervideo.main.search.SearchActivity;
import com.cyvolio.thundervideo.main.video.folder.FolderListFragment;
import com.cyvolio.thundervideo.main.video.list.VideoListFragment;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;
import com.cyvolio.thundervideo.main.view.ApkUpdateDownloadProgressView;
import com.cyvolio.thundervideo.settings.SettingsActivity;
import com.cyvolio.thundervideo.settings.menu.UnreadManager;
import com.cyvolio.thundervideo.util.Paths;
import com.cyvolio.thundervideo.web.custom.CustomWebViewActivity;
import com.cyvolio.upgrade.UpgradeManager;
import com.cyvolio.vodplayer.VodPlayerActivity;
import com.cyvolio.vodplayer.model.VodPlayerParams;
import com.n0909.watchnowpro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileWriter;

/** Jobs of the main screen and what it opens, each from the app's start through the launch screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MainScreenJobsTest {

    /**
     * The current test's application, replaced in each setUp.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppProcess.start();
        // Removing the password file means no private-space password is set, so the private-space
        // button is expected to open PasswordNewActivity.
        new File(Paths.PWD_FILE).delete();
    }

    @After
    public void tearDown() throws Exception {
        AppProcess.end();
    }

    @Test
    public void mainScreenShowsTabsStorageAndResumesTheNewestPlayedVideo() throws Exception {
        // 1000 blocks in total, with 250 free and 250 available. The screen should show 750 blocks
        // as used, 250 as available and 75 percent progress, each block counting 4096 bytes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        File lecture = AppProcess.video("Movies/Lecture.mp4");
        // A record 150 s into a 600 s video, last played now. This makes it the newest played
        // record, which the float play button resumes.
        VideoRecordDBHelper.getDao().insert(new VideoRecord(null, lecture.getPath(), "Lecture.mp4", lecture.length(),
                720, 1280, 0L, 600_000L, "", "Movies", null, false, null, 0L, 150_000L, System.currentTimeMillis()));
        ActivityController<? extends Activity> screen = AppProcess.laterStartToMainScreen(app);
        MainActivity main = (MainActivity) screen.get();

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("Recent", tabs.getTabAt(0).getText().toString());
        assertEquals("Folders", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        AppProcess.idle();
        // Selecting the second tab must show the folder list, and the storage texts and bar are
        // checked on that page.
        assertTrue(page(main, 1) instanceof FolderListFragment);
        assertEquals(app.getString(R.string.main_page_storage_used, SizeFormatter.format(750 * 4096)), text(main, R.id.textViewLeft));
        assertEquals(app.getString(R.string.main_page_storage_available, SizeFormatter.format(250 * 4096)), text(main, R.id.textViewRight));
        assertEquals(75, ((ProgressBar) main.findViewById(R.id.progressBar)).getProgress());

        // The newest played record is loaded in the background, so the button does nothing useful
        // before it is set.
        AppProcess.await(() -> VideoRecordManager.getInstance().newestPlayingRecord != null);
        main.findViewById(R.id.btn_float_play).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Lecture.mp4", ((VodPlayerParams) player.getParcelableExtra("extra_key_vod_player_params")).videoName);

        // A main screen that is gone leaves no listener with the app's foreground tracker.
        int listeners = ForegroundTracker.getInstance().foregroundListeners.size();
        // Destroying the main screen must remove exactly one foreground listener, the one it
        // registered.
        screen.pause().stop().destroy();
        assertEquals(listeners - 1, ForegroundTracker.getInstance().foregroundListeners.size());
    }

    @Test
    public void navButtonsOpenPrivateSpaceSettingsAndSearchAndSettingsShowsUnreadUpgrades() throws Exception {
        MainActivity main = (MainActivity) AppProcess.laterStartToMainScreen(app).get();
        View redDot = main.findViewById(R.id.setting_red_dot);
        // The start's upgrade check found a newer release.
        AppProcess.await(() -> redDot.getVisibility() == View.VISIBLE);
        // Clearing the unread state must hide the dot at once, with no looper run in between.
        UnreadManager.getInstance().clearUnread();
        assertEquals(View.GONE, redDot.getVisibility());

        assertEquals(PasswordNewActivity.class.getName(), opens(main, R.id.nav_private_space));
        assertEquals(SettingsActivity.class.getName(), opens(main, R.id.nav_settings));
        assertEquals(SearchActivity.class.getName(), opens(main, R.id.nav_search));
    }

    @Test
    public void editModeOfTheRecentListHidesTheMainBars() throws Exception {
        AppProcess.video("Movies/Concert.mp4");
        MainActivity main = (MainActivity) AppProcess.laterStartToMainScreen(app).get();
        RecyclerView list = page(main, 0).getView().findViewById(R.id.recyclerView);
        // A RecyclerView has no rows until it is measured and laid out. layout does that, and one
        // row is expected for the one scanned file.
        AppProcess.await(() -> layout(list).getChildCount() == 1);
        // A long press on a row enters edit mode, which hides the navigation bar, tabs and float
        // button and shows the bottom edit bar.
        list.getChildAt(0).performLongClick();
        for (int id : new int[]{R.id.nav_bar, R.id.tab_layout, R.id.btn_float_play}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.edit_bar_bottom).getVisibility());

        main.findViewById(R.id.edit_bar_cancel).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_bar).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.edit_bar_bottom).getVisibility());
    }

    @Test
    public void searchListsTheVideosWhoseTitlesHoldTheQueryAndPlaysATappedOne() throws Exception {
        AppProcess.video("Movies/Holiday at the sea.mp4");
        AppProcess.video("DCIM/Camera/Birthday.mp4");
        MainActivity main = (MainActivity) AppProcess.laterStartToMainScreen(app).get();
        // Both files must be scanned into records before the search runs, or it could find
        // nothing.
        AppProcess.await(() -> VideoRecordManager.getInstance().records.getSortedRecords().size() == 2);
        main.findViewById(R.id.nav_search).performClick();
        Activity search = AppProcess.follow(main).get();

        ((EditText) search.findViewById(R.id.search_query)).setText("SEA");
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // The query SEA is in upper case and matches only the title with sea in it, so the title
        // match ignores case. Birthday has no such substring.
        AppProcess.await(() -> layout(results).getChildCount() == 1);
        assertEquals("Holiday at the sea.mp4", text(results.getChildAt(0), R.id.tv_title));
        results.getChildAt(0).performClick();
        Intent player = shadowOf(search).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Holiday at the sea.mp4", ((VodPlayerParams) player.getParcelableExtra("extra_key_vod_player_params")).videoName);
    }

    @Test
    public void remoteConfigIsCachedAndDrivesThePromotionBannerAndTheLinkTokenIcon() throws Exception {
        File cache = new File(app.getCacheDir(), "config/global_config.json");
        // The config must be cached and parsed first, because the link-card icon, the banner and
        // its interval all come from it.
        AppProcess.await(() -> cache.isFile() && GlobalConfig.getInstance().getConfig(FeatureSwitch.class) != null);
        MainActivity main = (MainActivity) AppProcess.laterStartToMainScreen(app).get();
        LinkcardIconView icon = main.findViewById(R.id.linkcard_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.text_icon).getVisibility());
        // The icon's animation plays on its first showing.
        AppProcess.await(() -> icon.getProgress() > 0);

        View banner = main.findViewById(R.id.banner_view);
        AppProcess.await(() -> banner.getVisibility() == View.VISIBLE);
        assertTrue(((ImageView) main.findViewById(R.id.banner_image)).getDrawable() != null);
        main.findViewById(R.id.close_btn).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // Closed: not shown again within the config's interval.
        Activity again = AppProcess.open(new Intent(app, MainActivity.class)).get();
        // A second main screen opened right after closing the banner must load no banner image and
        // keep the banner hidden.
        AppProcess.await(() -> ((ImageView) again.findViewById(R.id.banner_image)).getDrawable() == null);
        assertEquals(View.GONE, again.findViewById(R.id.banner_view).getVisibility());

        icon.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL carries a _t query parameter, so only its prefix is compared.
        assertTrue(page.getStringExtra("url").startsWith("http://m.videoapp.example/page/linktoken/dist/index.html?_t="));

        // The next start parses the cached config: here one that switches the link-token entry off.
        try (FileWriter out = new FileWriter(cache)) {
            // Rewrites the cache with wkc.open set to false. Running CacheLoaderTask directly
            // parses the cache into GlobalConfig, as the next start would.
            out.write("{\"ret\":0,\"data\":{\"wkc\":{\"open\":false}}}");
        }
        new CacheLoaderTask(GlobalConfig.getInstance()).run();
        // The test waits until FeatureSwitch.open reads false; only main screens opened after that
        // show the text icon instead of the link card.
        AppProcess.await(() -> !GlobalConfig.getInstance().getConfig(FeatureSwitch.class).open);
        Activity next = AppProcess.open(new Intent(app, MainActivity.class)).get();
        assertEquals(View.GONE, next.findViewById(R.id.linkcard_icon).getVisibility());
        assertEquals(View.VISIBLE, next.findViewById(R.id.text_icon).getVisibility());
    }

    @Test
    public void firstStartShowsThePrivacyPolicyWithWorkingLinksOnce() throws Exception {
        MainActivity main = (MainActivity) AppProcess.laterStartToMainScreen(app).get();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.privacy_policy_dialog_title), text(policy.getWindow().getDecorView(), R.id.dlg_title));
        TextView message = policy.findViewById(R.id.dlg_content);
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        // The message's links are read as spans: the first should be the privacy policy, the
        // second the terms of use.
        URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class);
        assertEquals("http://m.videoapp.example/PrivacyPolicy.html", links[0].getURL());
        assertEquals("http://m.videoapp.example/terms-of-use.html", links[1].getURL());
        // Clicking a span, which the LinkMovementMethod makes possible, starts a view intent with
        // that span's URL.
        links[1].onClick(message);
        assertEquals(links[1].getURL(), shadowOf(main).getNextStartedActivity().getDataString());

        policy.dismiss();
        AppProcess.open(new Intent(app, MainActivity.class));
        // The dismissed dialog is still the latest one, so the second main screen showed no policy
        // dialog.
        assertEquals(policy, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateDialogComesOnTheThirdDayInARowAndRatingOpensTheStoreOnce() throws Exception {
        // Started on the two days before.
        app.getSharedPreferences("sp_app_rate_cache_name", 0).edit().putInt("key_app_launch_count", 2)
                .putLong("key_app_launch_time", System.currentTimeMillis() - 86_400_000L).commit();
        // The prefs record a launch count of 2 and a last launch exactly one day (86,400,000 ms)
        // ago, making this start the third day in a row.
        ActivityController<? extends Activity> main = AppProcess.laterStartToMainScreen(app);
        // The rate dialog is a DialogFragment tagged "dialog", added some time after the main
        // screen opens.
        AppProcess.await(() -> rateDialog(main.get()) != null);
        Dialog rate = rateDialog(main.get()).getDialog();
        assertEquals(app.getString(R.string.rate_dialog_title), text(rate.getWindow().getDecorView(), R.id.dlg_title));
        rate.findViewById(R.id.dlg_confirm_btn).performClick();
        Intent store = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        // Rating stores the rated flag as 1, and the dialog must then go away.
        assertEquals(1, app.getSharedPreferences("sp_app_rate_cache_name", 0).getInt("key_app_had_rated", -1));
        AppProcess.await(() -> rateDialog(main.get()) == null);
    }

    @Test
    public void startedUpgradeDownloadShowsTheProgressStripWithRetryThenInstalls() throws Exception {
        ActivityController<? extends Activity> main = AppProcess.laterStartToMainScreen(app);
        // The user downloads the new release from the settings screen, then comes back.
        main.get().findViewById(R.id.nav_settings).performClick();
        // Pausing main mirrors the settings screen covering it; main.resume below brings it back
        // in front.
        main.pause();
        ActivityController<? extends Activity> settings = AppProcess.follow(main.get());
        RecyclerView rows = settings.get().findViewById(R.id.recyclerView_settings);
        // The row at adapter position 3 starts the upgrade check; its dialog is recognised by the
        // release title.
        layout(rows).findViewHolderForAdapterPosition(3).itemView.performClick();
        AppProcess.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dlg_confirm_btn) != null
                && "Video Player 2.0".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dlg_title)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_confirm_btn).performClick();
        // Confirming starts the download at once.
        assertTrue(UpgradeManager.getInstance().isDownloading());
        settings.pause().stop().destroy();
        main.resume();

        ApkUpdateDownloadProgressView strip = main.get().findViewById(R.id.layout_apk_downloading);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // A download failure reported through the upgrade listener must show the retry button and
        // the failure text on the strip.
        UpgradeManager.getInstance().listener.onFailed();
        assertEquals(View.VISIBLE, strip.retryButton.getVisibility());
        assertEquals(View.VISIBLE, strip.failText.getVisibility());
        // Retry hides its button. Once the download finishes, the main screen starts an installer
        // intent with the APK MIME type, and downloading ends.
        strip.retryButton.performClick();
        assertEquals(View.GONE, strip.retryButton.getVisibility());
        AppProcess.await(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(main.get()).getNextStartedActivity().getType());
        assertFalse(UpgradeManager.getInstance().isDownloading());
    }

    private static Fragment page(AppCompatActivity main, int index) {
        // Index 0 matches the VideoListFragment and any other index the FolderListFragment. null
        // means that page has not been added yet.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (index == 0 ? fragment instanceof VideoListFragment : fragment instanceof FolderListFragment) {
                return fragment;
            }
        }
        return null;
    }

    private static android.support.v4.app.DialogFragment rateDialog(Activity main) {
        // Returns null while no fragment has the tag "dialog", which the await calls rely on.
        return (android.support.v4.app.DialogFragment) ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** The activity a tap on a view starts. */
    private static String opens(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Lays a list out on a phone-sized area, so its rows exist. */
    private static RecyclerView layout(RecyclerView list) {
        // A 480 by 2000 pixel area, measured exactly, is enough for the rows these tests look at
        // to be created.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
