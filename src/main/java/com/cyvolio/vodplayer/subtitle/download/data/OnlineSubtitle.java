package com.cyvolio.vodplayer.subtitle.download.data;

/**
 * 线上字幕: one search result.
 */
public final class OnlineSubtitle {

    public String fileName;

    public String s3DownloadLink;

    public String zipDownloadLink;

    /**
     * The folder the download is saved in, set by the caller.
     */
    public String extraLink;
}
