/*
 * A plain holder for one row of SUBTITLE_CHECKED_INFO; SubtitleCheckedInfoDao fills it from the
 * table and writes it back through these getters and setters.
 */
package com.cyvolio.thunder.common.database.model;

/**
 * The subtitle chosen for one video; one row per video name.
 */
public class SubtitleCheckedInfo {
    /**
     * Null until the entity is inserted, when the DAO writes the assigned row id here.
     */
    private Long id;

    private String videoName;   // 视频名
    private String subFileName; // 字幕文件名
    private String subFilePath; // 字幕文件路径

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
}
