/*
 * Wraps an APlayerAndroid instance so callers use plain methods and one replaceable listener. The
 * constructor installs a single callback for open-complete, play-complete and buffer events that
 * forwards each event to whatever listener is set at that moment. The listener can therefore be
 * set or swapped after construction, and events arriving while it is null are dropped. The other
 * methods pass straight through to the player, several of them by setting numeric config keys to
 * string values.
 */
package com.cyvolio.vodplayer.player;

import android.text.TextUtils;

import com.aplayer.aplayerandroid.APlayerAndroid;

public final class PlayerWrapper {

	public APlayerAndroid player;

	public PlayerListener listener;

	public PlayerWrapper(APlayerAndroid player) {
		this.player = player;

		// forwards the player's callbacks to the current listener
		PlayerListener callback = new PlayerListener() {
			@Override
			public void onOpenComplete(boolean success) {
				if (listener != null) {
					listener.onOpenComplete(success);
				}
			}

			@Override
			public void onPlayComplete(String result) {
				if (listener != null) {
					listener.onPlayComplete(result);
				}
			}

			@Override
			public void onBuffer(int percent) {
				if (listener != null) {
					listener.onBuffer(percent);
				}
			}

		};
		player.setOnBufferListener(callback);
		player.setOnPlayCompleteListener(callback);
		player.setOnOpenCompleteListener(callback);
	}

	public boolean isPaused() {
		// States 2 and 3 count as paused and isPlaying counts 4 and 5, so any other state is
		// neither.
		return player.getState() == 3 || player.getState() == 2;
	}

	public boolean isPlaying() {
		return player.getState() == 5 || player.getState() == 4;
	}

	public int setConfig(int key, String value) {
		return player.setConfig(key, value);
	}

	public void setHardwareDecoding(boolean enabled) {
		player.setConfig(420, enabled ? "1" : "0");
	}


	public void play() {
		player.play();
	}

	public void pause() {
		player.pause();
	}

	public void close() {
		player.close();
	}

	public void setSpeed(int speed) {
		// The speed is sent as its decimal string, e.g. 80 becomes "80".
		player.setConfig(104, String.valueOf(speed));
	}

	/**
	 * Returns the player's result for the last 503 call; 0 means success.
	 */
	public int loadSubtitle(String subtitlePath) {
		int result;

		// config 503 takes the subtitle path; an empty value clears it
		if (TextUtils.isEmpty(subtitlePath)) {
			// An empty or null path also sets configs 509 and 506 to "0".
			result = player.setConfig(503, "");
			player.setConfig(509, "0");
			player.setConfig(506, "0");
		} else {
			// With a path, the value is emptied first and then set, and only the second call's
			// result is returned.
			player.setConfig(503, "");
			result = player.setConfig(503, subtitlePath);
		}
		return result;
	}

	public interface PlayerListener extends APlayerAndroid.OnOpenCompleteListener, APlayerAndroid.OnPlayCompleteListener, APlayerAndroid.OnBufferListener {

	}
}
