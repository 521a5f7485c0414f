/*
 * Carries the settings for one playback between screens as a Parcelable. writeToParcel and the
 * private Parcel constructor must handle the same fields in the same order and types; a mismatch
 * shifts every later field.
 */
package com.cyvolio.vodplayer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 播放器参数，经 Intent 与 Bundle 传递
 */
public final class VodPlayerParams implements Parcelable {

	/**
	 * 视频名称，也是字幕、音轨与字幕偏移记录的键
	 */
	public String videoName;

	/**
	 * 播放地址：文件路径或 content:// 地址
	 */
	public String url;

	public long fileSize;

	public String sourceTag;

	public String folderName;

	public int videoWidth;

	public int videoHeight;

	public boolean hasEncrypt;

	/**
	 * 播放来源
	 */
	public String from;

	/**
	 * 播放速度，百分比
	 */
	public int playSpeed = 100;

	/**
	 * 开始播放的位置；-1 时取观看记录中的位置，0 时从头播放
	 */
	public long playPosition = -1;

	public int openType;

	/**
	 * Defaults: speed 100, position -1, every other field zero, false or null.
	 */
	public VodPlayerParams() {
	}

	/**
	 * The same key as VideoRecord.getSourceKey: the folder for encrypted videos, else the source
	 * tag when set, else the folder.
	 */
	public String getSourceKey() {
		// Example: hasEncrypt false, sourceTag empty and folderName "Movies" give "Movies"; with
		// sourceTag "abc" it gives "abc"; hasEncrypt true gives "Movies" either way.
		return hasEncrypt ? folderName : (TextUtils.isEmpty(sourceTag) ? folderName : sourceTag);
	}

	private VodPlayerParams(Parcel in) {
		videoName = in.readString();
		url = in.readString();
		fileSize = in.readLong();
		sourceTag = in.readString();
		folderName = in.readString();
		videoWidth = in.readInt();
		videoHeight = in.readInt();
		// The boolean travels as one byte, 1 for true, as written below.
		hasEncrypt = in.readByte() != 0;
		from = in.readString();
		playSpeed = in.readInt();
		playPosition = in.readLong();
		openType = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(videoName);
		dest.writeString(url);
		dest.writeLong(fileSize);
		dest.writeString(sourceTag);
		dest.writeString(folderName);
		dest.writeInt(videoWidth);
		dest.writeInt(videoHeight);
		dest.writeByte((byte) (hasEncrypt ? 1 : 0));
		dest.writeString(from);
		dest.writeInt(playSpeed);
		dest.writeLong(playPosition);
		dest.writeInt(openType);
	}

	@Override
	public int describeContents() {
		// No file descriptors are among the fields.
		return 0;
	}

	/**
	 * Android uses CREATOR to rebuild instances and typed arrays when unparcelling.
	 */
	public static final Parcelable.Creator<VodPlayerParams> CREATOR = new Parcelable.Creator<VodPlayerParams>() {
		@Override
		public VodPlayerParams createFromParcel(Parcel in) {
			return new VodPlayerParams(in);
		}

		@Override
		public VodPlayerParams[] newArray(int size) {
			return new VodPlayerParams[size];
		}
	};
}
