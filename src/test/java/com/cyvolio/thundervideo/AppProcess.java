package com.cyvolio.thundervideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.login.XunleiLoginManager;
import com.cyvolio.thunder.common.database.GreenDaoDatabase;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thundervideo.app.ForegroundTracker;
import com.cyvolio.thundervideo.config2.GlobalConfig;
import com.cyvolio.thundervideo.linkcard.LinkcardUtils;
import com.cyvolio.thundervideo.main.rating.AppRateManager;
import com.cyvolio.thundervideo.main.scan.MediaFileManager;
import com.cyvolio.thundervideo.main.scan.SourceRegistry;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;
import com.cyvolio.thundervideo.settings.menu.UnreadManager;
import com.cyvolio.thundervideo.util.SharedPrefsHolder;
import com.cyvolio.upgrade.UpgradeManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.WatchService;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

/**
 * Starts the app the way Android starts a new process, for tests marked @LazyApplication(LazyLoad.ON):
 * Robolectric keeps static state from test to test, so the app's singletons are dropped before it makes
 * the manifest's application, whose onCreate then runs as on a fresh start.
 */
public final class AppProcess {

    private AppProcess() {
    }

    public static Application start() throws Exception {
        stubserver.StubServer.start();
        end();
        ReflectionHelpers.setField(GreenDaoDatabase.getInstance(), "mDaoMaster", null);
        ReflectionHelpers.setField(GreenDaoDatabase.getInstance(), "mDaoSession", null);
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(AppRateManager.InstanceHolder.class, "instance",
                ReflectionHelpers.callConstructor(AppRateManager.class));
        // The database is opened on a background thread of the start.
        await(() -> GreenDaoDatabase.getInstance().getDaoSession() != null);
        return app;
    }

    /**
     * Ends the folder watchers of the video manager's scan: Robolectric keeps the thread and inotify
     * instance of each folder watcher for the JVM's life, and the machine has few inotify instances.
     */
    public static void endFolderWatchers(VideoRecordManager videos) throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("ShadowFileObserver")) {
                thread.interrupt();
                thread.join(1000);
            }
        }
        MediaFileManager files = ReflectionHelpers.getField(videos, "scanner");
        Map<String, FileObserver> watchers = ReflectionHelpers.getField(files.monitor, "observers");
        for (FileObserver watcher : watchers.values()) {
            ((WatchService) ReflectionHelpers.getField(Shadow.extract(watcher), "watchService")).close();
        }
    }

    /** Ends the process: drops the app's singletons, so that no later test starts with this one's state. */
    public static void end() throws Exception {
        VideoRecordManager videos = ReflectionHelpers.getStaticField(VideoRecordManager.class, "instance");
        if (videos != null) {
            endFolderWatchers(videos);
        }
        // The process's threads end with it: what it handed to its executors (a scan, the records that
        // scan found, their database rows) finishes now, not in the next test's process.
        for (ExecutorService executor : new ExecutorService[]{TaskExecutor.scanExecutor, TaskExecutor.mediaExecutor,
                TaskExecutor.dbExecutor, TaskExecutor.fileExecutor}) {
            executor.submit(() -> { }).get();
        }
        ReflectionHelpers.setStaticField(ForegroundTracker.class, "instance", null);
        ReflectionHelpers.setStaticField(GlobalConfig.class, "instance", null);
        ReflectionHelpers.setStaticField(XunleiLoginManager.class, "instance", null);
        ReflectionHelpers.setStaticField(VideoRecordManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SourceRegistry.class, "instance", null);
        ReflectionHelpers.setStaticField(SharedPrefsHolder.class, "prefs", null);
        ReflectionHelpers.setStaticField(LinkcardUtils.class, "prefs", null);
        ReflectionHelpers.setStaticField(UpgradeManager.class, "instance", null);
        UnreadManager.getInstance().clearUnread();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The user allows the storage permissions that the launch screen asks for. */
    public static void allowStorage(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A video file of 2 MiB (the scan skips smaller ones) under the external storage. */
    public static File video(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(2 * 1024 * 1024);
        }
        return file;
    }

    /** A start after the first one, with the storage allowed; returns the launch screen. */
    public static ActivityController<? extends Activity> laterStart(Application app) throws Exception {
        allowStorage(app);
        app.getSharedPreferences("scan_anim", 0).edit().putBoolean("is_scan_anim_show", true).commit();
        return launch(app);
    }

    /** A later start: the launch screen opens the main screen, after the config's launch banner if it came in time. */
    public static ActivityController<? extends Activity> laterStartToMainScreen(Application app) throws Exception {
        Activity launch = laterStart(app).get();
        await(() -> shadowOf(launch).peekNextStartedActivity() != null);
        return follow(launch);
    }

    /** Starts the activity an intent names, as Android does, and shows it. */
    public static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** The launcher's start of the app. */
    public static ActivityController<? extends Activity> launch(Application app) throws Exception {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens the activity that the given one started last; fails if it started none. */
    public static ActivityController<? extends Activity> follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue(from + " started nothing", next != null);
        return open(next);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets time pass until the condition holds, for up to a minute: the main looper's clock moves 100 ms
     * for each 10 ms that background threads get.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The texts a user sees on the screen, one line each, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines);
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }
}
