/*
 * Runs the video player activity end to end under Robolectric. Each test writes zero-filled video
 * files, stores their records through the GreenDao DAO and opens them with PlayerLauncher.launch.
 * It then drives the activity with clicks, touches and key events, moving the main looper's clock
 * forward by hand. setUp puts a listener on the shared VodPlayerHolder that builds playlists from
 * the test's folder list and logs each position save, both in memory and in the database. The
 * launch, presenter, waitFor and idle helpers are shared by the tests and rely on setUp having
 * already initialised the context holder and the database.
 */
package com.cyvolio.vodplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.thunder.common.app.AppContextHolder;
import com.cyvolio.thunder.common.database.DataLoadListener;
import com.cyvolio.thunder.common.database.GreenDaoDatabase;
import com.cyvolio.thunder.common.database.helper.VideoRecordDBHelper;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.vodplayer.audiotrack.store.AudioTrackStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The player's jobs, each started from PlayerLauncher.launch with video files the test writes. */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerJobsTest {
    /**
     * The Robolectric application, fetched again before each test.
     */
    private Application app;
    /**
     * Every record that video() gave a folder name, in the order it was created; loadPlayList
     * hands back the ones whose source key matches the key asked for.
     */
    private final List<VideoRecord> folder = new ArrayList<>();
    /**
     * Saved positions as "uri@position", in the order the player saved them, so index 0 is the
     * first save of a test.
     */
    private final List<String> saved = new ArrayList<>();

    @Before
    public void setUp() {
        // The context holder and the database are set up before any video() call, because video()
        // inserts through the DAO.
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        GreenDaoDatabase.getInstance().init(app);
        // The holder is a singleton, so the listener is replaced in every test; otherwise it would
        // still point at an earlier test's folder and saved lists.
        VodPlayerHolder.getInstance().listener = new VodPlayerHolder.Listener() {
            @Override public boolean isHasSwitchToBackground() { return false; }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void markSwitchedToBackground() { }
            // The answer comes at once, on the calling thread, in insertion order; a key no record
            // carries produces an empty list.
            @Override public void loadPlayList(boolean hasEncrypt, String sourceKey, DataLoadListener<ArrayList<VideoRecord>> listener) {
                ArrayList<VideoRecord> list = new ArrayList<>();
                for (VideoRecord record : folder) {
                    if (TextUtils.equals(record.getSourceKey(), sourceKey)) list.add(record);
                }
                listener.onLoaded(list);
            }
            // Needs a database row for uri, which video() inserts for each file it writes; the
            // position is both logged and written back to that row.
            @Override public void savePlayRecord(String uri, long position) {
                saved.add(uri + "@" + position);
                VideoRecord record = VideoRecordDBHelper.queryVideoRecord(uri);
                record.setPlayPosition(position);
                VideoRecordDBHelper.getDao().update(record);
            }
        };
    }

    /** A video file of the given size (the player stand-in plays one millisecond per byte). */
    private VideoRecord video(String name, int bytes, String folderName) throws Exception {
        // The file's byte count sets the video's length, so 60000 bytes gives a 60-second video.
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        // The record's uri is the file path; tests compare it with playParams.url and delete the
        // file through it.
        VideoRecord record = new VideoRecord(null, file.getPath(), name, bytes, 720, 1280, 0L, bytes,
                null, folderName, null, false, null, 0L, 0L, 0L);
        VideoRecordDBHelper.getDao().insert(record);
        // A null folder keeps the record out of every playlist, which the playlist test uses for a
        // lone video.
        if (folderName != null) {
            folder.add(record);
        }
        return record;
    }

    /**
     * Runs the activity through setup and then gives it window focus, as a window on screen would
     * have.
     */
    private static VodPlayerActivity start(Intent intent) {
        VodPlayerActivity activity = Robolectric.buildActivity(VodPlayerActivity.class, intent).setup().get();
        activity.onWindowFocusChanged(true);
        return activity;
    }

    /**
     * Robolectric records the launcher's startActivity rather than running it, so the recorded
     * intent is taken and built here.
     */
    static VodPlayerActivity launch(VideoRecord record) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayerLauncher.launch(app, record, "3", 0);
        // getNextStartedActivity removes the intent it returns, so the next call gets the activity
        // started after it.
        final VodPlayerActivity activity = start(shadowOf(app).getNextStartedActivity());
        // The engine finishes opening in a task posted to the looper, so playback only starts
        // after the looper has run.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception { return presenter(activity).player.isPlaying(); }
        });
        return activity;
    }

    /**
     * Reads the activity's private playerController field; renaming that field breaks the tests
     * only when they run, not when they compile.
     */
    static VodPlayerPresenter presenter(VodPlayerActivity activity) throws Exception {
        Field field = VodPlayerActivity.class.getDeclaredField("playerController");
        field.setAccessible(true);
        return (VodPlayerPresenter) field.get(activity);
    }

    /**
     * The engine's own position, which moves with SystemClock uptime, so it changes only when
     * idle() moves the looper clock.
     */
    static int position(VodPlayerPresenter presenter) {
        return presenter.player.player.getPosition();
    }

    /** Runs the main looper (and so the clock) in 10 ms steps while background tasks finish. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 10 ms looper time (5 s) plus 5 ms of real sleep, which lets worker
        // threads advance; if the condition still fails, the assert reports it.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            idle(10);
            Thread.sleep(5);
        }
        assertTrue(condition.call());
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View menuItem(VodPlayerActivity activity, int id) {
        // Opens the menu on each call and then idles so the fragment transaction commits before
        // the fragment is looked up.
        activity.findViewById(R.id.iv_menu).performClick();
        idle(10);
        Fragment menu = activity.getSupportFragmentManager().findFragmentByTag("fragment_menu");
        return menu.getView().findViewById(id);
    }

    /**
     * RecyclerView creates child rows only after measure and layout, so getChildAt would return
     * nothing without this fixed 1080x1920 pass.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void opensAndPlaysResumingTheSavedPositionAndReportsAMissingFile() throws Exception {
        // A 60000-byte file plays for 60 s; the 20000 ms saved position shows up as "00:00:20" in
        // the resume toast.
        VideoRecord record = video("a.mp4", 60000, "Movies");
        record.setPlayPosition(20000);
        VideoRecordDBHelper.getDao().update(record);

        VodPlayerPresenter presenter = presenter(launch(record));
        assertEquals(record.getUri(), presenter.playParams.url);
        // The comparison is >= because waitFor may already have moved the clock past the resumed
        // position.
        assertTrue(position(presenter) >= 20000);
        assertEquals("Resumed at 00:00:20", ShadowToast.getTextOfLatestToast());

        // The row stays in the database while its file is deleted, so the launch finds the record
        // but not the file.
        VideoRecord missing = video("gone.mp4", 10, "Movies");
        new File(missing.getUri()).delete();
        PlayerLauncher.launch(app, missing, "3", 0);
        VodPlayerActivity activity = start(shadowOf(app).getNextStartedActivity());
        // Gives the failed open one second of looper time to show the error view.
        idle(1000);
        assertEquals("The file does not exist", ((TextView) activity.findViewById(R.id.tv_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_playing_error_view).getVisibility());

        // Another app's content address whose provider has no row for it is played by the address itself.
        Robolectric.setupContentProvider(NoRows.class, "shared.videos");
        Uri shared = Uri.parse("content://shared.videos/clip");
        // The intent targets the activity directly, the way another app would open the address,
        // without going through PlayerLauncher.
        VodPlayerActivity viewer = start(new Intent(Intent.ACTION_VIEW, shared).setClass(app, VodPlayerActivity.class));
        assertEquals(shared.toString(), presenter(viewer).playParams.url);
    }

    /** Another app's provider that knows no row for the address it is asked for. */
    public static final class NoRows extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The cursor has display-name and data columns but no rows, so a lookup of the address
         * finds nothing.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            return new MatrixCursor(new String[] {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA});
        }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void controlsPauseSaveSeekVolumeLockAndBackTwiceToQuit() throws Exception {
        // 120000 bytes make a 2-minute video, which leaves room for the 15 s forward jump.
        VideoRecord record = video("a.mp4", 120000, "Movies");
        VodPlayerActivity activity = launch(record);
        VodPlayerPresenter presenter = presenter(activity);

        activity.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(presenter.player.isPaused());
        // Pausing saves the current position, which becomes the first entry in saved.
        assertEquals(record.getUri() + "@" + presenter.playState.position, saved.get(0));
        activity.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(presenter.player.isPlaying());

        // No idle runs between this read and the click, so the clock does not move and the jump
        // comes out at exactly from + 15000.
        int from = presenter.playerView.getUIParams().position;
        activity.findViewById(R.id.btn_play_forward).performClick();
        assertEquals(from + 15000, position(presenter));

        // an upward swipe on the left half raises the volume; a volume key shows the volume indicator
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        View surface = activity.findViewById(R.id.vod_player_layout);
        // A quarter of the width is in the left half; starting three quarters of the way down
        // leaves room for a 150 px upward swipe.
        int x = surface.getWidth() / 4, y = surface.getHeight() * 3 / 4;
        long t = SystemClock.uptimeMillis();
        // Five moves, 30 px up and 20 ms apart each, add up to 150 px over 100 ms.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 150, 0));
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        // a sideways swipe previews the seek on a worker thread, which ends with the screen
        t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves of 40 px to the right add up to a 200 px horizontal swipe.
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + i * 40, y, 0));
        }
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + 200, y, 0));
        // The thread is kept so the test can check that it ends once the player view is detached.
        Thread thumbnails = presenter.playerView.thumbnailThread;
        assertTrue(thumbnails.isAlive());
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_center_icon_progress).getVisibility());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // While the screen is locked, back is ignored; the lock is released again before the
        // double-back check.
        activity.findViewById(R.id.btn_lock).performClick();
        assertTrue(presenter.playerView.screenLocked);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_lock).performClick();

        // The first back only shows the toast; the second one finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Press back again to quit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
        ((ViewGroup) presenter.playerView.getParent()).removeView(presenter.playerView);
        // Waits up to 5 s of real time for the preview thread to end after its view leaves the
        // window.
        thumbnails.join(5000);
        assertFalse(thumbnails.isAlive());
    }

    @Test
    public void playlistRowNextAndEndOfVideoPlayTheNeighbourWrapping() throws Exception {
        // Five-second videos are short enough for play completion to come within a single waitFor
        // budget.
        final VideoRecord first = video("a.mp4", 5000, "Movies");
        final VideoRecord second = video("b.mp4", 5000, "Movies");
        VodPlayerActivity activity = launch(first);
        final VodPlayerPresenter presenter = presenter(activity);

        activity.findViewById(R.id.btn_playlist).performClick();
        idle(10);
        Fragment playlist = activity.getSupportFragmentManager().findFragmentByTag("fragment_playlist");
        RecyclerView rows = (RecyclerView) playlist.getView().findViewById(R.id.recyclerView);
        layout(rows);
        // There are two rows because c.mp4 does not exist yet and both files share the folder.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row index 1 is b.mp4, the second record in insertion order.
        rows.getChildAt(1).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return second.getUri().equals(presenter.playParams.url) && presenter.player.isPlaying(); }
        });

        // the end of the last video plays the first again
        waitFor(new Callable<Boolean>() {
            // b.mp4 is the last entry, so when it ends the playlist wraps back to a.mp4.
            public Boolean call() { return first.getUri().equals(presenter.playParams.url) && presenter.player.isPlaying(); }
        });
        // "Previous" from the first entry wraps round to the last one.
        activity.findViewById(R.id.btn_play_prev).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return second.getUri().equals(presenter.playParams.url); }
        });

        // a video outside any folder closes the player at its end
        final VodPlayerActivity alone = launch(video("c.mp4", 5000, null));
        // The lone video's playlist is empty, so reaching its end finishes the activity.
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return alone.isFinishing(); }
        });
    }

    @Test
    public void speedMenuSetsThePlayerSpeed() throws Exception {
        VodPlayerActivity activity = launch(video("a.mp4", 60000, "Movies"));
        VodPlayerPresenter presenter = presenter(activity);

        // The third speed option stores "125" under config 104, which the engine reads as a
        // percentage.
        menuItem(activity, R.id.rb_speed_3).performClick();
        assertEquals("125", presenter.player.player.getConfig(104));
        assertEquals(125, presenter.playParams.playSpeed);
        int from = position(presenter);
        // With a paused looper, one second at 125 percent moves the position by exactly 1000 × 125
        // / 100 = 1250 ms.
        idle(1000);
        assertEquals(from + 1250, position(presenter));
    }

    @Test
    public void floatWindowAsksForPermissionPlaysOnAndGoesBackFullscreen() throws Exception {
        VideoRecord record = video("a.mp4", 60000, "Movies");
        VodPlayerActivity activity = launch(record);

        // While overlays are not allowed, the float-window item shows a dialog that asks for the
        // permission.
        ShadowSettings.setCanDrawOverlays(false);
        menuItem(activity, R.id.tv_float_window).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.dismiss();

        ShadowSettings.setCanDrawOverlays(true);
        idle(3000);
        // The player's once-a-second progress tick (real time) records where it has reached.
        final VodPlayerPresenter presenter = presenter(activity);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return presenter.playState.position >= 3000; }
        });
        // The position is taken before the switch, so the window can be checked for resuming at or
        // after it.
        final long reached = presenter.playState.position;
        menuItem(activity, R.id.tv_float_window).performClick();
        assertTrue(activity.isFinishing());
        // The service opens the video before the finishing activity is destroyed, as on Android.
        Intent service = shadowOf(app).getNextStartedService();
        // Robolectric only records started services, so the service is built and sent its start
        // command here.
        Robolectric.buildService(VodPlayerFloatWindowService.class, service).create().startCommand(0, 1);
        final FloatWindowManager window = FloatWindowManager.getInstance(app);
        assertTrue(window.started);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return window.player.player.isPlaying(); }
        });
        assertTrue(position(window.player) >= reached);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return window.player.playState.position > reached; }
        });
        long at = window.player.playState.position;

        // The fullscreen button stops the window, gives up audio focus with the window's listener
        // and starts the activity again.
        window.floatView.findViewById(R.id.iv_fullscreen).performClick();
        assertFalse(window.started);
        assertEquals(window.audioFocusListener,
                shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());
        final VodPlayerActivity back = start(shadowOf(app).getNextStartedActivity());
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception { return presenter(back).player.isPlaying(); }
        });
        assertEquals(record.getUri(), presenter(back).playParams.url);
        // The activity picks up at or after the point the window had reached.
        assertTrue(position(presenter(back)) >= at);
    }

    @Test
    public void audioTrackDialogSwitchesTheTrackAndReopeningRestoresIt() throws Exception {
        VideoRecord record = video("a.mp4", 60000, "Movies");
        VodPlayerActivity activity = launch(record);
        VodPlayerPresenter presenter = presenter(activity);

        menuItem(activity, R.id.tv_audio_track).performClick();
        idle(10);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("TAG");
        RecyclerView rows = (RecyclerView) dialog.getView().findViewById(R.id.rv_audio_track);
        layout(rows);
        // The engine reports two audio tracks, so the dialog shows two rows.
        assertEquals(2, rows.getAdapter().getItemCount());
        View japanese = rows.getChildAt(1);
        assertEquals("Audio track 2 - Japanese", ((TextView) japanese.findViewById(R.id.tv_audio_track_name)).getText().toString());
        japanese.performClick();
        dialog.getView().findViewById(R.id.tv_audio_confirm).performClick();
        // Config 403 holds the chosen track index as a string; index 1 is the Japanese track.
        assertEquals("1", presenter.player.player.getConfig(403));
        // The choice is written to AudioTrackStore in the background under the file name, so the
        // test polls until it appears.
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return AudioTrackStore.findAudioTrack("a.mp4") != null; }
        });

        // Reopening the same record after finishing reads the stored track and sets config 403
        // back to "1".
        activity.finish();
        assertEquals("1", presenter(launch(record)).player.player.getConfig(403));
    }
}
