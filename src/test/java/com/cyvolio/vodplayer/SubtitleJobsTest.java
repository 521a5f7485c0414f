/*
 * Exercises the player's subtitle features end to end: loading a chosen subtitle file, searching
 * and downloading subtitles online, and shifting subtitle timing with the offset wheel. Each test
 * writes its files into the app's files directory, stores a VideoRecord and launches
 * VodPlayerActivity through helpers shared with VodPlayerJobsTest, then opens the subtitle panel.
 * Panels are found as fragments by tag, and their lists are laid out by hand so rows exist.
 * Results are checked on screen through the tv_subtitle text and in storage through
 * SubtitleCheckedDatabase and AdjustInfoDatabase, using waitFor because loading and downloading
 * finish later.
 */
package com.cyvolio.vodplayer;

import static com.cyvolio.vodplayer.VodPlayerJobsTest.idle;
import static com.cyvolio.vodplayer.VodPlayerJobsTest.launch;
import static com.cyvolio.vodplayer.VodPlayerJobsTest.layout;
import static com.cyvolio.vodplayer.VodPlayerJobsTest.presenter;
import static com.cyvolio.vodplayer.VodPlayerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvolio.thunder.common.app.AppContextHolder;
import com.cyvolio.thunder.common.database.DataLoadListener;
import com.cyvolio.thunder.common.database.GreenDaoDatabase;
import com.cyvolio.thunder.common.database.helper.VideoRecordDBHelper;
import com.cyvolio.thunder.common.database.model.SubtitleRecordInfo;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.request.VolleyManager;
import com.cyvolio.vodplayer.subtitle.adjust.storage.AdjustInfoDatabase;
import com.cyvolio.vodplayer.subtitle.storage.SubtitleCheckedDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The subtitle jobs, from the player's subtitle panel with subtitle files the test writes. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleJobsTest {
    private Application app;

    @Before
    public void setUp() {
        // AppContextHolder, Volley and the GreenDao database are set up before any activity is
        // launched, since the player reads records and sends requests through them.
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        VolleyManager.init(app);
        GreenDaoDatabase.getInstance().init(app);
        // The holder's listener is replaced so the player never counts as backgrounded, saving a
        // position does nothing, and the playlist loads at once.
        VodPlayerHolder.getInstance().listener = new VodPlayerHolder.Listener() {
            @Override public boolean isHasSwitchToBackground() { return false; }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void markSwitchedToBackground() { }
            @Override public void savePlayRecord(String uri, long position) { }
            @Override public void loadPlayList(boolean hasEncrypt, String sourceKey, DataLoadListener<ArrayList<VideoRecord>> listener) {
                // onLoaded is called synchronously with an empty list, so the player has no other
                // videos to move to.
                listener.onLoaded(new ArrayList<VideoRecord>());
            }
        };
    }

    private File write(String name, String text) throws Exception {
        // Files land in the app's files directory; writing the same name again replaces the
        // content.
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    /** Opens a 30 s video (the player stand-in plays one millisecond per byte) and its subtitle panel. */
    private VodPlayerActivity open(String name) throws Exception {
        File file = write(name, new String(new char[30000]));
        VideoRecord record = new VideoRecord(null, file.getPath(), name, 30000, 720, 1280, 0L, 30000,
                null, null, null, false, null, 0L, 0L, 0L);
        // insertOrReplace lets a second open of the same name reuse the row instead of failing on
        // a duplicate.
        VideoRecordDBHelper.getDao().insertOrReplace(record);
        VodPlayerActivity activity = launch(record);
        // Clicking the subtitle icon opens the panel, and idling lets the fragment transaction run
        // before it is looked up by tag.
        activity.findViewById(R.id.iv_subtitle).performClick();
        idle(10);
        return activity;
    }

    /** Opens the online search from the subtitle panel and searches for the given name. */
    private static View searchFor(VodPlayerActivity activity, String name) {
        panel(activity, "fragment_subtitle").findViewById(R.id.tv_search).performClick();
        idle(10);
        // The online search dialog is registered under the tag TAG.
        View dialog = panel(activity, "TAG");
        ((EditText) dialog.findViewById(R.id.et_video_name)).setText(name);
        dialog.findViewById(R.id.tv_search).performClick();
        return dialog;
    }

    private static View panel(VodPlayerActivity activity, String tag) {
        // findFragmentByTag returns null when no such panel is open, so this then throws
        // NullPointerException instead of returning null.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void waitForText(final VodPlayerActivity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return text.equals(((TextView) activity.findViewById(R.id.tv_subtitle)).getText().toString()); }
        });
    }

    /** Lays out the list and returns its row at index. */
    private static View row(View panel, int listId, int index) {
        // RecyclerView creates child rows only when laid out; getChildAt counts attached rows, so
        // index is a position on screen.
        RecyclerView list = (RecyclerView) panel.findViewById(listId);
        layout(list);
        return list.getChildAt(index);
    }

    @Test
    public void chosenFileShowsItsLinesIsRecordedAndComesBackOnReopen() throws Exception {
        // A text file the player does not accept, used to check that a bad pick is rejected.
        File notes = write("notes.txt", "not a subtitle");
        File first = write("first.srt", "1\n00:00:00,000 --> 00:00:30,000\nHello there\n");
        File second = write("second.ass", "[Events]\nDialogue: 0,0:00:00.00,0:00:30.00,Default,,0,0,0,,{\\i1}Second line\n");
        VodPlayerActivity activity = open("a.mp4");

        View panel = panel(activity, "fragment_subtitle");
        panel.findViewById(R.id.tv_open_file).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, chooser.requestCode);
        // Each pick comes back as a result for the same chooser request; the .txt only raises the
        // unsupported-format toast and shows no subtitle.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        assertEquals("Unsupported subtitle format", ShadowToast.getTextOfLatestToast());

        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(first)));
        waitForText(activity, "Hello there");
        // The .ass file's {\i1} override tag is dropped from the shown text, leaving Second line.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
        waitForText(activity, "Second line");
        // The checked record is keyed by the video's file name and holds the subtitle picked last.
        assertEquals("second.ass", SubtitleCheckedDatabase.queryCheckedInfo("a.mp4").getSubFileName());

        // the saved records list: its older row loads the first subtitle again
        View older = row(panel, R.id.rv_subtitle, 1);
        // Row 1 is first.srt, so the records list puts the newer second.ass above it.
        assertEquals("first.srt", ((TextView) older.findViewById(R.id.tv_sub_file_name)).getText().toString());
        older.performClick();
        waitForText(activity, "Hello there");
        // The checked record is updated after the text shows, so it is polled as well.
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return "first.srt".equals(SubtitleCheckedDatabase.queryCheckedInfo("a.mp4").getSubFileName()); }
        });

        activity.finish();
        // Reopening after finish brings back the last checked subtitle without a new pick.
        waitForText(open("a.mp4"), "Hello there");
    }

    @Test
    public void onlineSearchDownloadsTheZippedSubtitleAndTellsNoResultAndNoNetwork() throws Exception {
        // Only this test needs the stub server, which answers the search and serves the zipped
        // subtitle.
        stubserver.StubServer.start();
        final VodPlayerActivity activity = open("Night_Train.mp4");
        panel(activity, "fragment_subtitle").findViewById(R.id.tv_search).performClick();
        idle(10);
        final View dialog = panel(activity, "TAG");
        // The search field starts with the video's name, minus its extension.
        assertEquals("Night_Train", ((EditText) dialog.findViewById(R.id.et_video_name)).getText().toString());

        dialog.findViewById(R.id.tv_search).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return dialog.findViewById(R.id.ll_sub_online_list).getVisibility() == View.VISIBLE; }
        });
        assertEquals("2 subtitles found", ((TextView) dialog.findViewById(R.id.tv_subtitle_count)).getText().toString());
        // The first result's name is also the subtitle name saved for the video once it is
        // downloaded.
        assertEquals("Night_Train.2019.srt", ((TextView) row(dialog, R.id.rv_subtitle_online, 0).findViewById(R.id.tv_sub_file_name)).getText().toString());
        // Download fetches the zipped subtitle and loads it, after which its line shows on screen.
        dialog.findViewById(R.id.tv_download).performClick();
        waitForText(activity, "Last call for the night train.");
        assertEquals("Night_Train.2019.srt", SubtitleCheckedDatabase.queryCheckedInfo("Night_Train.mp4").getSubFileName());

        // Found files that are no subtitles are left out; download then has nothing to fetch.
        final View notes = searchFor(activity, "Lonely Road");
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return notes.findViewById(R.id.ll_sub_online_list).getVisibility() == View.VISIBLE; }
        });
        assertEquals("0 subtitles found", ((TextView) notes.findViewById(R.id.tv_subtitle_count)).getText().toString());
        notes.findViewById(R.id.tv_download).performClick();
        // With nothing to fetch, download only toasts the failure string.
        assertEquals(app.getString(R.string.sub_download_failed), ShadowToast.getTextOfLatestToast());

        // A search whose dialog was closed before the answer came leaves the player as it is.
        final View closed = searchFor(activity, "Night Train");
        // Cancel is pressed while the search is still pending; the dialog's count still fills in
        // when the answer arrives.
        closed.findViewById(R.id.tv_cancel_download).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return "2 subtitles found".equals(((TextView) closed.findViewById(R.id.tv_subtitle_count)).getText().toString()); }
        });

        panel(activity, "fragment_subtitle").findViewById(R.id.tv_search).performClick();
        idle(10);
        final View again = panel(activity, "TAG");
        ((EditText) again.findViewById(R.id.et_video_name)).setText("Unknown Film");
        again.findViewById(R.id.tv_search).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return again.findViewById(R.id.ll_search_no_found).getVisibility() == View.VISIBLE; }
        });

        // Without an active network the next search stops at once with a toast, which is why no
        // waitFor is used.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        again.findViewById(R.id.tv_search).performClick();
        assertEquals(app.getString(R.string.network_unavailable_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offsetWheelShiftsTheSubtitleAndIsSavedForTheVideo() throws Exception {
        // Two cues, Early from 1 s to 4 s and Late from 4 s to 8 s; at 5000 ms with no offset,
        // Late would show.
        File subtitle = write("b.srt", "1\n00:00:01,000 --> 00:00:04,000\nEarly\n\n2\n00:00:04,000 --> 00:00:08,000\nLate\n");
        SubtitleRecordInfo record = new SubtitleRecordInfo();
        record.setVideoName("b.mp4");
        record.setSubFileName("b.srt");
        record.setSubFilePath(subtitle.getPath());
        // The record is stored before the player opens, so the panel lists it as its only row.
        GreenDaoDatabase.getInstance().getDaoSession().getSubtitleRecordInfoDao().insert(record);
        final VodPlayerActivity activity = open("b.mp4");
        View panel = panel(activity, "fragment_subtitle");
        final RecyclerView records = (RecyclerView) panel.findViewById(R.id.rv_subtitle);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return records.getAdapter().getItemCount() == 1; }
        });
        row(panel, R.id.rv_subtitle, 0).performClick();
        // Right after loading the text is empty, because position 0 comes before the first cue at
        // 1 s.
        waitForText(activity, "");
        panel.findViewById(R.id.tv_subtitle_adjust).performClick();
        idle(10);

        // dragging the wheel (five rows high) up four rows picks +2.0 s
        View wheel = panel(activity, "fragment_subtitle_adjust").findViewById(R.id.v_adjust);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // Integer arithmetic: a measured height of 500 gives 400 pixels, so the finger moves from
        // y 300 to y -100.
        int rows = 4 * wheel.getMeasuredHeight() / 5;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 - rows, 0));
        // The second move repeats the same point 900 ms later, so the last movement before the
        // finger lifts is zero.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 950, MotionEvent.ACTION_MOVE, 10, 300 - rows, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 300 - rows, 0));
        final VodPlayerPresenter presenter = presenter(activity);
        waitFor(new Callable<Boolean>() {
            // The player's config value 509 is polled until it reads "2000", the same number later
            // saved as the video's offset.
            public Boolean call() { return "2000".equals(presenter.player.player.getConfig(509)); }
        });
        presenter.player.player.setPosition(5000);
        // At 5000 ms Early shows instead of Late, so the 2000 ms shift puts the cue timing where
        // 3000 ms falls, inside the 1 s to 4 s cue.
        waitForText(activity, "Early");
        waitFor(new Callable<Boolean>() {
            // The offset is written to storage after it is applied, so it is polled.
            public Boolean call() { return AdjustInfoDatabase.queryAdjustInfo("b.mp4").getSubOffset() == 2000; }
        });

        activity.finish();
        // A new player for the same video reads the saved offset straight after opening, with no
        // drag.
        assertEquals("2000", presenter(open("b.mp4")).player.player.getConfig(509));
    }
}
