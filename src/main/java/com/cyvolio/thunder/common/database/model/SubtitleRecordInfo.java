/*
 * A plain holder for one row of SUBTITLE_RECORD_INFO; SubtitleRecordInfoDao reads and writes every
 * field through these getters and setters.
 */
package com.cyvolio.thunder.common.database.model;

/**
 * A subtitle file known for a video; a video may have many.
 */
public class SubtitleRecordInfo {
    /**
     * Stays null until insert, when the DAO sets it to the row id.
     */
    private Long id;

    private String videoName;           // 视频名
    private String subFileName;         // 字幕文件名
    private String subFilePath;         // 字幕文件路径
    /**
     * Defaults to false and is stored as 1 or 0 in a NOT NULL column.
     */
    private boolean isOnlineSubtitle;   // 是否在线字幕

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getSubFileName() {
        return subFileName;
    }

    public void setSubFileName(String subFileName) {
        this.subFileName = subFileName;
    }

    public String getSubFilePath() {
        return subFilePath;
    }

    public void setSubFilePath(String subFilePath) {
        this.subFilePath = subFilePath;
    }

    /**
     * SubtitleRecordInfoDao calls this getIs accessor, so renaming it breaks that DAO.
     */
    public boolean getIsOnlineSubtitle() {
        return isOnlineSubtitle;
    }

    public void setIsOnlineSubtitle(boolean isOnlineSubtitle) {
        this.isOnlineSubtitle = isOnlineSubtitle;
    }
}
