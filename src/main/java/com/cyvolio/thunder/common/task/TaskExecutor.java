package com.cyvolio.thunder.common.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background executors and main-thread posting.
 */
public final class TaskExecutor {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Shared pool for short background work. */
    public static final ExecutorService Background = Executors.newCachedThreadPool();

    /** One thread, so database writes run in the order they were handed in. */
    public static final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();

    public static final ExecutorService fileExecutor = Executors.newSingleThreadExecutor();

    public static final ExecutorService scanExecutor = Executors.newSingleThreadExecutor();

    public static final ExecutorService mediaExecutor = Executors.newSingleThreadExecutor();

    /** Runs its tasks one after another. */
    public static final Executor Serial = Executors.newSingleThreadExecutor();

    public static final Executor instance = Background;

    private TaskExecutor() {
    }

    public static Executor getExecutor() {
        return Background;
    }

    public static void execute(Runnable runnable) {
        Background.execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        Background.execute(runnable);
    }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    /**
     * Posts to the main thread after the delay.
     */
    public static void executeDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
