package com.cyvolio.thundervideo.util;

import android.content.Context;

import com.n0909.watchnowpro.R;

public final class TimeFormatter {

    /**
     * The total number of millisecond for a second.
     */
    private static final long SECOND = 1000;

    /**
     * The total number of millisecond for a minute.
     */
    private static final long MINUTE = SECOND * 60;

    /**
     * The total number of millisecond for an hour.
     */
    private static final long HOUR = MINUTE * 60;

    /**
     * Values below this are padded with a leading zero.
     */
    private static final int THRESHOLD = 10;

    /**
     * Formats a duration in milliseconds as hours, minutes and seconds, or returns the default text for a
     * negative duration.
     */
    public static String formatDuration(Context context, long duration) {
        // Negative durations get the default text.
        if (duration >= 0) {
            // Example: 3,725,000 ms gives 1 h, 2 min, 5 s, shown as 01, 02, 05. Partial seconds
            // are dropped. Hours are not capped, so 100 h prints as 100.
            int hours = (int) (duration / HOUR), minutes = (int) ((duration / MINUTE) % 60), seconds = (int) (
                    (duration / SECOND) % 60);

            StringBuilder hoursStr = new StringBuilder();
            StringBuilder minutesStr = new StringBuilder();
            StringBuilder secondsStr = new StringBuilder();

            // Pads only single digits, so each field shows at least two digits.
            if (hours < THRESHOLD) {
                hoursStr.append(0);
            }
            if (minutes < THRESHOLD) {
                minutesStr.append(0);
            }
            if (seconds < THRESHOLD) {
                secondsStr.append(0);
            }

            return String.format(context.getString(R.string.vod_player_time_format), hoursStr.append(hours),
                    minutesStr.append(minutes).toString(), secondsStr.append(seconds).toString());
        } else {
            return context.getString(R.string.vod_player_time_format_default);
        }
    }
}
