/*
 * Drives the private space in Robolectric. It covers entering from MainActivity's private-space
 * button, setting, checking and changing the PIN on the keypad, covering the screen while the app
 * is in the background, and moving videos into and out of the private folder. Screens are chained
 * by hand: open() builds the activity the previous screen started, back() brings an earlier screen
 * forward again, and both find each screen's controller in the shared opened list. setUp and
 * tearDown wipe the app folder and reset singletons and the database, so each test starts with no
 * PIN and no videos. Work that runs off the main thread, such as scans and moves, is awaited with
 * waitFor.
 */
package com.cyvolio.thundervideo.main.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.thundervideo.AppProcess;
import com.cyvolio.thunder.common.database.GreenDaoDatabase;
import com.cyvolio.thunder.common.database.helper.VideoRecordDBHelper;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.util.DigestUtil;
import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.thundervideo.app.ForegroundTracker;
import com.cyvolio.thundervideo.main.MainActivity;
import com.cyvolio.thundervideo.main.scan.SourceRegistry;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;
import com.cyvolio.thundervideo.util.Paths;
import com.n0909.watchnowpro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The private space's jobs, entered from the main screen's private-space button and typed on the PIN keypad.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateSpaceTest {

    /**
     * The PIN that unlock() stores and then types to get past the auth screen.
     */
    private static final String PIN = "2580";
    /**
     * Every controller built by enter() or open(). controllerOf() looks activities up here by
     * identity, so a screen not built through those helpers fails the lookup.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        FileUtils.deleteRecursively(Paths.ROOT_DIR);
        // App-wide singletons outlive a test: start each one with no activity started and no lock state.
        ReflectionHelpers.setField(ForegroundTracker.getInstance(), "activityCount", 0);
        ReflectionHelpers.setField(ForegroundTracker.getInstance(), "inForeground", false);
        PrivacyState.instance = null;
        ReflectionHelpers.setStaticField(VideoRecordManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SourceRegistry.class, "instance", null);
        // Clearing the DaoMaster before calling init gives this test a database opened with its
        // own application rather than the previous test's.
        ReflectionHelpers.setField(GreenDaoDatabase.getInstance(), "mDaoMaster", null);
        GreenDaoDatabase.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // The app's folder stays where the first test's storage was: leave no PIN or private video there.
        FileUtils.deleteRecursively(Paths.ROOT_DIR);
        // Stops the file watchers the video manager's scans set up, so they cannot report changes
        // into the next test.
        AppProcess.endFolderWatchers(VideoRecordManager.getInstance());
    }

    @Test
    public void firstEntrySetsPinAndOpensPrivateSpace() {
        // With no PIN stored, the private-space button leads to the new-PIN screen.
        Activity newPin = enter(PasswordNewActivity.class);
        type(newPin, "1234");
        // After four digits the new-PIN screen finishes itself and starts the confirm screen, so
        // open() destroys it.
        assertTrue(newPin.isFinishing());
        Activity confirm = open(newPin, PasswordConfirmActivity.class).get();

        // A confirmation that does not match shows the wrong-PIN toast, clears the field and
        // stores nothing.
        type(confirm, "9999");
        assertEquals(text(R.string.private_space_confirm_password_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) confirm.findViewById(R.id.pwdEdit)).getText().toString());
        assertFalse(PasswordStore.hasPassword());

        type(confirm, "1234");
        // The store holds DigestUtil's digest of the PIN, not its digits.
        assertEquals(DigestUtil.digest("1234".getBytes()), PasswordStore.getPassword());
        // After the PIN is saved, a prompt dialog appears, and the private space is expected to
        // start only after its confirm button is tapped.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.private_space_new_password_prompt),
                ((TextView) prompt.findViewById(R.id.tips_message)).getText().toString());
        prompt.findViewById(R.id.dlg_confirm_btn).performClick();
        open(confirm, PrivateSpaceActivity.class);
    }

    @Test
    public void unlockOpensPrivateSpaceOnlyForTheRightPin() {
        PasswordStore.setPassword(PIN);
        Activity auth = enter(PasswordAuthActivity.class);
        // A wrong PIN shows a toast, starts no screen and leaves the auth screen open for another
        // try.
        type(auth, "1111");
        assertEquals(text(R.string.private_space_auth_password_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertFalse(auth.isFinishing());

        type(auth, PIN);
        assertTrue(auth.isFinishing());
        open(auth, PrivateSpaceActivity.class);
    }

    @Test
    public void pinIsChangedFromThePrivateSpaceMenu() {
        PrivateSpaceActivity space = unlock().get();
        // The overflow button fills the activity's popupMenu, and its modify-PIN item starts the
        // auth screen.
        space.findViewById(R.id.menu_more).performClick();
        space.popupMenu.getContentView().findViewById(R.id.modify_pin_btn).performClick();

        // Changing the PIN first asks for the current one, then goes through the same new and
        // confirm pair as the first entry. This time it ends with a toast and a return to the
        // private space instead of the prompt dialog.
        Activity auth = open(space, PasswordAuthActivity.class).get();
        type(auth, PIN);
        Activity newPin = open(auth, PasswordNewActivity.class).get();
        type(newPin, "5678");
        Activity confirm = open(newPin, PasswordConfirmActivity.class).get();
        type(confirm, "5678");

        assertEquals(text(R.string.private_space_password_modify_success_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(DigestUtil.digest("5678".getBytes()), PasswordStore.getPassword());
        assertTrue(confirm.isFinishing());
        open(confirm, PrivateSpaceActivity.class);
    }

    @Test
    public void leavingTheAppCoversPrivateSpaceUntilThePinIsEntered() {
        ActivityController<PrivateSpaceActivity> space = unlock();
        // Fetched once before leaving: the same cover view must be hidden after the PIN is entered
        // again.
        View cover = space.get().findViewById(R.id.private_cover_view);

        PasswordAuthActivity auth = leaveAndComeBack(space);
        // The auth screen started on return is marked with the is_from_background extra.
        assertTrue(auth.getIntent().getBooleanExtra("is_from_background", false));
        type(auth, PIN);
        back(auth, space);
        assertFalse(space.get().isFinishing());
        assertEquals(View.GONE, cover.getVisibility());

        // Backing out of the PIN screen closes the private space instead.
        auth = leaveAndComeBack(space);
        // Pressing back on the auth screen finishes it, and the private space then finishes as
        // well instead of showing.
        auth.onBackPressed();
        back(auth, space);
        assertTrue(space.get().isFinishing());
    }

    @Test
    public void importedVideoMovesIntoPrivateSpace() throws Exception {
        // A 2 MiB file in the public Movies folder, where the scan finds it as an ordinary video.
        File video = writeVideo(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "clip.mp4");
        ActivityController<PrivateSpaceActivity> space = unlock();
        VideoRecordManager manager = scanFor(video);
        moveIn(space);
        assertEquals(text(R.string.private_space_add_success_toast), ShadowToast.getTextOfLatestToast());
        // The moved file keeps its name with ".wnow" appended and lands in PRIVATE_DIR.
        assertTrue(new File(Paths.PRIVATE_DIR, "clip.mp4.wnow").isFile());
        // The plain record for the original path is gone, and an encrypted record for the private
        // path has taken its place.
        assertFalse(uris(manager.records.getSortedRecords()).contains(video.getPath()));
        assertTrue(uris(manager.records.getSortedEncryptedRecords()).contains(Paths.PRIVATE_DIR + "/clip.mp4.wnow"));
        assertNotNull(card(space.get(), "clip"));
        // A move: the next scan finds the video in the private folder only.
        assertFalse(video.exists());
        rescan(manager);
        assertFalse(uris(manager.records.getSortedRecords()).contains(video.getPath()));
    }

    @Test
    public void videoMovedOutReturnsToFilesUnlessTheNameIsTaken() throws Exception {
        // A file placed in the private folder beforehand, which the scan records as an encrypted
        // video.
        File hidden = writeVideo(new File(Paths.PRIVATE_DIR), "home.mp4.wnow");
        PrivateSpaceActivity space = unlock().get();
        VideoRecordManager manager = scanFor(hidden);
        // A file with the name the video would get back in FILES_DIR, where moving out puts it, so
        // the first move-out finds its target taken.
        File taken = writeVideo(new File(Paths.FILES_DIR), "home.mp4");

        moveOut(space);
        // A refused move changes nothing: the card stays and the database still holds the private
        // path.
        assertEquals(text(R.string.private_space_decrypt_dest_file_exist_toast), ShadowToast.getTextOfLatestToast());
        assertNotNull(card(space, "home"));
        assertNotNull(VideoRecordDBHelper.queryVideoRecord(hidden.getPath()));

        assertTrue(taken.delete());
        moveOut(space);
        assertEquals(text(R.string.private_space_remove_success_toast), ShadowToast.getTextOfLatestToast());
        // Once the blocker is gone, the video reappears at exactly that path, without the ".wnow"
        // suffix.
        assertTrue(taken.isFile());
        assertTrue(uris(manager.records.getSortedRecords()).contains(taken.getPath()));
        assertFalse(uris(manager.records.getSortedEncryptedRecords()).contains(hidden.getPath()));
        assertNull(card(space, "home"));
        assertFalse(hidden.exists());
        // The rescan checks that the removed private file is not found again.
        rescan(manager);
        assertFalse(uris(manager.records.getSortedEncryptedRecords()).contains(hidden.getPath()));
    }

    @Test
    public void videoMovedInStaysInFilesWhenTheNameIsTaken() throws Exception {
        File video = writeVideo(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "clip.mp4");
        // A private file already named clip.mp4.wnow takes the name that clip.mp4 would get in the
        // private folder.
        writeVideo(new File(Paths.PRIVATE_DIR), "clip.mp4.wnow");
        ActivityController<PrivateSpaceActivity> space = unlock();
        scanFor(video);
        moveIn(space);
        assertEquals(text(R.string.private_space_encrypt_dest_file_exist_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(video.isFile());
        // A refused move leaves both the file and its database record in place.
        assertNotNull(VideoRecordDBHelper.queryVideoRecord(video.getPath()));
    }

    private void moveIn(ActivityController<PrivateSpaceActivity> space) throws Exception {
        // The add button starts PrivateFileSelectorActivity, where the video is picked. Only a
        // card whose title starts with "clip" is chosen.
        space.get().findViewById(R.id.menu_add).performClick();
        final Activity selector = open(space.get(), PrivateFileSelectorActivity.class).get();
        card(selector, "clip").performClick();
        selector.findViewById(R.id.edit_bar_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_confirm_btn).performClick();
        // The move runs off the main thread and ends with the selector finishing, so the test
        // polls for that before returning to the private space.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return selector.isFinishing();
            }
        });
        back(selector, space);
    }

    private void moveOut(Activity space) throws Exception {
        // A long press on the "home" card enters select mode with that card selected, which shows
        // the bottom edit bar.
        card(space, "home").performLongClick();
        final View editBar = space.findViewById(R.id.edit_bar_bottom);
        assertEquals(View.VISIBLE, editBar.getVisibility());
        // The move-out button must be enabled once a card is selected; it asks for confirmation
        // with a dialog.
        View moveOut = space.findViewById(R.id.btn_private_space);
        assertTrue(moveOut.isEnabled());
        moveOut.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_confirm_btn).performClick();
        // The result leaves select mode.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return editBar.getVisibility() == View.GONE;
            }
        });
    }

    /** The main screen's private-space button: PrivacyGuide picks the PIN screen. */
    private <T extends Activity> T enter(Class<T> pinScreen) {
        // Builds a fresh MainActivity each time and records its controller, so open() can pause
        // and stop it when the PIN screen starts.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        main.get().findViewById(R.id.nav_private_space).performClick();
        return open(main.get(), pinScreen).get();
    }

    private ActivityController<PrivateSpaceActivity> unlock() {
        // Stores the PIN directly, so the button leads to the auth screen rather than the new-PIN
        // screen.
        PasswordStore.setPassword(PIN);
        Activity auth = enter(PasswordAuthActivity.class);
        type(auth, PIN);
        return open(auth, PrivateSpaceActivity.class);
    }

    private PasswordAuthActivity leaveAndComeBack(ActivityController<PrivateSpaceActivity> space) {
        // Stopping the only started activity sends the app to the background. setUp reset
        // ForegroundTracker's count, so this stop is what makes that count reach zero.
        space.pause().stop();
        // Runs one second of queued main-thread work, so the delayed background handling has shown
        // the cover before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, space.get().findViewById(R.id.private_cover_view).getVisibility());
        // Coming back makes the private space start the auth screen, which open() then builds from
        // the intent.
        space.restart().resume();
        return open(space.get(), PasswordAuthActivity.class).get();
    }

    /** Starts the screen that the given one asked for; the given one goes behind it, or away if finishing. */
    private <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        // Takes and consumes the intent the screen started. If none was started, the next line
        // fails on a null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<?> previous = controllerOf(from);
        // Follows Android's order: the old screen pauses, the new one is created and resumed, then
        // the old one stops.
        previous.pause();
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        previous.stop();
        // Finishing screens are destroyed; the rest stay stopped so back() can bring them forward
        // again.
        if (from.isFinishing()) {
            previous.destroy();
        }
        return controller;
    }

    /** The finished screen goes away and the one under it comes back. */
    private void back(Activity finished, ActivityController<?> under) {
        assertTrue(finished.isFinishing());
        ActivityController<?> top = controllerOf(finished);
        // Android's order for going back: the top screen pauses, the one under it restarts and
        // resumes, then the top one stops and is destroyed.
        top.pause();
        under.restart().resume();
        top.stop().destroy();
    }

    private ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : opened) {
            // Compares by identity, because each controller wraps exactly one activity instance.
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError(activity);
    }

    /** Taps the PIN's digits on the screen's own keypad. */
    private static void type(Activity activity, String pin) {
        // Runs pending main-thread work first, so the keypad is laid out before its keys are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup keyboard = (ViewGroup) activity.findViewById(R.id.custom_keyboard);
        for (char digit : pin.toCharArray()) {
            // With id 0, find() returns the first TextView, in depth-first order, whose text
            // starts with the digit. For "2580" it taps the keys showing 2, 5, 8 and 0 in that
            // order.
            find(keyboard, String.valueOf(digit), 0).performClick();
        }
        // Runs the work the last key posted, such as checking the PIN and starting the next
        // screen, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list card whose title starts with the given text, or null. */
    private static View card(Activity activity, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        // Only rows currently laid out are children of the list, so a card scrolled out of view is
        // not found.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The match is a prefix of the tv_title text, so "clip" finds a card titled
            // "clip.mp4".
            if (find((ViewGroup) list.getChildAt(i), title, R.id.tv_title) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Searches depth-first and returns the first TextView whose text starts with the given text
     * and whose id matches, where id 0 accepts any id. Groups are descended into but never
     * returned themselves.
     */
    private static View find(ViewGroup group, String text, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, text, id);
                if (found != null) {
                    return found;
                }
            } else if (child instanceof TextView && ((TextView) child).getText().toString().startsWith(text)
                    && (id == 0 || child.getId() == id)) {
                return child;
            }
        }
        return null;
    }

    private static File writeVideo(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        // Gives the file 2 * 1024 * 1024 = 2,097,152 bytes, all zero; only its name, place and
        // size matter to the scan.
        out.setLength(2 * 1024 * 1024);
        out.close();
        return file;
    }

    /** Runs the app's own rescan until it holds the file and has saved it. */
    private static VideoRecordManager scanFor(final File file) throws Exception {
        final VideoRecordManager manager = VideoRecordManager.getInstance();
        // Waits on two things, because the scan fills the manager's records and writes the
        // database asynchronously, and the tests check both.
        manager.startScan(false);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return manager.records.get(file.getPath()) != null
                        && VideoRecordDBHelper.queryVideoRecord(file.getPath()) != null;
            }
        });
        return manager;
    }

    /** The main screen's pull to refresh: the app's own rescan, run to its end. */
    private static void rescan(final VideoRecordManager manager) throws Exception {
        Callable<Boolean> idle = new Callable<Boolean>() {
            public Boolean call() {
                // Reads the manager's private scanning flag, which has no public getter.
                return !(Boolean) ReflectionHelpers.getField(manager, "scanning");
            }
        };
        // The first wait lets any scan already running end, so the second wait ends with the scan
        // this call starts.
        waitFor(idle);
        manager.startScan(false);
        waitFor(idle);
    }

    private static List<String> uris(List<VideoRecord> records) {
        List<String> uris = new ArrayList<>();
        for (VideoRecord record : records) {
            uris.add(record.getUri());
        }
        return uris;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 1000 times. Each round sleeps 10 ms so background threads move on, then runs
        // 10 ms of main-thread work so their posted results arrive. That is at least 10 s before
        // giving up.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Checks once more after the loop, so a condition that never became true fails the test
        // here.
        assertTrue(done.call());
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
