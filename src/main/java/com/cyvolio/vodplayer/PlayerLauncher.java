/*
 * Routes videos to either the full-screen activity or the float-window service, turns VideoRecord
 * entries into player params, and formats playback times. The static mode field, written by
 * FloatWindowManager, picks the route: 1 while a float window is open, 0 otherwise.
 */
package com.cyvolio.vodplayer;

import android.content.Context;

import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.vodplayer.model.VodPlayerParams;

public final class PlayerLauncher {
    /**
     * Set to 1 by FloatWindowManager.open and back to 0 by close.
     */
    public static int mode = 0;

    public static void launch(Context context, VideoRecord videoRecord, String from, int folderOrderType) {
        VodPlayerParams playerParams = toPlayerParams(videoRecord);
        playerParams.from = from;

        // While a float window is open, a new video replaces its content instead of opening the
        // activity.
        if (mode == 1) {
            startFloatWindow(context, playerParams, folderOrderType, false);
        } else {
            VodPlayerActivity.start(context, playerParams, folderOrderType);
        }
    }

    /**
     * Leaves from unset; each caller fills it in.
     */
    public static VodPlayerParams toPlayerParams(VideoRecord videoRecord) {
        VodPlayerParams vodPlayerParams = new VodPlayerParams();
        vodPlayerParams.videoName = videoRecord.getTitle();
        vodPlayerParams.url = videoRecord.getUri();
        vodPlayerParams.fileSize = videoRecord.getSize();
        vodPlayerParams.sourceTag = videoRecord.getSourceTag();
        vodPlayerParams.folderName = videoRecord.getFolderName();
        vodPlayerParams.videoWidth = videoRecord.getWidth();
        vodPlayerParams.videoHeight = videoRecord.getHeight();
        vodPlayerParams.hasEncrypt = videoRecord.isHasEncrypt();
        return vodPlayerParams;
    }

    public static void startFullscreen(Context context, VodPlayerParams vodPlayerParams, int folderOrderType, boolean needPause) {
        VodPlayerActivity.startWithPendingIntent(context, vodPlayerParams, folderOrderType, needPause);
    }

    public static void startFloatWindow(Context context, VodPlayerParams vodPlayerParams, int folderOrderType, boolean needPause) {
        VodPlayerFloatWindowService.start(context, vodPlayerParams, folderOrderType, needPause);
    }

    /**
     * Negative times yield the default string resource.
     */
    public static String formatTime(Context context, int timeMs) {
        String totalTimeStr;
        if (timeMs >= 0) {
            // Example: 3725000 ms is 3725 s, giving 1 h, 2 min, 5 s, so "01", "02" and "05" go
            // into the format string.
            int timeSec = timeMs / 1000;
            int hours = timeSec / 3600;
            int minutes = (timeSec / 60) % 60;
            int seconds = timeSec % 60;
            StringBuilder hourStr = new StringBuilder();
            StringBuilder minuteStr = new StringBuilder();
            StringBuilder secondStr = new StringBuilder();
            // Each part below 10 gets a leading zero; 100 or more hours keep every digit.
            if (hours < 10) {
                hourStr.append(0);
            }
            if (minutes < 10) {
                minuteStr.append(0);
            }
            if (seconds < 10) {
                secondStr.append(0);
            }
            totalTimeStr = String.format(context.getString(R.string.vod_player_time_format), hourStr.append(hours),
                    minuteStr.append(minutes).toString(), secondStr.append(seconds).toString());
        } else {
            totalTimeStr = context.getString(R.string.vod_player_time_format_default);
        }
        return totalTimeStr;
    }
}
