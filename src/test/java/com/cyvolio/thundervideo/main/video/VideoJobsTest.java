/*
 * Tests the video lists against files written to Robolectric's external storage. It covers the
 * scan and its folder watchers, the saved list loaded on the next start, the recent list, folders
 * and their kept sort order, playing, selection, and the card options. Every test begins as a new
 * process: restart() ends the old video manager and its watchers, and setUp clears SourceRegistry,
 * FileOrderSettings and the database and puts the public folders in the storage root. The manager
 * reports through RecordsChangeListener, which Lists keeps. waitFor polls a condition for up to 20
 * s while running the main looper, so scans, file events and database writes can be awaited.
 * Screens are built from the intents the app starts, and rows are read from RecyclerView view
 * holders.
 */
package com.cyvolio.thundervideo.main.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.thundervideo.AppProcess;
import com.cyvolio.share.XLShareActivity;
import com.cyvolio.thunder.common.database.DataLoadListener;
import com.cyvolio.thunder.common.database.GreenDaoDatabase;
import com.cyvolio.thunder.common.database.helper.VideoRecordDBHelper;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thundervideo.main.MainActivity;
import com.cyvolio.thundervideo.main.scan.MediaFileManager;
import com.cyvolio.thundervideo.main.scan.SourceRegistry;
import com.cyvolio.thundervideo.main.video.folder.FolderListFragment;
import com.cyvolio.thundervideo.main.video.list.VideoListActivity;
import com.cyvolio.thundervideo.main.video.list.VideoListFragment;
import com.cyvolio.thundervideo.main.video.manager.FileOrderSettings;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;
import com.cyvolio.vodplayer.VodPlayerActivity;
import com.cyvolio.vodplayer.model.VodPlayerParams;
import com.n0909.watchnowpro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The video lists' jobs, on video files written to the test's external storage and found by the
 * app's own scan.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    /** Over the 1 MiB floor: "1.4 MB", and 25 minutes long for the engine stand-in (1 ms a byte). */
    private static final int SIZE = 1500000;
    /**
     * A fixed modification time in milliseconds. Tests set files relative to it, such as T - 60000
     * for a minute older, to fix the order of the newest-first lists.
     */
    private static final long T = 1600000000000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The external storage directory, set in setUp; file() places every test file under it.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        // The app's singletons outlive a test: each test starts like a fresh process on its storage.
        restart();
        ReflectionHelpers.setStaticField(SourceRegistry.class, "instance", null);
        ReflectionHelpers.setStaticField(FileOrderSettings.class, "instance", null);
        ReflectionHelpers.setField(GreenDaoDatabase.getInstance(), "mDaoMaster", null);
        GreenDaoDatabase.getInstance().init(app);
        root = Environment.getExternalStorageDirectory();
        // As on a device, the public folders (Movies, Download, DCIM) lie in the storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        // Only these public folders are made up front; file() creates any other folder a test
        // needs.
        for (String dir : new String[] {"Movies", "Download", "DCIM/Camera"}) {
            new File(root, dir).mkdirs();
        }
    }

    @After
    public void tearDown() throws Exception {
        restart();
    }

    @Test
    public void scanFindsVideosFollowsWatchedFoldersAndNextStartLoadsTheSavedList() throws Exception {
        // Videos in a public folder, the camera folder, a messenger folder and an arbitrary deep
        // folder: the scan must find all four.
        File a = video("Movies", "a.mp4", T);
        File b = video("DCIM/Camera", "b.mpeg", T);
        File c = video("WhatsApp/Media/WhatsApp Video", "c.mkv", T);
        File d = video("x/y/z", "d.avi", T);
        // Exactly 1,048,576 bytes, which is not over the floor, so it is left out.
        file("Download", "small.mp4", 1024 * 1024, T);
        // Left out despite the video extension, as are the dot-file and the .txt file below.
        video("Movies", ".hidden.mp4", T);
        video("Movies", "notes.txt", T);

        Lists lists = start();
        assertEquals(paths(a, b, c, d), paths(lists.records));
        VideoRecord rc = find(lists.records, c);
        assertEquals("c.mkv", rc.getTitle());
        // Every file reports 1280x720. Its duration equals its byte count, here 1,500,000 ms.
        assertEquals(1280, rc.getWidth());
        assertEquals(720, rc.getHeight());
        assertEquals(SIZE, rc.getDuration());
        assertEquals(SIZE, rc.getSize());
        // The source tag comes from the folder: a file under WhatsApp/... is tagged "WhatsApp".
        assertEquals("WhatsApp", rc.getSourceTag());
        assertEquals(paths(a, b, c, d), paths(saved()));

        // Files removed from and written to a watched folder leave and join the list without a scan.
        assertTrue(a.delete());
        // A final copy, so the anonymous conditions below can read it.
        final Lists watched = lists;
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return find(watched.records, a) == null; }
        });
        final File e = video("Movies", "e.mp4", T);
        // Only these reported events bring the new file into the list; writing it alone does not.
        written(e);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return find(watched.records, e) != null; }
        });
        // The watcher's changes reach the database as well as the in-memory list.
        assertEquals(paths(b, c, d, e), paths(saved()));

        // Next start, after a file went away unwatched: the saved list first, then the scan's.
        assertTrue(d.delete());
        restart();
        final CountDownLatch shown = new CountDownLatch(1);
        // Queued on the scan executor before loadData, so the scan that loadData starts waits
        // behind this task until the latch opens.
        TaskExecutor.scanExecutor.execute(new Runnable() {
            public void run() {
                try {
                    shown.await(); // holds the scan until the saved list is on screen
                } catch (InterruptedException ignored) {
                }
            }
        });
        final AtomicReference<List<VideoRecord>> loaded = new AtomicReference<>();
        VideoRecordManager.getInstance().loadData(new VideoRecordManager.RecordsLoadedListener() {
            public void onRecordsLoaded(List<VideoRecord> records, List<VideoRecord> encrypted) {
                loaded.set(records);
                shown.countDown();
            }
        });
        Lists next = new Lists();
        VideoRecordManager.getInstance().addListener(next);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return loaded.get() != null; }
        });
        // The saved list still holds d, because nothing has checked the disk since d was deleted.
        assertEquals(paths(b, c, d, e), paths(loaded.get()));
        waitFor(next.scanned());
        // The scan that runs after the latch opens drops d from both the shown and the saved list.
        assertEquals(paths(b, c, e), paths(next.records));
        assertEquals(paths(b, c, e), paths(saved()));
    }

    @Test
    public void recentListShowsNewestFirstWithDetailsAndPullToRefreshRescans() throws Exception {
        video("Movies", "older.mp4", T - 60000);
        video("WhatsApp/Media/WhatsApp Video", "newer.mkv", T);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = list(main, VideoListFragment.class);
        // Waits until both rows exist and the last one is bound, so card() finds a view holder at
        // each position.
        waitFor(count(list, 2));

        View first = card(list, 0);
        assertEquals("newer.mkv", text(first, R.id.tv_title));
        // 1,500,000 bytes / 1,048,576 = 1.43, shown as "1.4 MB". 1,500,000 ms is 25 minutes, shown
        // as "00:25:00".
        assertEquals("1.4 MB", text(first, R.id.tv_size));
        assertEquals("00:25:00", text(first, R.id.tv_duration));
        assertEquals("WhatsApp", text(first, R.id.tv_source));
        // Gives the poster thumbnail time to load before its drawable is checked.
        idle(600);
        assertNotNull(((ImageView) first.findViewById(R.id.iv_poster)).getDrawable());
        assertEquals("older.mp4", text(card(list, 1), R.id.tv_title));
        assertEquals("Movies", text(card(list, 1), R.id.tv_source));

        video("x/y", "latest.mp4", T + 60000);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) ((View) list.getParent());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        waitFor(count(list, 3));
        // The new file's time is T + 60000, the newest, so it takes the top row.
        assertEquals("latest.mp4", text(card(list, 0), R.id.tv_title));

        // A video that grew shows its new size after the next scan.
        Lists scan = new Lists();
        // Added before the second refresh, so this listener's done flag marks the end of that scan
        // and not an earlier one.
        VideoRecordManager.getInstance().addListener(scan);
        // Same name and time, but 3,000,000 bytes: 3,000,000 / 1,048,576 = 2.86, shown as "2.9
        // MB". The size change alone must be picked up.
        file("Movies", "older.mp4", 2 * SIZE, T - 60000);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        waitFor(scan.scanned());
        idle(10);
        // older.mp4 is the oldest of the three, so it is in the last row, position 2.
        assertEquals("2.9 MB", text(card(list, 2), R.id.tv_size));
    }

    @Test
    public void foldersGroupVideosAndOpenThemSortedByTheKeptOrder() throws Exception {
        video("Movies", "b.mp4", T);
        video("Movies", "a.mp4", T - 60000);
        video("WhatsApp/Media/WhatsApp Video", "w.mp4", T);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView folders = list(main, FolderListFragment.class);
        waitFor(count(folders, 2));

        View movies = row(folders, "Movies");
        assertEquals("2 videos", text(movies, R.id.videoCountTextView));
        // The row sums its videos' sizes: 2 * 1,500,000 = 3,000,000 bytes, shown as "2.9 MB".
        assertEquals("2.9 MB", text(movies, R.id.folderSizeTextView));
        idle(600);
        assertNotNull(((ImageView) movies.findViewById(R.id.iv_poster_1)).getDrawable());
        // One video is counted in the singular, "1 video".
        assertEquals("1 video", text(row(folders, "WhatsApp"), R.id.videoCountTextView));

        movies.performClick();
        VideoListActivity folder = Robolectric.buildActivity(VideoListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView grid = (RecyclerView) folder.findViewById(R.id.recyclerView);
        // The default order puts b.mp4 (time T) before a.mp4 (T - 60000), newest first.
        assertEquals(Arrays.asList("b.mp4", "a.mp4"), titles(grid));
        assertEquals("2 videos 2.9 MB", ((TextView) folder.findViewById(R.id.tv_description)).getText().toString());

        folder.findViewById(R.id.iv_sort).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rbtn_sort_by_name).performClick();
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), titles(grid));
        // The chosen order is kept in the "folder_file_order" preferences under "file_order".
        // Sorting by name stores 1.
        assertEquals(1, app.getSharedPreferences("folder_file_order", 0).getInt("file_order", 0));
        ReflectionHelpers.setStaticField(FileOrderSettings.class, "instance", null);
        // A fresh FileOrderSettings reads the stored order back, so the choice survives the
        // singleton being rebuilt.
        assertEquals(1, FileOrderSettings.getInstance().fileOrder);
    }

    @Test
    public void tapPlaysTheVideoFromTheListTheFolderAndTheFloatingButton() throws Exception {
        File a = video("Movies", "a.mp4", T);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(main, VideoListFragment.class);
        waitFor(count(list, 1));

        card(list, 0).performClick();
        // Each entry point passes its own "from" value to the player: "2" from the recent list,
        // "1" from a folder and "3" from the floating button.
        assertPlays(a, "2");
        card(openFolder(main, "Movies"), 0).performClick();
        assertPlays(a, "1");
        main.findViewById(R.id.btn_float_play).performClick();
        // The floating button starts the player asynchronously, so the test polls until an intent
        // is waiting.
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return shadowOf(app).peekNextStartedActivity() != null; }
        });
        assertPlays(a, "3");
    }

    @Test
    public void longPressSelectsAndTheEditBarCountsSelectAllAndUnselectAll() throws Exception {
        video("Movies", "a.mp4", T);
        video("Movies", "b.mp4", T - 1);
        // Times 1 ms apart, so the folder lists a, b, c in that order.
        video("Movies", "c.mp4", T - 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(count(list(main, VideoListFragment.class), 3));
        RecyclerView grid = openFolder(main, "Movies");
        // The edit bars are in the VideoListActivity window, reached through the grid's root view.
        View bar = grid.getRootView();
        TextView select = (TextView) bar.findViewById(R.id.edit_bar_select);

        // The long press is consumed and enters select mode with that card selected.
        assertTrue(card(grid, 0).performLongClick());
        idle(10);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.edit_bar_top).getVisibility());
        assertEquals("1 selected", text(bar, R.id.edit_bar_select_tip));
        assertEquals("Select all", select.getText().toString());
        // Select all picks all three and turns the button into "Unselect all"; a second tap clears
        // every selection.
        select.performClick();
        assertEquals("3 selected", text(bar, R.id.edit_bar_select_tip));
        assertEquals("Unselect all", select.getText().toString());
        select.performClick();
        assertEquals("0 selected", text(bar, R.id.edit_bar_select_tip));
        // The delete button is disabled while nothing is selected.
        assertFalse(bar.findViewById(R.id.btn_delete).isEnabled());
        idle(10);
        // In select mode a tap toggles the card's selection instead of playing it.
        card(grid, 1).performClick();
        assertEquals("1 selected", text(bar, R.id.edit_bar_select_tip));
        assertTrue(bar.findViewById(R.id.btn_delete).isEnabled());
        bar.findViewById(R.id.edit_bar_cancel).performClick();
        assertEquals(View.GONE, bar.findViewById(R.id.edit_bar_top).getVisibility());
    }

    @Test
    public void cardOptionsRenameShowDetailsShareAndDelete() throws Exception {
        File a = video("Movies", "a.mp4", T);
        final File b = video("Movies", "b.mp4", T - 60000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(count(list(main, VideoListFragment.class), 2));
        final RecyclerView grid = openFolder(main, "Movies");

        // Each is refused: a leading dot, a '?' character, and a 256-character name built by
        // replacing 256 NUL chars with 'x'.
        for (String bad : new String[] {".a.mp4", "a?.mp4", new String(new char[256]).replace('\0', 'x')}) {
            rename(card(grid, 0), bad);
            assertEquals("Invalid file name", ShadowToast.getTextOfLatestToast());
        }
        rename(card(grid, 0), "b.mp4");
        assertEquals("A file with this name already exists", ShadowToast.getTextOfLatestToast());
        // The spaces around the name are trimmed, so the file becomes c.mp4 in the same folder.
        rename(card(grid, 0), " c.mp4 ");
        final File c = new File(a.getParent(), "c.mp4");
        // The rename lands asynchronously, so the test polls until the grid shows the new title.
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return titles(grid).contains("c.mp4"); }
        });
        assertTrue(c.exists());
        assertFalse(a.exists());
        // The database follows the rename: the old path is gone and the new one is saved.
        assertEquals(paths(b, c), paths(saved()));

        option(card(grid, 0), R.id.tv_properties);
        View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(c.getPath(), text(details, R.id.tv_location));
        assertEquals("1.4 MB", text(details, R.id.tv_size));
        // The format shown is the file's extension.
        assertEquals("mp4", text(details, R.id.tv_format));
        assertEquals("1280x720", text(details, R.id.tv_resolution));
        assertEquals("00:25:00", text(details, R.id.tv_duration));

        option(card(grid, 0), R.id.tv_share);
        Intent share = shadowOf(app).getNextStartedActivity();
        // Sharing starts XLShareActivity with the file path in "uri" and the file name in "title".
        assertEquals(XLShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(c.getPath(), share.getStringExtra("uri"));
        assertEquals("c.mp4", share.getStringExtra("title"));

        option(card(grid, 1), R.id.tv_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete confirmation names the size of the video it would remove.
        assertEquals("Delete this video? (1.4 MB)", text(confirm.getWindow().getDecorView(), R.id.dlg_title));
        confirm.findViewById(R.id.dlg_confirm_btn).performClick();
        waitFor(count(grid, 1));
        assertFalse(b.exists());
        assertEquals(paths(c), paths(saved()));
        // The "Deleted" toast appears only after some delay, so 600 ms of main-thread work runs
        // first.
        idle(600);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }

    /** What the manager's listeners get; a scan result with scanning off ends a scan. */
    static final class Lists implements VideoRecordManager.RecordsChangeListener {
        /**
         * Volatile because the manager's callbacks may arrive on other threads, while waitFor
         * reads the fields on the test thread.
         */
        volatile List<VideoRecord> records = Collections.emptyList();
        volatile boolean done;

        public void onRecordsChanged(List<VideoRecord> list, List<VideoRecord> encrypted) {
            records = list;
        }

        public void onScanResult(boolean scanning, List<VideoRecord> list, List<VideoRecord> encrypted) {
            records = list;
            // Once any scan result arrives with scanning off, done stays true and is never reset.
            // So each Lists marks the end of only the first scan it sees, and tests add a new one
            // for each scan they await.
            done |= !scanning;
        }

        Callable<Boolean> scanned() {
            return new Callable<Boolean>() {
                public Boolean call() { return done; }
            };
        }
    }

    /** The start the launch screen makes: the saved list, then a scan. */
    private Lists start() throws Exception {
        Lists lists = new Lists();
        // The listener is added before initData, so no result of that first scan is missed.
        VideoRecordManager.getInstance().addListener(lists);
        VideoRecordManager.getInstance().initData();
        waitFor(lists.scanned());
        return lists;
    }

    private File video(String dir, String name, long modified) throws Exception {
        return file(dir, name, SIZE, modified);
    }

    private File file(String dir, String name, long size, long modified) throws Exception {
        File file = new File(root, dir + "/" + name);
        file.getParentFile().mkdirs();
        // setLength makes a file of that many zero bytes; try-with-resources closes it before its
        // time is set.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        // Set after writing, since the write itself would change the modification time.
        file.setLastModified(modified);
        return file;
    }

    /** A new process: the video manager starts over, and the old manager's folder watchers end. */
    private static void restart() throws Exception {
        // Reads the private static field rather than calling getInstance(), so no new manager is
        // created when there is none yet.
        VideoRecordManager manager = ReflectionHelpers.getStaticField(VideoRecordManager.class, "instance");
        if (manager != null) {
            AppProcess.endFolderWatchers(manager);
        }
        // Cleared, so the next getInstance() builds a new manager with nothing from the last test.
        ReflectionHelpers.setStaticField(VideoRecordManager.class, "instance", null);
    }

    private static Map<String, FileObserver> watchers(VideoRecordManager manager) {
        MediaFileManager files = ReflectionHelpers.getField(manager, "scanner");
        // The manager's private scanner holds a monitor whose observers map is keyed by folder
        // path.
        return ReflectionHelpers.getField(files.monitor, "observers");
    }

    /** The close-after-write the device reports for a new file; Robolectric's FileObserver sends none. */
    private static void written(File file) {
        // Null for a folder with no watcher, and the next line would then fail.
        FileObserver folder = watchers(VideoRecordManager.getInstance()).get(file.getParent());
        folder.onEvent(FileObserver.CREATE, file.getName());
        folder.onEvent(FileObserver.CLOSE_WRITE, file.getName());
    }

    /** The plain videos saved in the database (another test's private files may linger in the private folder). */
    private static List<VideoRecord> saved() throws Exception {
        final List<VideoRecord> rows = new ArrayList<>();
        final CountDownLatch loaded = new CountDownLatch(1);
        // The load reports on a callback, so the latch holds the caller until the rows have been
        // copied, for up to 20 s.
        VideoRecordDBHelper.loadAllVideoRecords(new DataLoadListener<List<VideoRecord>>() {
            public void onLoaded(List<VideoRecord> result) {
                for (VideoRecord record : result) {
                    // Encrypted records are skipped, so only plain videos are compared.
                    if (!record.isHasEncrypt()) {
                        rows.add(record);
                    }
                }
                loaded.countDown();
            }
        });
        assertTrue(loaded.await(20, TimeUnit.SECONDS));
        return rows;
    }

    private static List<String> paths(File... files) {
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        // Both paths overloads sort, so comparisons ignore the order in which the app lists
        // records.
        Collections.sort(paths);
        return paths;
    }

    private static List<String> paths(List<VideoRecord> records) {
        List<String> paths = new ArrayList<>();
        for (VideoRecord record : records) {
            paths.add(record.getUri());
        }
        Collections.sort(paths);
        return paths;
    }

    private static VideoRecord find(List<VideoRecord> records, File file) {
        for (VideoRecord record : records) {
            if (record.getUri().equals(file.getPath())) {
                return record;
            }
        }
        return null;
    }

    private static RecyclerView list(MainActivity main, Class<? extends Fragment> page) throws Exception {
        // Returns the RecyclerView of the first shown fragment of the given class, or fails if
        // none is shown.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError(page + " is not shown");
    }

    /** The folder's row in the folder list opens its videos in VideoListActivity. */
    private RecyclerView openFolder(MainActivity main, String title) throws Exception {
        RecyclerView folders = list(main, FolderListFragment.class);
        // Waits for exactly one folder row, so this helper only suits tests whose videos all lie
        // in one folder.
        waitFor(count(folders, 1));
        row(folders, title).performClick();
        VideoListActivity folder = Robolectric.buildActivity(VideoListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Runs 10 ms of main-thread work so the grid's rows are bound before card() reads them.
        idle(10);
        return (RecyclerView) folder.findViewById(R.id.recyclerView);
    }

    private static View row(RecyclerView folders, String title) {
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            // card() needs a bound view holder at every position checked, so the folder list must
            // show all its rows.
            if (title.equals(text(card(folders, i), R.id.tv_title))) {
                return card(folders, i);
            }
        }
        throw new AssertionError(title + " is not listed");
    }

    private static View card(RecyclerView list, int position) {
        // A position that is not bound has no view holder, and this line then fails on null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(RecyclerView list) {
        // Runs pending layout first, so the titles read match the adapter's current order.
        idle(10);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(card(list, i), R.id.tv_title));
        }
        return titles;
    }

    private static Callable<Boolean> count(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Checks the exact count and that the last position is bound. With count 2, it
                // waits until there are two items and position 1 has a view holder.
                return list.getAdapter().getItemCount() == count && list.findViewHolderForAdapterPosition(count - 1) != null;
            }
        };
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void option(View card, int id) {
        card.findViewById(R.id.iv_option).performClick();
        // Taps the item with the given id in the popup that the card's option button opened most
        // recently.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        idle(10);
    }

    private void rename(View card, String name) {
        option(card, R.id.tv_rename);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    private void assertPlays(File video, String from) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VodPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The player gets its video path and entry point in a VodPlayerParams extra.
        VodPlayerParams params = intent.getParcelableExtra("extra_key_vod_player_params");
        assertEquals(video.getPath(), params.url);
        assertEquals(from, params.from);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 20 s deadline. Each round runs 10 ms of main-thread work, then sleeps 5 ms so
        // background threads progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            idle(10);
            Thread.sleep(5);
        }
        // Checks once more after the loop, so a timeout fails the test here.
        assertTrue(condition.call());
    }

    static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
