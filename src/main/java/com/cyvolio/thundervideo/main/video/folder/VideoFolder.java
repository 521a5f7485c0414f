/*
 * Holds a folder title and its list of video records, and can be passed between components as a
 * Parcelable. compareTo orders folders by the create time of each folder's first video, newest
 * first, so every folder being compared must hold at least one video. The parcel constructor reads
 * the fields in the same order writeToParcel writes them.
 */
package com.cyvolio.thundervideo.main.video.folder;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.cyvolio.thunder.common.database.model.VideoRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是一个抽象的视频文件夹数据抽象
 */
@SuppressWarnings("unused")
public final class VideoFolder implements Parcelable, Comparable {
    /**
     * 文件夹的名称字符串
     */
    public String title;
    /**
     * 文件夹内容视频
     */
    public List<VideoRecord> videos = new ArrayList<>();

    @Override
    public int compareTo(@NonNull Object object) {
        VideoFolder other = (VideoFolder) object;
        Long otherCreateTime = other.getFirstVideo().getCreateTime();
        Long thisCreateTime = getFirstVideo().getCreateTime();
        // Comparing other against this reverses the natural order: a folder whose first video has
        // create time 200 sorts before one with 100.
        return otherCreateTime.compareTo(thisCreateTime);
    }

    /**
     * 获取文件夹内列表中的第一个视频
     *
     * @return 视频
     */
    private VideoRecord getFirstVideo() {
        // Throws on an empty list. The first video is just the list's first entry, not the oldest
        // or the newest.
        return videos.get(0);
    }

    /**
     * 构造方法，参数1是文件夹自身的名称
     *
     * @param title 文件夹名称
     */
    public VideoFolder(String title) {
        this.title = title;
    }

    protected VideoFolder(Parcel in) {
        title = in.readString();
        // Replaces the empty list from the field initializer with the list read from the parcel.
        videos = in.createTypedArrayList(VideoRecord.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(videos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoFolder> CREATOR = new Creator<VideoFolder>() {
        @Override
        public VideoFolder createFromParcel(Parcel in) {
            return new VideoFolder(in);
        }

        @Override
        public VideoFolder[] newArray(int size) {
            return new VideoFolder[size];
        }
    };
}
