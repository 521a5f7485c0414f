package com.cyvolio.vodplayer.subtitle.record;

/**
 * 字幕记录: a subtitle saved for a video.
 */
public final class RecordSubtitle {

    public String subFileName;

    /**
     * The subtitle's local file path.
     */
    public String downloadLink;

    /**
     * The video name the record belongs to.
     */
    public String subId;
}
