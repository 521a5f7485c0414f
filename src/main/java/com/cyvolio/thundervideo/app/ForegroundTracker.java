/*
 * Turns per-activity lifecycle callbacks into app-wide foreground and background events. A lazily
 * created singleton counts started activities. The first start fires the foreground listeners,
 * while the count reaching zero only schedules a background check 800 ms later on the main thread.
 * If another activity starts before then, the check is cancelled, so moving between activities
 * does not look like leaving the app. Listeners are called in the order they were added.
 */
package com.cyvolio.thundervideo.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cyvolio.thundervideo.settings.language.LocaleManager;

import java.util.ArrayList;
import java.util.List;

public class ForegroundTracker {

    private Handler handler = new Handler(Looper.getMainLooper());
    public List<ForegroundListener> foregroundListeners = new ArrayList<>();
    public List<BackgroundListener> backgroundListeners = new ArrayList<>();
    private BackgroundTask backgroundTask = new BackgroundTask();

    /**
     * True from the foreground event until the delayed background task fires; it keeps each switch
     * from being announced twice.
     */
    private boolean inForeground;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means none is
     * started.
     */
    private int activityCount;

    private static ForegroundTracker instance;

    private ForegroundTracker() {
    }

    public static ForegroundTracker getInstance() {
        if (instance == null) {
            synchronized (ForegroundTracker.class) {
                if (instance == null) {
                    instance = new ForegroundTracker();
                }
            }
        }
        return instance;
    }

    public final void addForegroundListener(ForegroundListener listener) {
        // Null and already registered listeners are ignored, so each listener is notified once per
        // event.
        if (listener != null && !foregroundListeners.contains(listener)) {
            foregroundListeners.add(listener);
        }
    }

    public final void addBackgroundListener(BackgroundListener listener) {
        if (listener != null && !backgroundListeners.contains(listener)) {
            backgroundListeners.add(listener);
        }
    }


    public interface ForegroundListener {
        void onForeground();
    }

    public interface BackgroundListener {
        void onBackground(Activity activity);
    }

    /**
     * Counting only happens once these callbacks are registered with the Application, which
     * ThunderApplication does in onCreate.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {


        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            new StringBuilder("onActivityCreated--activity=").append(activity).append("|savedInstanceState=")
                    .append(savedInstanceState);
            // Applies the locale held by LocaleManager to every activity as it is created.
            LocaleManager.LocaleManagerHolder.getInstance().refreshLocale(activity);
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            new StringBuilder("onActivityStarted--activity=").append(activity);
            activityCount++;
            // Any pending background check is cancelled because an activity is started again.
            handler.removeCallbacks(backgroundTask);
            if (!inForeground) {
                new StringBuilder("switchToForeground--activity=").append(activity);
                inForeground = true;
                for (ForegroundListener foregroundListener : foregroundListeners) {
                    foregroundListener.onForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            new StringBuilder("onActivityResumed--activity=").append(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            new StringBuilder("onActivityPaused--activity=").append(activity);
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            new StringBuilder("onActivityStopped--activity=").append(activity);
            activityCount--;
            // When the last started activity stops, the background event is deferred rather than
            // fired, and that activity is kept for the listeners.
            if (activityCount == 0 && inForeground) {
                // 延迟确认是否真正切到后台
                backgroundTask.activity = activity;
                handler.removeCallbacks(backgroundTask);
                handler.postDelayed(backgroundTask, 800);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            new StringBuilder("onActivityDestroyed--activity=").append(activity);
        }
    };

    /**
     * Delayed runnable posted from onActivityStopped; it remembers the last stopped activity so
     * background listeners receive it.
     */
    final private class BackgroundTask implements Runnable {

        Activity activity;

        @Override
        final public void run() {
            // Both conditions are checked again because an activity may have started after the
            // task was posted.
            if (activityCount == 0 && inForeground) {
                new StringBuilder("switchToBackground--activity=").append(activity);
                inForeground = false;
                for (BackgroundListener backgroundListener : backgroundListeners) {
                    backgroundListener.onBackground(activity);
                }
            }
        }
    }
}
