/*
 * Sends player analytics events through StatReporter and holds the data classes those reports use.
 * Each report method creates an event under a fixed category and action, adds its fields and sends
 * it. ReportParams.addTo writes the shared file details onto any event.
 */
package com.cyvolio.vodplayer;

import android.text.TextUtils;

import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;

public final class ReportHelper {
    /**
     * Plain data holders with public fields; each carries its own ReportParams for the common file
     * details.
     */
    public static final class MediaInfo {
        public ReportParams params = new ReportParams();
        public String name;
        public int count;
        public int openType;
        public int loadTime;
    }

    public static final class OpenInfo {
        public ReportParams params = new ReportParams();
        public String openFrom;
        public String fileName;
        public int openType;
        public int loadTime;
        public String errMsg;
    }

    public static final class PlayInfo {
        public ReportParams params = new ReportParams();
        public String playUrl;
        public String playName;
        public long playTime;
        public String playType;
        public int openType;
        public String closeType;
        public String expCode;
    }

    public static final class ReportParams {
        public int width;
        public int height;
        public long duration;
        public String fileFrom;
        public String fileUrl;
        public String fileName;
        public String fileType;
        public String container;
        public long fileSize;
        public String videoCode;
        public String frameRate;
        public boolean isDxva;
        public String audioCode;

        /**
         * Duration is sent in whole seconds, size as "width*height" and isDxva as 1 or 0: width
         * 1920, height 1080 and duration 90500 ms give px "1920*1080" and filetime 90. The same
         * event is returned for chaining.
         */
        static StatEvent addTo(ReportParams params, StatEvent event) {
            event.add("filefrom", params.fileFrom).add("fileurl", params.fileUrl).add("filename", params.fileName)
                    .add("filetype", params.fileType).add("filetime", params.duration / 1000L)
                    .add("px", params.width + "*" + params.height).add("filesize", params.fileSize)
                    .add("vedio_code", params.videoCode).add("music_code", params.audioCode)
                    .add("container", params.container).add("framerate", params.frameRate)
                    .add("is_dxva", params.isDxva ? 1 : 0);
            return event;
        }
    }

    public static void reportPlayPause(String clickId) {
        // The caller's clickId is passed through unchanged.
        StatReporter.report(StatEventFactory.create("overseas_player_play", "play_pause").add("clickid", clickId));
    }

    public static void reportSubtitleChoose(boolean online) {
        StatEvent event = StatEventFactory.create("overseas_player_play", "subtitle_choose_click");
        // Online subtitles are sent as the string "1", others as "2".
        event.add("type", online ? "1" : "2");
        StatReporter.report(event);
    }

    public static void reportFloatPlayer(boolean enter) {
        StatEvent event = StatEventFactory.create("overseas_player_play", "float_player");
        // Entering is sent as the integer 1, leaving as 2; the fullscreen button in the float
        // window sends 2.
        event.add("type", enter ? 1 : 2);
        StatReporter.report(event);
    }

    public static void reportSpeedPlay(boolean forward) {
        StatEvent event = StatEventFactory.create("overseas_player_play", "speed_play");
        // Forward is sent as the string "1", the other direction as "2".
        event.add("type", forward ? "1" : "2");
        StatReporter.report(event);
    }

    public static void reportFilmOpen(String fileFrom, String fileUrl, String fileName, String fileType, String openType) {
        // A null or empty source is reported as "others" so the field is never blank.
        if (TextUtils.isEmpty(fileFrom)) {
            fileFrom = "others";
        }
        StatEvent event = StatEventFactory.create("overseas_player_fileopen", "film_click");
        event.add("filefrom", fileFrom);
        event.add("fileurl", fileUrl);
        event.add("filename", fileName);
        event.add("filetype", fileType);
        event.add("opentype", openType);
        StatReporter.report(event);
    }
}
