/*
 * Accumulates the time the app spends in the foreground and reports it as a stat event once the
 * running total reaches five minutes. onForeground stamps the start time with elapsedRealtime.
 * onBackground adds the session to any unreported remainder kept in the "online_duration"
 * preferences, then either reports it and clears the remainder or stores the new total for later
 * sessions.
 */
package com.cyvolio.thundervideo.app;

import android.app.Activity;
import android.os.SystemClock;

import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;
import com.cyvolio.thunder.common.util.PreferenceHelper;

/**
 * 在所有Activity前台切换为后台时对累计的前台时长进行上报
 */
public final class ForegroundTimeReporter implements ForegroundTracker.BackgroundListener, ForegroundTracker.ForegroundListener {

    private long foregroundStartTime;

    @Override
    public final void onForeground() {
        foregroundStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onBackground(Activity activity) {
        // Example: 200000 ms saved plus a 150000 ms session gives 350000, which reaches 300000, so
        // 350 seconds are reported and the stored total resets to 0.
        long foregroundTime = getPrefs().getLong(UNREPORT_FOREGROUND_TIME) + SystemClock.elapsedRealtime() - foregroundStartTime;
        if (foregroundTime >= FIVE_MINUTES_MS) {
            StatEvent event = StatEventFactory.create("overseas_player_bgground","fg_switch");
            event.add("fg_time", foregroundTime / 1000);
            StatReporter.report(event);
            saveUnreportedTime(0);
        } else {
            saveUnreportedTime(foregroundTime);
        }
    }

    private static final int FIVE_MINUTES_MS = 300000;
    private static final String UNREPORT_FOREGROUND_TIME = "unreport_foreground_time";

    private PreferenceHelper prefs;

    private void saveUnreportedTime(long unreportedTime) {
        getPrefs().setLong(UNREPORT_FOREGROUND_TIME, unreportedTime);
    }

    private PreferenceHelper getPrefs() {
        if (prefs == null) {
            prefs = new PreferenceHelper(ThunderApplication.getAppContext(), "online_duration");
        }
        return prefs;
    }
}
