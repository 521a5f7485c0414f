package com.aplayer.aplayerandroid;

/*
 * Stand-in for the APlayer native player engine (a renderer, not served anywhere). It decodes and draws
 * nothing: every file it opens plays as a silent 1280x720 video whose length follows the file's size (one
 * millisecond per byte, as a stream of 8 kbit/s) and which reports two audio tracks. It keeps the engine's
 * state, a position that advances with the clock while playing (at the speed in config 104), seeks and
 * config values, and reports open-complete and play-complete through the listeners on the looper of the
 * thread that created it. parseThumbnail returns a plain grey frame of the size it reports. A subtitle file
 * (SRT, WebVTT, ASS/SSA) loaded through config 503 is read into cues, whose text goes to the
 * OnShowSubtitleListener as the position enters and leaves them, shifted by the offset in config 509 (ms).
 */

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class APlayerAndroid {

	/** States as the callers read them: 0 closed, 1 opening, 2/3 paused, 4/5 playing. */
	private static final int STATE_CLOSED = 0;
	private static final int STATE_OPENING = 1;
	private static final int STATE_PAUSED = 3;
	private static final int STATE_PLAYING = 4;

	private static final int VIDEO_WIDTH = 1280;
	private static final int VIDEO_HEIGHT = 720;
	/** Config 402: the audio tracks as "language,label;" pairs. */
	private static final String AUDIO_TRACKS = "eng,unknown;jpn,unknown;";

	private final Handler handler;
	private final Map<Integer, String> configs = new HashMap<>();
	private volatile int state = STATE_CLOSED;
	private volatile String source;
	private volatile int duration;
	private int basePosition;
	private long playStartTime;
	private Runnable openTask;
	private final Runnable completeTask = new Runnable() {
		@Override
		public void run() {
			basePosition = duration;
			state = STATE_CLOSED;
			if (onPlayCompleteListener != null) {
				onPlayCompleteListener.onPlayComplete("0x0");
			}
		}
	};

	private OnOpenCompleteListener onOpenCompleteListener;
	private OnPlayCompleteListener onPlayCompleteListener;
	/** Receives the subtitle text at the playing position of the file loaded through config 503. */
	private OnShowSubtitleListener onShowSubtitleListener;
	/** Subtitle cues as {start ms, end ms} with their texts; checked every 100 ms while a file is loaded. */
	private final List<int[]> cueTimes = new ArrayList<>();
	private final List<String> cueTexts = new ArrayList<>();
	private String shownSubtitle = "";
	private static final Pattern CUE_TIMES = Pattern.compile(
			"(?:(\\d+):)?(\\d\\d):(\\d\\d)[,.](\\d{3})\\s*-->\\s*(?:(\\d+):)?(\\d\\d):(\\d\\d)[,.](\\d{3})");
	private static final Pattern ASS_DIALOGUE = Pattern.compile(
			"^Dialogue:[^,]*,(\\d+):(\\d\\d):(\\d\\d)\\.(\\d\\d),(\\d+):(\\d\\d):(\\d\\d)\\.(\\d\\d),(?:[^,]*,){6}(.*)$");
	private final Runnable subtitleTask = new Runnable() {
		@Override
		public void run() {
			showSubtitle();
			if (!cueTimes.isEmpty()) {
				handler.postDelayed(this, 100);
			}
		}
	};

	public APlayerAndroid() {
		Looper looper = Looper.myLooper();
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	public void setView(SurfaceView view) {
	}

	public void openLog(boolean open) {
	}

	public int open(String path) {
		File file = TextUtils.isEmpty(path) ? null : new File(path);
		return startOpen(path, file != null && file.isFile() ? file.length() : 0);
	}

	public int open(FileDescriptor descriptor) {
		long size = 0;
		try {
			if (descriptor != null && descriptor.valid()) {
				// the stream is left open: closing it would close the caller's descriptor
				size = new FileInputStream(descriptor).getChannel().size();
			}
		} catch (IOException e) {
			size = 0;
		}
		return startOpen(String.valueOf(descriptor), size);
	}

	private int startOpen(String path, final long size) {
		if (state != STATE_CLOSED) {
			return -1;
		}
		state = STATE_OPENING;
		source = path;
		openTask = new Runnable() {
			@Override
			public void run() {
				openTask = null;
				boolean ok = size > 0;
				duration = ok ? (int) Math.min(size, Integer.MAX_VALUE) : 0;
				basePosition = 0;
				state = ok ? STATE_PAUSED : STATE_CLOSED;
				if (onOpenCompleteListener != null) {
					onOpenCompleteListener.onOpenComplete(ok);
				}
			}
		};
		handler.post(openTask);
		return size > 0 ? 0 : -1;
	}

	public int play() {
		if (state != STATE_PAUSED) {
			return state == STATE_PLAYING ? 0 : -1;
		}
		state = STATE_PLAYING;
		playStartTime = SystemClock.uptimeMillis();
		scheduleCompletion();
		return 0;
	}

	public int pause() {
		if (state != STATE_PLAYING) {
			return state == STATE_PAUSED ? 0 : -1;
		}
		basePosition = getPosition();
		state = STATE_PAUSED;
		handler.removeCallbacks(completeTask);
		return 0;
	}

	/** Ends the session; "0x1" then reports that it stopped. */
	public int close() {
		if (state == STATE_CLOSED) {
			return 0;
		}
		stop();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (onPlayCompleteListener != null) {
					onPlayCompleteListener.onPlayComplete("0x1");
				}
			}
		});
		return 0;
	}

	public void destroy() {
		stop();
		handler.removeCallbacksAndMessages(null);
	}

	private void stop() {
		if (openTask != null) {
			handler.removeCallbacks(openTask);
			openTask = null;
		}
		handler.removeCallbacks(completeTask);
		loadSubtitle(null);
		state = STATE_CLOSED;
		source = null;
		duration = 0;
		basePosition = 0;
	}

	public int getState() {
		return state;
	}

	public int getDuration() {
		return duration;
	}

	public int getPosition() {
		if (state == STATE_PLAYING) {
			long played = (SystemClock.uptimeMillis() - playStartTime) * getSpeed() / 100;
			return (int) Math.min(basePosition + played, duration);
		}
		return basePosition;
	}

	public int setPosition(int msec) {
		if (state != STATE_PAUSED && state != STATE_PLAYING) {
			return -1;
		}
		basePosition = Math.max(0, Math.min(msec, duration));
		playStartTime = SystemClock.uptimeMillis();
		scheduleCompletion();
		return 0;
	}

	private void scheduleCompletion() {
		handler.removeCallbacks(completeTask);
		if (state == STATE_PLAYING) {
			handler.postDelayed(completeTask, (duration - basePosition) * 100L / getSpeed());
		}
	}

	private int getSpeed() {
		try {
			int speed = Integer.parseInt(configs.get(104));
			return speed > 0 ? speed : 100;
		} catch (NumberFormatException e) {
			return 100;
		}
	}

	public int getVideoWidth() {
		return duration > 0 ? VIDEO_WIDTH : 0;
	}

	public int getVideoHeight() {
		return duration > 0 ? VIDEO_HEIGHT : 0;
	}

	public int setConfig(int key, String value) {
		if (key == 104 && state == STATE_PLAYING) {
			// the position played so far keeps the old speed
			basePosition = getPosition();
			playStartTime = SystemClock.uptimeMillis();
		}
		if (key == 403) {
			int index;
			try {
				index = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				return -1;
			}
			if (index < 0 || index >= AUDIO_TRACKS.split(";").length) {
				return -1;
			}
		}
		if (key == 503) {
			if (!loadSubtitle(value)) {
				return -1;
			}
			if (TextUtils.isEmpty(value)) {
				configs.remove(503);
				return 0;
			}
		}
		configs.put(key, value);
		if (key == 104) {
			scheduleCompletion();
		}
		return 0;
	}

	/** Reads the cues of a subtitle file (none for an empty path); false when the file gives none. */
	private boolean loadSubtitle(String path) {
		cueTimes.clear();
		cueTexts.clear();
		handler.removeCallbacks(subtitleTask);
		if (!TextUtils.isEmpty(path)) {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
				String text = null;
				for (String line; (line = reader.readLine()) != null; ) {
					Matcher cue = CUE_TIMES.matcher(line);
					Matcher dialogue = ASS_DIALOGUE.matcher(line);
					if (cue.find()) {
						text = "";
						cueTimes.add(new int[]{millis(cue, 1), millis(cue, 5)});
						cueTexts.add(text);
					} else if (dialogue.find()) {
						cueTimes.add(new int[]{millis(dialogue, 1), millis(dialogue, 5)});
						cueTexts.add(dialogue.group(9).replaceAll("\\{[^}]*\\}", "").replace("\\N", "\n"));
						text = null;
					} else if (text != null && line.trim().length() > 0) {
						text = text.isEmpty() ? line : text + "\n" + line;
						cueTexts.set(cueTexts.size() - 1, text);
					} else {
						text = null;
					}
				}
			} catch (IOException e) {
				cueTimes.clear();
				cueTexts.clear();
			}
			if (cueTimes.isEmpty()) {
				return false;
			}
		}
		handler.post(subtitleTask);
		return true;
	}

	/** The time in ms of the match's groups from first: hours (optional), minutes, seconds, fraction. */
	private static int millis(Matcher matcher, int first) {
		String hours = matcher.group(first);
		String fraction = matcher.group(first + 3);
		return (hours != null ? Integer.parseInt(hours) : 0) * 3600000 + Integer.parseInt(matcher.group(first + 1)) * 60000
				+ Integer.parseInt(matcher.group(first + 2)) * 1000 + Integer.parseInt(fraction) * (fraction.length() == 2 ? 10 : 1);
	}

	/** Hands the text of the cue at the position, less the offset, to the listener when it changes. */
	private void showSubtitle() {
		int offset;
		try {
			offset = Integer.parseInt(configs.get(509));
		} catch (NumberFormatException e) {
			offset = 0;
		}
		int position = getPosition() - offset;
		String text = "";
		for (int i = 0; i < cueTimes.size(); i++) {
			if (position >= cueTimes.get(i)[0] && position < cueTimes.get(i)[1]) {
				text = cueTexts.get(i);
				break;
			}
		}
		if (!text.equals(shownSubtitle)) {
			shownSubtitle = text;
			if (onShowSubtitleListener != null) {
				onShowSubtitleListener.onShowSubtitle(text);
			}
		}
	}

	public String getConfig(int key) {
		if (key == 402) {
			return duration > 0 ? AUDIO_TRACKS : "";
		}
		String value = configs.get(key);
		if (value == null && key == 403) {
			return "0";
		}
		return value != null ? value : "";
	}

	public StatisticsInfo getStatisticsInfo() {
		StatisticsInfo info = new StatisticsInfo();
		String path = source;
		int dot = path != null ? path.lastIndexOf('.') : -1;
		info.containerName = dot >= 0 ? path.substring(dot + 1) : "";
		info.videoCodecName = "";
		info.audioCodecName = "";
		return info;
	}

	/** The frame at timeMs of the open file; a height of 0 keeps the video's aspect ratio. */
	public MediaInfo parseThumbnail(long timeMs, int width, int height) {
		int length = duration;
		if (length <= 0 || timeMs < 0 || timeMs > length) {
			return null;
		}
		return createMediaInfo(length, width, height);
	}

	public MediaInfo parseThumbnail(String path, long timeMs, int width, int height) {
		File file = TextUtils.isEmpty(path) ? null : new File(path);
		if (file == null || !file.isFile() || file.length() <= 0 || timeMs < 0 || timeMs > file.length()) {
			return null;
		}
		return createMediaInfo((int) Math.min(file.length(), Integer.MAX_VALUE), width, height);
	}

	public MediaInfo parseThumbnail(String path) {
		return parseThumbnail(path, 0, VIDEO_WIDTH, VIDEO_HEIGHT);
	}

	private static MediaInfo createMediaInfo(int length, int width, int height) {
		if (width <= 0) {
			width = VIDEO_WIDTH;
		}
		if (height <= 0) {
			height = Math.max(1, width * VIDEO_HEIGHT / VIDEO_WIDTH);
		}
		Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.DKGRAY);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		frame.recycle();
		MediaInfo info = new MediaInfo();
		info.bitMap = out.toByteArray();
		info.angle = "0";
		info.width = VIDEO_WIDTH;
		info.height = VIDEO_HEIGHT;
		info.duration_ms = length;
		return info;
	}

	public void setOnOpenCompleteListener(OnOpenCompleteListener listener) {
		onOpenCompleteListener = listener;
	}

	public void setOnPlayCompleteListener(OnPlayCompleteListener listener) {
		onPlayCompleteListener = listener;
	}

	public void setOnBufferListener(OnBufferListener listener) {
	}

	public void setOnReCreateHwDecoderListener(OnReCreateHwDecoderListener listener) {
	}

	public void setOnShowSubtitleListener(OnShowSubtitleListener listener) {
		onShowSubtitleListener = listener;
	}

	public void setOnFirstFrameRenderListener(OnFirstFrameRenderListener listener) {
	}

	public void setOnOpenSuccessListener(OnOpenSuccessListener listener) {
	}

	public void setOnPlayStateChangeListener(OnPlayStateChangeListener listener) {
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
	}

	public void setOnSurfaceDestroyListener(OnSurfaceDestroyListener listener) {
	}

	public void setOnSystemPlayerFailListener(OnSystemPlayerFailListener listener) {
	}

	public static class MediaInfo {
		public byte[] bitMap;
		public String angle;
		public int width;
		public int height;
		public long duration_ms;

		public static Bitmap byteArray2BitMap(byte[] data) {
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		}
	}

	public static class StatisticsInfo {
		public String videoCodecName;
		public String audioCodecName;
		public String containerName;
		public float videoFrameRate;
	}

	public interface OnOpenCompleteListener {
		void onOpenComplete(boolean success);
	}

	public interface OnPlayCompleteListener {
		void onPlayComplete(String result);
	}

	public interface OnBufferListener {
		void onBuffer(int percent);
	}

	public interface OnReCreateHwDecoderListener {
		void onReCreateHwDecoder();
	}

	public interface OnShowSubtitleListener {
		void onShowSubtitle(String text);
	}

	public interface OnFirstFrameRenderListener {
	}

	public interface OnOpenSuccessListener {
	}

	public interface OnPlayStateChangeListener {
	}

	public interface OnSeekCompleteListener {
	}

	public interface OnSurfaceDestroyListener {
	}

	public interface OnSystemPlayerFailListener {
	}
}
