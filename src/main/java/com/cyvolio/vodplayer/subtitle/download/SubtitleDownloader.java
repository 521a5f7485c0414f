/*
 * Declares DownloadCallback, through which SubtitleDownloadTask reports either a finished
 * download's local path with its subtitle or a failure.
 */
package com.cyvolio.vodplayer.subtitle.download;

import com.cyvolio.vodplayer.subtitle.download.data.OnlineSubtitle;

/**
 * * 字幕下载入口
 * 
 */
public final class SubtitleDownloader {

	private SubtitleDownloader() {
	}

	/**
	 * * 下载回调
	 */
	public interface DownloadCallback {

		void onSuccess(String path, OnlineSubtitle params);

		void onFailure();
	}

	/**
	 * * 单例持有类
	 */
	static final class SingletonHolder {

		static SubtitleDownloader instance = new SubtitleDownloader();
	}
}
