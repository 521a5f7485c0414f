package com.cyvolio.thunder.common.stat.report;

import android.util.Log;

/**
 * There is no stats backend: each reported event is written as one log line.
 */
public final class StatReporter {

    private static final String TAG = "StatReporter";

    private StatReporter() {
    }

    /**
     * Nothing to set up: events go to the log.
     */
    public static void init() {
    }

    public static void report(StatEvent event) {
        Log.i(TAG, event.toString());
    }

    /**
     * Nothing is held back: each event was written when it was reported.
     */
    public static void flush() {
    }
}
