/*
 * Sends subtitle events as app-local broadcasts through LocalBroadcastManager. It also holds a
 * static currentSubtitle, which SubtitleFragment resets to empty each time it registers. An update
 * event carries a subtitle's file name, path and id, and SubtitleFragment's receiver turns it into
 * a list entry. A change event carries a link, a file name and whether the subtitle is online.
 */
package com.cyvolio.vodplayer.subtitle;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public final class SubtitleBroadcasts {

	public static String currentSubtitle;

	private SubtitleBroadcasts() {
	}

	public static final class SingletonHolder {
		private static SubtitleBroadcasts instance = new SubtitleBroadcasts();

		public static SubtitleBroadcasts getInstance() {
			return instance;
		}
	}

	public static void sendSubtitleUpdate(Context context, String subFileName, String subFilePath, String subId) {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);

		Intent intent = new Intent();
		intent.setAction("action_update_subtitle");
		intent.putExtra("key_sub_file_name", subFileName);
		intent.putExtra("key_sub_file_path", subFilePath);
		// The id travels under "key_video_name", the key the receiver reads it back from.
		intent.putExtra("key_video_name", subId);
		localBroadcastManager.sendBroadcast(intent);
	}

	public static void sendSubtitleChange(Context context, String subLink, String subFileName, boolean isOnline) {
		Intent intent = new Intent("action_change_subtitle");
		intent.putExtra("extra_key_subtitle", subLink);
		intent.putExtra("extra_key_sub_file_name", subFileName);
		intent.putExtra("extra_key_sub_is_online", isOnline);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

}
