/*
 * Robolectric tests that drive the settings screen the way a user would. Each test opens
 * SettingsActivity from a bare host Activity, forces a layout on a RecyclerView to reach a row by
 * adapter position, clicks it, and follows each queued Intent into the next activity. Work that
 * finishes later, such as server replies, the cache size or image loading, is waited on by polling
 * a condition while draining the main looper. Some tests replace process-wide singletons through
 * reflection, and the language test switches back to English at its end because the saved locale
 * would otherwise carry into later tests in the same process.
 */
package com.cyvolio.thundervideo.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.login.LoginActivity;
import com.cyvolio.login.XunleiLoginManager;
import com.cyvolio.share.XLShareActivity;
import com.cyvolio.thunder.commonui.dialog.LoadingDialog;
import com.cyvolio.thundervideo.AppProcess;
import com.cyvolio.thundervideo.main.MainActivity;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;
import com.cyvolio.thundervideo.settings.about.AboutActivity;
import com.cyvolio.thundervideo.settings.feedback.FeedbackActivity;
import com.cyvolio.thundervideo.settings.holder.AboutSettingHolder;
import com.cyvolio.thundervideo.settings.holder.AccountSettingHolder;
import com.cyvolio.thundervideo.settings.holder.CacheSettingHolder;
import com.cyvolio.thundervideo.settings.holder.FeedbackSettingHolder;
import com.cyvolio.thundervideo.settings.holder.LanguageSettingHolder;
import com.cyvolio.thundervideo.settings.holder.ShareSettingHolder;
import com.cyvolio.thundervideo.settings.holder.UpgradeSettingHolder;
import com.cyvolio.thundervideo.settings.language.LanguageActivity;
import com.cyvolio.thundervideo.settings.language.LocaleManager;
import com.cyvolio.thundervideo.settings.menu.UnreadManager;
import com.cyvolio.vodplayer.subtitle.util.SubtitleFileUtils;
import com.n0909.watchnowpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The settings jobs, from the screen that the main screen's settings button opens, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * A plain Activity, new for each test, used only to start SettingsActivity and to resolve the
     * subtitle cache directory.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Started before the host activity is set up, so requests made while the screens are built
        // already have a server to reach.
        StubServer.start();
        host = Robolectric.setupActivity(Activity.class);
    }

    /** What the main screen's settings button does. */
    private SettingsActivity open() {
        // Robolectric only records the start, so next() has to pick up the queued Intent and build
        // the activity from it.
        SettingsActivity.start(host);
        return (SettingsActivity) next(host, SettingsActivity.class);
    }

    private static Activity next(Activity from, Class<? extends Activity> type) {
        // Each call takes one Intent off the queue. If nothing was started, the result is null and
        // getComponent throws, which fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist before
        // any row is looked up.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row at a position of ItemList (account, language, cache, upgrade, feedback, share, about). */
    private static RecyclerView.ViewHolder row(Activity screen, int listId, int position) {
        // Runs work already posted to the main thread, such as adapter updates, so the holder that
        // comes back shows the latest data.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // Nothing attaches the list to a real window, so it is measured and laid out by hand. Only
        // positions inside the 480 by 2000 area get a bound holder, and a position outside it
        // returns null.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Shorthand for the settings list that returns the row's item view.
     */
    private static View row(SettingsActivity settings, int position) {
        return row(settings, R.id.recyclerView_settings, position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 500 times with a 20 ms sleep each, about 10 seconds in all. Each round idles the
     * main looper so callbacks posted from other threads can run. The last assertTrue fails the
     * test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listShowsEachRowWithItsHolderAndTheRedDotOfAnUnreadUpgrade() {
        SettingsActivity settings = open();
        Class<?>[] holders = {AccountSettingHolder.class, LanguageSettingHolder.class, CacheSettingHolder.class,
                UpgradeSettingHolder.class, FeedbackSettingHolder.class, ShareSettingHolder.class, AboutSettingHolder.class};
        // The account row has no fixed title, so its entry is empty and never checked; the i == 0
        // short-circuit skips reading its text.
        String[] titles = {"", "Language", "Clear cache", "Check for updates", "Feedback", "Share app", "About"};
        for (int i = 0; i < holders.length; i++) {
            assertEquals(holders[i], row(settings, R.id.recyclerView_settings, i).getClass());
            assertTrue(i == 0 || titles[i].equals(text(row(settings, i), R.id.tv_title)));
        }
        // Position 3 is the upgrade row, whose dot stays hidden while the unread count is zero.
        assertEquals(View.GONE, row(settings, 3).findViewById(R.id.red_dot).getVisibility());

        // What the main screen's automatic check does for a recommended release.
        UnreadManager.getInstance().setUnreadCount(1);
        // No new screen is opened: row() idles and lays out the same list again, so the dot
        // follows UnreadManager directly.
        assertEquals(View.VISIBLE, row(settings, 3).findViewById(R.id.red_dot).getVisibility());
        // The feedback row's dot stays hidden, so the count only affects the upgrade row.
        assertEquals(View.GONE, row(settings, 4).findViewById(R.id.red_dot).getVisibility());
        // UnreadManager is a singleton, so clearing it also leaves later tests with a zero count.
        UnreadManager.getInstance().clearUnread();
        assertEquals(View.GONE, row(settings, 3).findViewById(R.id.red_dot).getVisibility());
    }

    @Test
    public void chosenLanguageIsAppliedSavedAndKeptOnTheNextStart() throws Exception {
        // Expected to be the locale of position 1 in the language list.
        Locale hindi = new Locale("hi", "IN");
        SettingsActivity settings = open();
        row(settings, 1).performClick();
        LanguageActivity language = (LanguageActivity) next(settings, LanguageActivity.class);
        row(language, R.id.rv_language, 1).itemView.performClick();
        language.findViewById(R.id.btn_finish).performClick();
        // Pressing finish applies the chosen locale to the resources configuration before the
        // screen closes.
        assertEquals(hindi, language.getResources().getConfiguration().locale);
        assertTrue(language.isFinishing());
        Intent main = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must match exactly: the new main screen replaces the task, and no other flag
        // is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The settings label on the main screen's navigation, expected in the chosen language.
        assertEquals("\u0938\u0947\u091f\u093f\u0902\u0917", ((TextView) home.findViewById(R.id.nav_settings)).getText().toString());
        // Stops the folder watchers of the VideoRecordManager singleton once MainActivity has been
        // set up.
        AppProcess.endFolderWatchers(VideoRecordManager.getInstance());

        // The next start makes its LocaleManager again, from what was saved.
        Constructor<LocaleManager> make = LocaleManager.class.getDeclaredConstructor();
        // The holder's static instance is replaced with a manager built through the private
        // constructor. The new screen then depends on what was saved, not on state the old manager
        // kept in memory.
        Field instance = LocaleManager.LocaleManagerHolder.class.getDeclaredField("instance");
        make.setAccessible(true);
        instance.setAccessible(true);
        // The field is static, so the target object is null.
        instance.set(null, make.newInstance());
        SettingsActivity again = open();
        assertEquals(hindi, again.getResources().getConfiguration().locale);
        // The language row's description and title, expected in the saved language.
        assertEquals("\u0939\u093f\u0902\u0926\u0940", text(row(again, 1), R.id.tv_desc));
        assertEquals("\u092d\u093e\u0937\u093e", text(row(again, 1), R.id.tv_title));

        // English brings the English texts back, also for the tests that follow in this process.
        row(again, 1).performClick();
        LanguageActivity english = (LanguageActivity) next(again, LanguageActivity.class);
        row(english, R.id.rv_language, 0).itemView.performClick();
        english.findViewById(R.id.btn_finish).performClick();
        // A new SettingsActivity, opened from host, showing the English title proves that English
        // is now the saved choice.
        assertEquals("Language", text(row(open(), 1), R.id.tv_title));
    }

    @Test
    public void clearCacheShowsTheSubtitleCacheSizeAndDeletesIt() throws Exception {
        File cache = SubtitleFileUtils.getSubtitleDir(host);
        cache.mkdirs();
        // 2048 zero bytes, which the row should show as 2048 / 1024 = "2.0 KB".
        Files.write(new File(cache, "movie.srt").toPath(), new byte[2048]);
        final SettingsActivity settings = open();
        // The size appears later, after the screen has opened, so the test polls instead of
        // checking once.
        await(() -> "2.0 KB".equals(text(row(settings, 2), R.id.tv_desc)));

        row(settings, 2).performClick();
        // The whole subtitle directory is gone, not only the file that was written.
        assertFalse(cache.exists());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        // A second click with nothing left to delete gives the other toast.
        row(settings, 2).performClick();
        assertEquals("No cache to clear", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkUpgradeShowsTheLoadingDialogThenTheServersRelease() throws Exception {
        SettingsActivity settings = open();
        // Set before the check so the test can see the check clear it.
        UnreadManager.getInstance().setUnreadCount(1);
        row(settings, 3).performClick();
        // The loading dialog is already showing when the click returns.
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());

        // Done once a different dialog has become the latest, meaning the release dialog has
        // replaced the loading one.
        await(() -> ShadowDialog.getLatestDialog() != loading);
        assertFalse(loading.isShowing());
        assertEquals(View.GONE, row(settings, 3).findViewById(R.id.red_dot).getVisibility());
        // The release dialog's title comes from the server's reply.
        assertEquals("Video Player 2.0", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dlg_title));
    }

    @Test
    public void feedbackCountsCharactersAndPostsToTheServer() throws Exception {
        SettingsActivity settings = open();
        row(settings, 4).performClick();
        FeedbackActivity feedback = (FeedbackActivity) next(settings, FeedbackActivity.class);
        EditText content = (EditText) feedback.findViewById(R.id.et_content);
        EditText email = (EditText) feedback.findViewById(R.id.et_email);
        View submit = feedback.findViewById(R.id.btn_submit);
        assertEquals("0/500", text(feedback.getWindow().getDecorView(), R.id.tv_content_count));

        // Content made only of spaces counts as empty.
        content.setText("   ");
        submit.performClick();
        assertEquals("Please write your feedback first", ShadowToast.getTextOfLatestToast());

        content.setText("Subtitles drift after a seek");
        // "Subtitles drift after a seek" has 28 characters: 9 + 1 + 5 + 1 + 5 + 1 + 1 + 1 + 4.
        assertEquals("28/500", text(feedback.getWindow().getDecorView(), R.id.tv_content_count));
        email.setText("me-at-example");
        submit.performClick();
        await(() -> "Invalid email address".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed email check, focus moves to the email field.
        assertTrue(email.hasFocus());

        // 501 characters, one over the limit, made by turning a char array of NULs into 'x's.
        content.setText(new String(new char[501]).replace('\0', 'x'));
        email.setText("me@example.com");
        submit.performClick();
        await(() -> "Feedback is longer than 500 characters".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected post leaves the form open so it can be edited.
        assertFalse(feedback.isFinishing());

        content.setText("Subtitles drift after a seek");
        submit.performClick();
        // Only a valid post leads to the thank-you toast and closes the activity.
        await(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void shareAppOpensTheSharePanelAndTracksIt() {
        SettingsActivity settings = open();
        row(settings, 5).performClick();
        Activity share = next(settings, XLShareActivity.class);
        assertEquals("Video Player", text(share.getWindow().getDecorView(), R.id.tv_title));
        // Tracking is seen through log lines under the tag StatReporter. The newest line must
        // mention share_show, and an empty list throws here.
        List<ShadowLog.LogItem> stats = ShadowLog.getLogsForTag("StatReporter");
        assertTrue(stats.get(stats.size() - 1).msg.contains("share_show"));
    }

    @Test
    public void aboutShowsTheVersion() {
        SettingsActivity settings = open();
        row(settings, 6).performClick();
        Activity about = next(settings, AboutActivity.class);
        assertEquals("Version 1.0", text(about.getWindow().getDecorView(), R.id.tv_version));
    }

    @Test
    public void accountRowLogsInThroughTheLoginModuleAndOutAfterConfirming() throws Exception {
        // A process without a saved account.
        Field instance = XunleiLoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        final SettingsActivity settings = open();
        assertEquals("Log in", text(row(settings, 0), R.id.account_desc));

        row(settings, 0).performClick();
        LoginActivity login = (LoginActivity) next(settings, LoginActivity.class);
        login.findViewById(R.id.btn_google_login).performClick();
        // The sign-in screen is launched for a result. The test sends its own Intent back with
        // RESULT_OK, so no real sign-in screen runs.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        await(() -> "Log out".equals(text(row(settings, 0), R.id.account_desc)));
        assertEquals("tester", text(row(settings, 0), R.id.account_name));

        // An account picture goes through Glide and AvatarTransformation.
        File picture = new File(settings.getCacheDir(), "avatar.png");
        // The path is relative to the working directory, which must be the module folder for this
        // source file to be found.
        Files.copy(new File("src/main/res/drawable/settings_account_logout_photo.png").toPath(), picture.toPath());
        XunleiLoginManager.getInstance().userSession.userInfo.avatarUrl = Uri.fromFile(picture).toString();
        final ImageView photo = (ImageView) row(settings, 0).findViewById(R.id.account_photo);
        // The drawable is cleared first so the wait below only passes once the new load sets an
        // image.
        photo.setImageDrawable(null);
        // Rebinds the rows so the account row reads the new avatar URL.
        settings.adapter.notifyDataSetChanged();
        await(() -> photo.getDrawable() != null);

        row(settings, 0).performClick();
        // Logging out asks for confirmation, and the dialog's confirm button carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_confirm_btn).performClick();
        await(() -> "Log in".equals(text(row(settings, 0), R.id.account_desc)));
        // The session itself is logged out, not only the row's text.
        assertFalse(XunleiLoginManager.getInstance().userSession.isLoggedIn());
    }
}
