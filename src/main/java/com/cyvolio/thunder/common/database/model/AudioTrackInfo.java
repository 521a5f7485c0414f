/*
 * Plain data holder for one audio track of a video: the video's name, the track's index and the
 * title to display, plus a nullable Long id.
 */
package com.cyvolio.thunder.common.database.model;

public class AudioTrackInfo {
    /**
     * Boxed Long, so null can stand for no id yet.
     */
    private Long id;

    private String videoName;   // 视频名
    private int index;          // 音轨序号
    private String titleShow;   // 显示标题

    public AudioTrackInfo(Long id, String videoName, int index, String titleShow) {
        this.id = id;
        this.videoName = videoName;
        this.index = index;
        this.titleShow = titleShow;
    }

    public AudioTrackInfo() {
    }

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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitleShow() {
        return titleShow;
    }

    public void setTitleShow(String titleShow) {
        this.titleShow = titleShow;
    }
}
