package com.cyvolio.thunder.common.database.model;

/**
 * The subtitle offset kept for one video; one row per video name.
 */
public class SubtitleAdjustInfo {
    private Long id;

    private String videoName;   // 视频名
    private int subOffset;      // 字幕偏移量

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

    public int getSubOffset() {
        return subOffset;
    }

    public void setSubOffset(int subOffset) {
        this.subOffset = subOffset;
    }
}
