/*
 * Holds the state for one playback: whether it starts by itself, the file's duration and position,
 * and its source parameters.
 */
package com.cyvolio.vodplayer.model;

/**
 * 播放参数
 */
public final class PlaybackParams {

	/**
	 * 是否自动播放
	 */
	public boolean autoPlay = false;

	/**
	 * 视频文件的时长
	 */
	public long duration;

	/**
	 * 播放的位置
	 */
	public long position;

	/**
	 * 播放参数
	 */
	public VodPlayerParams source;

	public PlaybackParams(VodPlayerParams source) {
		this.source = source;
	}

}
