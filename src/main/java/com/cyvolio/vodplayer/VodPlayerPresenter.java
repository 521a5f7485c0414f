/*
 * Drives one video playback screen: it creates the native player on the view's surface, turns the
 * requested url into a file path or a content descriptor, opens it, resumes from a saved position
 * and forwards the view's gestures and menu actions to the player. Player callbacks (open
 * complete, play complete, buffering, decoder recreation, subtitles) set shared flags such as
 * openSucceeded, pendingOpen and openingBeforePaused, which later calls read. attachPlayerView
 * must run before setPlayParams, because opening dereferences player. Progress refreshes, the
 * error display and delayed steps all go through one Handler, so release can cancel them together.
 * Statistics events are reported when an open starts, fails or ends.
 */
package com.cyvolio.vodplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.aplayer.aplayerandroid.APlayerAndroid;
import com.cyvolio.thumbnail.FrameExtractor;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thunder.common.database.helper.VideoRecordDBHelper;
import com.cyvolio.thunder.common.database.model.AudioTrackInfo;
import com.cyvolio.thunder.common.database.model.SubtitleAdjustInfo;
import com.cyvolio.thunder.common.database.model.SubtitleCheckedInfo;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;
import com.cyvolio.thunder.commonui.widget.Toaster;
import com.cyvolio.vodplayer.audiotrack.store.AudioTrackStore;
import com.cyvolio.vodplayer.audiotrack.model.AudioTrack;
import com.cyvolio.vodplayer.audiotrack.model.AudioTrackRepository;
import com.cyvolio.vodplayer.model.PlaybackParams;
import com.cyvolio.vodplayer.model.VodPlayerParams;
import com.cyvolio.vodplayer.player.PlayerWrapper;
import com.cyvolio.vodplayer.player.ScaleTypes;
import com.cyvolio.vodplayer.settings.VodPlayerSettings;
import com.cyvolio.vodplayer.subtitle.adjust.storage.AdjustInfoStore;
import com.cyvolio.vodplayer.subtitle.adjust.storage.AdjustInsertTask;
import com.cyvolio.vodplayer.subtitle.storage.SubtitleCheckedDatabase;
import com.cyvolio.vodplayer.widget.VodPlayerMenuFragment;
import com.cyvolio.vodplayer.widget.VodPlayerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放器视图Presenter层
 */

final class VodPlayerPresenter extends StringResolver {

	/**
	 * Told when a file has opened, when playback completes and when the user backs out.
	 */
	PlayerListener playListener;
	/**
	 * Host whose isEnabled decides whether a successful open is handled at once or deferred to
	 * onActivityVisible; it also receives the video size and the orientation and float window
	 * requests.
	 */
	FloatWindowHost playbackCallback;
	/**
	 * True while a gesture drag is in progress; togglePlayPause ignores taps then, and the
	 * progress refresh sends -1 instead of the player's position.
	 */
	boolean seeking = false;
	/**
	 * Set on the first incomplete buffer report while playing and cleared by the next report that
	 * ends buffering, so startPlayer can pick state 2 over 3.
	 */
	boolean buffering = false;
	@Nullable VodPlayerView playerView = null;
	PlayerWrapper player = null;
	/**
	 * Read by onActivityVisible to restart playback; pausePlayer clears it.
	 */
	boolean playingBeforePause = false;
	/**
	 * The request last accepted by setPlayParams; playState is built from it and holds the mutable
	 * position and duration.
	 */
	VodPlayerParams playParams = null;
	/**
	 * 当前播放状态
	 */
	PlaybackParams playState;
	VolumeBrightnessController audioController;

	/**
	 * Volume on a 0 to 100 scale, derived from the controller's 0 to 1 volume.
	 */
	float audioProgress = 0.0f;
	/**
	 * Screen brightness, clamped to 1..255 when a gesture changes it.
	 */
	float brightness = 0;
	Handler handler = null;
	/**
	 * Set first in release; deferred UI runnables check it before touching the player.
	 */
	boolean released;
	/**
	 * Taken at each openSource; the play_start and play_fail load times subtract it from the
	 * current elapsed time.
	 */
	private long openStartTime;
	/**
	 * Rebuilt from the url by prepareSource; holds either a path or a descriptor, plus the
	 * ParcelFileDescriptor that release closes.
	 */
	FileSource fileSource;
	/**
	 * Set when a close is issued only to reopen; the "0x1" completion callback consumes it and
	 * calls openSource.
	 */
	boolean pendingOpen;
	/**
	 * Set when an open succeeds while the host is not enabled; onActivityVisible then runs
	 * onOpenSuccess, and onVideoOpened clears it.
	 */
	boolean openingBeforePaused = false;
	boolean openCompleted = false;
	boolean openSucceeded = false;
	/**
	 * When set, the resume toast is skipped and onVideoOpened shows one frame and pauses through
	 * refreshFrameOnPause; it is cleared after that first use.
	 */
	private boolean openPaused = false;


	public VodPlayerPresenter(Context context, boolean openPaused) {
		super(context);
		this.openPaused = openPaused;
		// Created without a Looper argument, so it binds to the constructing thread's looper, and
		// every message and posted runnable runs there.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				// Sent by sendProgressMessage; each message reads the position once and does not
				// reschedule itself, so callers must keep sending it.
				case 77892: {
					// 刷新播放进度
					if (released || playState == null || player == null || playerView == null) {
						break;
					}
					// Zero or less means the length has not been read yet, so it is fetched once
					// from the player and cached.
					int duration = (int)playState.duration;
					if (duration <= 0) {
						duration = player.player.getDuration();
						if (playState != null) {
							playState.duration = duration;
						}
					}
					int msec = player.player.getPosition();
					// A position outside 0..duration is shown as 0; for example -1, or 61000 in a
					// 60000 ms file, becomes 0.
					if (msec < 0 || msec > duration) {
						msec = 0;
					}
					if (playState != null) {
						playState.position = msec;
					}
					playerView.updateProgress(duration, seeking ? -1 : msec);
					break;
				}
				}
				return true;
			}
		});
	}

	/**
	 * True when the player reports state 0; restartPlayer and prepareSource then open directly
	 * instead of closing first.
	 */
	private boolean isStopped() {
		return player.player.getState() == 0;
	}

	/**
	 * True when the player reports state 1; restartPlayer treats it like state 0 and opens without
	 * closing.
	 */
	protected final boolean isOpening() {
		return player.player.getState() == 1;
	}

	final void sendProgressMessage() {
		handler.obtainMessage(77892).sendToTarget();
	}

	/**
	 * Exceptions from play are printed and swallowed; the view state is set only after play and
	 * keep-screen-on succeed.
	 */
	protected final void startPlayer() {
		if (player != null) {
			try {
				player.play();
				audioController.setKeepScreenOn(true);

				if (playerView != null) {
					playerView.setPlayerState(buffering ? 2 : 3);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Besides pausing, it clears playingBeforePause and saves the current position as an
	 * unfinished record.
	 */
	protected final void pausePlayer() {
		if (player != null) {
			player.pause();
			audioController.setKeepScreenOn(false);
			playingBeforePause = false;
			if (playerView != null) {
				playerView.setPlayerState(1);
			}
			savePlayInfo(false);
		}
	}

	/**
	 * Shows the playing or paused state and keeps the screen on only while playing.
	 */
	final void updatePlayingState(boolean playing) {
		audioController.setKeepScreenOn(playing);
		if (playerView != null) {
			playerView.setPlayerState(playing ? 3 : 1);
		}
	}

	/**
	 * Reports "1" for a pause and "2" for a resume; a tap during a drag or before a player exists
	 * does nothing.
	 */
	protected final void togglePlayPause() {
		if (seeking || player == null) {
			return;
		} else if (player.isPlaying()) {
			pausePlayer();
			ReportHelper.reportPlayPause("1");
		} else {
			startPlayer();
			ReportHelper.reportPlayPause("2");
		}
	}

	/**
	 * Clamps to 0..duration, so 90000 on a 60000 ms file seeks to 60000 and -500 seeks to 0. A
	 * paused player is started first, so seeking from pause leaves playback running. Returns true
	 * only when no exception was thrown; playState must already exist.
	 */
	protected final boolean seekTo(long mseconds) {
		boolean ret = false;
		if (player != null) {
			try {
				int duration = player.player.getDuration();
				if (mseconds > duration) {
					mseconds = duration;
				}
				if (mseconds < 0) {
					mseconds = 0;
				}

				boolean paused = player.isPaused();
				if (paused) {
					startPlayer();
				}
				player.player.setPosition((int) mseconds);
				playState.position = player.player.getPosition();
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	final void release() {
		released = true;
		// Saving and reporting happen before the player is destroyed, because buildStatistics
		// reads codec and size data from it.
		if (playState != null && openSucceeded) {
			if (!playState.autoPlay) {
				savePlayInfo(false);
				reportPlayEnd("1", "");
			}
		}
		// A StopRunnable is queued on the view's thumbnail thread and the reference dropped, so no
		// further frames are requested for this player.
		if (playerView != null) {
			VodPlayerView view = playerView;
			if (view.thumbnailThread != null) {
				VodPlayerView.ThumbnailThread thread = view.thumbnailThread;
				thread.enqueue(thread.new StopRunnable());
				view.thumbnailThread = null;
			}
		}
		// Closes the descriptor opened for a content URI and clears it, so the same descriptor is
		// not closed twice.
		if (fileSource != null) {
			FileSource source = fileSource;
			if (source.parcelDescriptor != null) {
				try {
					source.parcelDescriptor.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				source.parcelDescriptor = null;
			}
		}
		player.close();
		PlayerWrapper wrapper = player;
		APlayerAndroid aPlayer = wrapper.player;
		// Every listener is cleared before destroy, so the destroyed player keeps no reference
		// back to this presenter.
		aPlayer.setOnReCreateHwDecoderListener(null);
		aPlayer.setOnFirstFrameRenderListener(null);
		aPlayer.setOnOpenSuccessListener(null);
		aPlayer.setOnPlayStateChangeListener(null);
		aPlayer.setOnOpenCompleteListener(null);
		aPlayer.setOnPlayCompleteListener(null);
		aPlayer.setOnBufferListener(null);
		aPlayer.setOnSeekCompleteListener(null);
		aPlayer.setOnSurfaceDestroyListener(null);
		aPlayer.setOnSystemPlayerFailListener(null);
		aPlayer.setOnShowSubtitleListener(null);
		wrapper.player.destroy();
		// Drops pending progress refreshes and delayed runnables: the error display, the speed
		// reapply and the hardware-decoding steps.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * The 0 to 1 volume is scaled and truncated, so 0.375 gives 37.
	 */
	final void refreshAudioProgress() {
		float maxAd = 100;
		audioProgress = (int) (maxAd * audioController.getVolume());
		if (playerView != null) {
			playerView.getUIParams().volume = audioProgress;
			playerView.setMenuVolProgress((int) audioProgress);
		}
	}

	/**
	 * Builds a fresh UiParams holding only brightness and volume and hands it to the view.
	 */
	protected final void refreshUIParams() {
		refreshAudioProgress();
		brightness = audioController.getBrightness();
		VodPlayerView.UiParams uiParams = new VodPlayerView.UiParams();
		uiParams.brightness = brightness;
		uiParams.volume = audioProgress;
		if (playerView != null) {
			playerView.setUIParams(uiParams);
		}
	}

	/**
	 * Cancels any toast, clears every pending handler message and runnable, including progress
	 * refreshes and refreshFrameOnPause steps, sets view state 4, then shows the error text 300 ms
	 * later.
	 */
	final void showError(final boolean startPlayer, final String text) {
		if (handler != null) {
			Toaster.cancel();
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			if (playerView != null) {
				playerView.setPlayerState(4);
			}
			handler.postDelayed(new Runnable(){
				@Override public void run() {
					playerView.showPlayingError(startPlayer, text);
				}
			}, 300L);
		}
	}

	/**
	 * 设置字幕偏移量
	 */
	public final void setSubtitleOffset(int offset) {
		// The offset is passed to the player as config 509, and a record keyed by video name is
		// written in the background so it can be found again for this video.
		player.player.setConfig(509, String.valueOf(offset));
		SubtitleAdjustInfo adjustInfo = new SubtitleAdjustInfo();
		adjustInfo.setVideoName(playParams.videoName);
		adjustInfo.setSubOffset(offset);
		AdjustInfoStore instance = AdjustInfoStore.SingletonHolder.getInstance();
		TaskExecutor.runInBackground(new AdjustInsertTask(instance, adjustInfo));
	}

	/**
	 * 加载音频轨道列表
	 */
	private void loadAudioTracks() {
		// Config 402 yields a semicolon separated list; each piece becomes a track whose index is
		// its position, so "a;b" gives tracks 0 and 1, both named by their raw text before the
		// repository assigns display names.
		AudioTrackRepository trackStore = AudioTrackRepository.SingletonHolder.getInstance();
		List<AudioTrack> trackList = new ArrayList<>();
		String audioListInfo = player.player.getConfig(402);
		if (!TextUtils.isEmpty(audioListInfo)) {
			String[] splits = audioListInfo.split(";");
			int length = splits.length;
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					AudioTrack track = new AudioTrack();
					track.index = i;
					track.info = splits[i];
					track.displayName = splits[i];
					trackList.add(track);
				}
				trackStore.assignDisplayNames(trackList);
			}
		}
		// Assigned even when the list is empty, so tracks left from the previous file are
		// replaced.
		trackStore.tracks = new ArrayList<>(trackList);
	}

	/**
	 * 切换内挂音频轨道
	 */
	final void setAudioTrack(int index) {
		// Switches by passing the track index as config 403.
		player.player.setConfig(403, String.valueOf(index));
		// 100 ms after switching, the speed is reapplied from VodPlayerMenuFragment.playbackSpeed
		// and stored in playParams.
		handler.postDelayed(new Runnable() {
			@Override public void run() {
				playParams.playSpeed = VodPlayerMenuFragment.playbackSpeed;
				player.setSpeed(VodPlayerMenuFragment.playbackSpeed);
			}
		}, 100L);
	}

	/**
	 * 打开并播放文件
	 */
	final void openSource(@NonNull FileSource source) {
		openStartTime = SystemClock.elapsedRealtime();
		// A descriptor, set by prepareSource for a content URI, takes precedence over the plain
		// path.
		if (source.descriptor != null) {
			player.player.open(fileSource.descriptor);
		} else {
			player.player.open(fileSource.path);
		}
	}

	/**
	 * 停止当前播放文件并尝试重新打开播放
	 */
	protected final void restartPlayer() {
		// A player in any state other than 0 or 1 is closed first, and the "0x1" completion
		// callback reopens the file once pendingOpen is seen.
		if (!isStopped() && !isOpening()) {
			//如果仍有播放视频在进行中，先停止后重新打开
			pendingOpen = true;
			player.close();
		} else {
			if (fileSource != null) {
				if (playerView != null) {
					playerView.setPlayerState(0);
				}
				openSource(fileSource);
			} else {
				prepareSource();
			}
		}
	}

	private void prepareSource() {
		if (playerView != null) {
			playerView.clearLoadingText();
			playerView.setPlayerState(0);
		}
		fileSource = new FileSource(playState.source.url);
		try {
			FileSource source = fileSource;
			String path = source.path;
			if (!TextUtils.isEmpty(path)) {
				if (path.startsWith("/external/video")) {
					path = "content://media" + path;
				}
				if (path.startsWith("content://")) {
					if (source.parcelDescriptor != null) {
						try {
							source.parcelDescriptor.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					source.parcelDescriptor = context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
					if (source.parcelDescriptor != null) {
						source.descriptor = source.parcelDescriptor.getFileDescriptor();
					}
				} else if (path.startsWith("/") && !new File(path).exists()) {
					throw new FileNotFoundException(path);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			final String errMsg = getString(R.string.vod_player_error_file_not_exists);
			showError(false, errMsg);
			reportPlayFail(errMsg);
			return;
		}
		// Opens directly only when the player is in state 0; otherwise the open waits for the
		// close to report "0x1".
		if (isStopped()) {
			openSource(fileSource);
		} else {
			pendingOpen = true;
			player.close();
		}
	}

	/**
	 * Load time is measured since the last openSource, so an open started at 5000 ms and failing
	 * at 6200 ms reports 1200.
	 */
	final void reportPlayFail(String errMsg) {
		ReportHelper.ReportParams params = buildStatistics();
		ReportHelper.OpenInfo openInfo = new ReportHelper.OpenInfo();
		openInfo.openType = playParams.openType;
		long openEndTime = SystemClock.elapsedRealtime();
		openInfo.loadTime = (int) (openEndTime - openStartTime);
		openInfo.params = params;
		openInfo.errMsg = errMsg;

		StatEvent statEvent = StatEventFactory.create("overseas_player_play", "play_fail")
				.add("loadtime", openInfo.loadTime)
				.add("opentype", openInfo.openType)
				.add("errmsg", openInfo.errMsg);

		if (openInfo.params != null) {
			ReportHelper.ReportParams.addTo(openInfo.params, statEvent);
		}
		StatReporter.report(statEvent);
	}

	/**
	 * Returns null when there is no player or playback state. The file type is the text after the
	 * last dot of the video name, so "clip.part.mkv" gives "mkv" and a name without a dot gives an
	 * empty string.
	 */
	private ReportHelper.ReportParams buildStatistics() {
		ReportHelper.ReportParams params = null;
		if (player == null || playState == null) {
			return params;
		}
		params = new ReportHelper.ReportParams();
		APlayerAndroid.StatisticsInfo statisticsInfo = player.player.getStatisticsInfo();
		params.duration = playState.duration;
		params.fileUrl = playState.source.url;
		params.fileName = playState.source.videoName;
		String fileName = playState.source.videoName;
		String fileType = "";
		if (!TextUtils.isEmpty(fileName)) {
			int index = fileName.lastIndexOf('.');
			if (index >= 0) {
				fileType = fileName.substring(index + 1);
			}
		}
		params.fileType = fileType;
		params.videoCode = statisticsInfo.videoCodecName;
		params.audioCode = statisticsInfo.audioCodecName;
		params.container = statisticsInfo.containerName;
		params.frameRate = String.valueOf(statisticsInfo.videoFrameRate);

		params.fileFrom = playParams.from;
		params.fileSize = playParams.fileSize;

		params.width = player.player.getVideoWidth();
		params.height = player.player.getVideoHeight();
		// True only when config 230 reads exactly "1".
		params.isDxva = "1".equals(player.player.getConfig(230));
		return params;
	}

	/**
	 * 恢复播放所在位置并开始播放
	 */
	protected final void onVideoOpened(long playPos, ScaleTypes.ScaleType scaleType, String stretch) {
		// The resume toast appears only for positions beyond 3000 ms, and never while
		// openPaused is set.
		if (playPos > 3000 && !openPaused) {
			String playPosTxt = PlayerLauncher.formatTime(context, (int) playPos);
			String toastText = context.getResources().getString(R.string.vod_player_toast_play_pos, playPosTxt);
			Context appContext = context.getApplicationContext();
			Toaster.show(appContext, toastText);
		}
		// Zero or a negative position starts from the beginning without seeking.
		if (playPos > 0) {
			seekTo(playPos);
		}

		// 设置画面填充方式
		VodPlayerView.UiParams params = playerView.getUIParams();
		params.videoHeight = player.player.getVideoHeight();
		params.videoWidth = player.player.getVideoWidth();
		params.duration = (int) playState.duration;
		params.position = player.player.getPosition();
		params.scaleType = scaleType;
		params.stretchMode = stretch;
		playerView.setUIParams(params);

		// The stretch mode is applied to the player as config 202 after the view has received it.
		player.setConfig(202, stretch);

		// Playback starts on every open, at the speed stored in the source parameters; with
		// openPaused it is then paused again by refreshFrameOnPause.
		player.play();
		player.setSpeed(playState.source.playSpeed);
		audioController.setKeepScreenOn(true);
		playerView.setPlayerState(3);

		openingBeforePaused = false;
		if (openPaused) {
			refreshFrameOnPause();
			openPaused = false;
		}
	}

	/**
	 * Restores menu fragments only when the activity is being recreated. The listener is
	 * registered before the player exists, so its callbacks that use player must not fire until
	 * createPlayer has run at the end of this method.
	 */
	public final void attachPlayerView(VodPlayerView vodPlayerView, Bundle savedInstanceState) {
		playerView = vodPlayerView;
		if (savedInstanceState != null) {
			playerView.restoreFragments();
		}
		vodPlayerView.setOnEventListener(new VodPlayerView.PlayerEventListener() {
			@Override
			public void onSurfaceTap() {
				togglePlayPause();
			}

			@Override
			public void onGestureStart() {
				seeking = true;
			}

			@Override
			public void onSeekTo(int progress) {
				seeking = false;
				seekTo(progress);
			}

			@Override
			public void onBrightnessChanged(float brightness) {
				VodPlayerPresenter.this.brightness = brightness;
				// Values below 1 become 1 and above 255 become 255, so 0.4 is applied as 1 and 300
				// as 255.
				if (VodPlayerPresenter.this.brightness < 1.0f) {
					VodPlayerPresenter.this.brightness = 1;
				}
				if (VodPlayerPresenter.this.brightness > 255) {
					VodPlayerPresenter.this.brightness = 255;
				}
				audioController.setBrightness((int) VodPlayerPresenter.this.brightness);
				if (playerView != null) {
					playerView.updateBrightnessIndicator((int) VodPlayerPresenter.this.brightness);
				}
			}

			@Override
			public void onVolumeChanged(float progress) {
				audioProgress = progress;
				// Clamped to 0..100 and divided by 100, so a progress of 73 sets the volume to
				// 0.73 and 120 sets 1.0.
				if (audioProgress < 0) {
					audioProgress = 0;
				}
				if (audioProgress > 100) {
					audioProgress = 100;
				}
				float progressTmp = audioProgress / 100;
				audioController.setVolume(progressTmp);
				if (playerView != null) {
					playerView.updateVolumeIndicator((int) audioProgress);
				}
			}

			@Override
			public void onProgressChanged(boolean fromUser, int progress) {
				// Only a report not made by the user and equal to the full duration updates the
				// stored position, so reaching the end is recorded.
				if (!fromUser && progress == player.player.getDuration()) {
					if (playState != null) {
						playState.position = progress;
					}
				}
			}

			@Override
			public void onBackPressed() {
				if (playListener != null) {
					playListener.onExit();
				}
			}

			@Override
			public void onPlayPause() {
				togglePlayPause();
			}

			@Override
			public void onRetry() {
				restartPlayer();
			}

			@Override
			public void onOrientationChange() {
				if (playbackCallback != null) {
					playbackCallback.toggleOrientation();
				}
			}

			@Override
			public void onFloatWindowClick() {
				if (playbackCallback != null) {
					playbackCallback.openFloatWindow();
				}
			}

			@Override
			public void onSpeedChanged(int speedPercent) {
				// The speed is stored in playParams as well as applied.
				playParams.playSpeed = speedPercent;
				player.setSpeed(speedPercent);
			}

			@Override public void onSubtitleOffsetChanged(int offset) {
				setSubtitleOffset(offset);
			}

			@Override public Bitmap getThumbnail(long time, int width) {
				// Frames for the seek preview are cut from the player itself at the given time and
				// width.
				return FrameExtractor.cutFrameWith(player.player, null, time, width);
			}
		});

		SurfaceView surfaceView = playerView.getSurfaceView();
		createPlayer(surfaceView);
	}

	/**
	 * Creates the player on the given surface, applies fixed configs 209, 504 and 501, and
	 * installs the listener that handles buffering, open completion and play completion.
	 */
	private void createPlayer(SurfaceView surfaceView) {
		APlayerAndroid aPlayer = new APlayerAndroid();
		aPlayer.setView(surfaceView);
		player = new PlayerWrapper(aPlayer);
		player.player.openLog(false);
		player.setConfig(209, "1");
		player.setConfig(504, "0");
		player.setConfig(501, "1");
		PlayerWrapper.PlayerListener playerListener = new PlayerWrapper.PlayerListener() {
			@Override
			public void onBuffer(int bufferPercent) {
				// The buffering flag keeps setPlayerState(2) to one call per buffering stretch.
				if (bufferPercent != 100 && player.isPlaying()) {
					if (!buffering) {
						playerView.setPlayerState(2);
						buffering = true;
					}
				} else {
					buffering = false;
					playerView.setPlayerState(player.isPlaying() ? 3 : 1);
				}
			}

			@Override
			public void onOpenComplete(boolean success) {
				// openCompleted is set last whatever the result, which lets onReCreateHwDecoder
				// act from then on.
				openSucceeded = success;
				if (success) {
					if (playbackCallback != null && playbackCallback.isEnabled()) {
						onOpenSuccess();
					} else {
						openingBeforePaused = true;
					}
				} else {
					final String error = getString(R.string.vod_player_error_cannot_open_play);
					showError(true, error);
					reportPlayFail(error);
				}
				openCompleted = true;
			}

			@Override
			public void onPlayComplete(String resultCode) {
				// "0x0" saves with the position reset, reports end type "0" and notifies the
				// listener; "0x1" reopens only if pendingOpen is set; "0x80000001" is ignored; any
				// other code saves, reports type "2" with the code and shows an error.
				if (handler != null) {
					if ("0x0".contentEquals(resultCode)) {// 播放完毕
						savePlayInfo(true);
						reportPlayEnd("0", "");
						playListener.onPlaybackCompleted();
						if (playerView.hideFragments()) {
							return;
						}

					}  else if ("0x1".contentEquals(resultCode)) {// 播放停止, 完成暂停逻辑后, 执行open
						if (pendingOpen) {
							pendingOpen = false;
							if (playerView != null) {
								playerView.setPlayerState(0);
							}
							if (fileSource != null) {
								openSource(fileSource);
							}
						}
					} else if (!"0x80000001".contentEquals(resultCode)) {
						savePlayInfo(false);
						reportPlayEnd("2", resultCode);
						showError(true, getString(R.string.vod_player_play_error_default));
					}
				}
			}
		};
		player.listener = playerListener;

		final APlayerAndroid.OnReCreateHwDecoderListener listener = new APlayerAndroid.OnReCreateHwDecoderListener() {
			@Override
			public void onReCreateHwDecoder() {
				// Refreshes only after the open has completed, when it was not deferred, and while
				// the player reports paused. Beyond that, either playingBeforePause is false, or
				// the host is not enabled and no menu is showing.
				if (openCompleted && !openingBeforePaused && (!playingBeforePause
						|| !(playbackCallback != null && playbackCallback.isEnabled()) && !playerView.isMenuShowing())
						&& player.isPaused()) {
					refreshFrameOnPause();
				}
			}
		};
		player.player.setOnReCreateHwDecoderListener(listener);
		final APlayerAndroid.OnShowSubtitleListener showSubtitleListener = new APlayerAndroid.OnShowSubtitleListener() {
			@Override
			public void onShowSubtitle(String s) {
				if (s != null && playerView != null) {
					playerView.setSubtitle(s);
				}
			}
		};
		player.player.setOnShowSubtitleListener(showSubtitleListener);
	}

	/**
	 * Turns hardware decoding on and resumes if paused. It pauses 300 ms later and turns hardware
	 * decoding off another 300 ms after that. Both steps run on the handler, so release or
	 * showError clearing it cancels whatever is still pending.
	 */
	final void refreshFrameOnPause() {
		player.setHardwareDecoding(true);
		if (player.isPaused()) {
			player.play();
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// pausePlayer also saves the position and clears playingBeforePause.
				pausePlayer();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						player.setHardwareDecoding(false);
					}
				}, 300);
			}
		}, 300);
	}

	/**
	 * Reads the duration and notifies the listener, sizes the host, then loads scale and stretch
	 * settings off the UI thread before onVideoOpened runs on the UI thread. After that it reports
	 * play_start, restores a saved subtitle, lists audio tracks and reapplies a saved track.
	 * playbackCallback must be non-null.
	 */
	final void onOpenSuccess() {
		PlayerWrapper aPlayer = player;
		PlaybackParams playParam = playState;
		playParam.duration = aPlayer.player.getDuration();

		if (playListener != null) {
			playListener.onPlaybackOpened(playParam);
		}


		aPlayer.setConfig(504, "0");
		aPlayer.setConfig(503, "");
		playbackCallback.onSizeChanged(aPlayer.player.getVideoWidth(), aPlayer.player.getVideoHeight());
		// With no requested position the saved record is not consulted and playback starts at 0.
		if (playParam.source.playPosition == 0) {
			final String videoFilePath = playState.source.url;
			TaskExecutor.runInBackground(new Runnable() {
				@Override
				public void run() {
					final ScaleTypes.ScaleType scaleType = VodPlayerSettings.getScaleType(context, videoFilePath);
					final String stretch = VodPlayerSettings.getStretchMode(context, videoFilePath);
					playerView.post(new Runnable() {
						@Override
						public void run() {
							// The result is dropped if release ran meanwhile.
							if (!released) {
								onVideoOpened(0, scaleType, stretch);
							}
						}
					});
				}
			});
		} else {
			final String filePath = playState.source.url;
			// A nonzero request also reads the saved record, which can replace the position; for
			// example, in a 100000 ms file a record of 50000 is used, while 98500 is past 97000
			// and the requested position is kept.
			TaskExecutor.Serial.execute(new Runnable() {
				@Override
				public void run() {
					final VideoRecord record = VideoRecordDBHelper.queryVideoRecord(filePath);
					final ScaleTypes.ScaleType scaleType = VodPlayerSettings.getScaleType(context, filePath);
					final String stretch = VodPlayerSettings.getStretchMode(context, filePath);
					TaskExecutor.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!released) {
								long playPos = playState.source.playPosition;
								if (record != null) {
									int recordPos = (int)record.getPlayPosition();
									// 播放器播放到结尾，再次播放，观看记录的播放进度接近片尾
									// 如果距离结尾大于3s，取上次播放进度
									if (recordPos > 0 && recordPos < player.player.getDuration() - 3000) {
										playPos = recordPos;
									}
								}
								onVideoOpened(playPos, scaleType, stretch);
							}
						}
					});
				}
			});
		}

		ReportHelper.MediaInfo info = new ReportHelper.MediaInfo();
		ReportHelper.ReportParams reportParams = buildStatistics();
		if (reportParams != null) {
			info.params = reportParams;
		}
		info.openType = playParams.openType;
		long openEndTime = SystemClock.elapsedRealtime();
		info.loadTime = (int) (openEndTime - openStartTime);

		StatEvent statEvent = StatEventFactory.create("overseas_player_play", "play_start")
				.add("loadtime", info.loadTime)
				.add("opentype", info.openType);

		if (info.params != null) {
			ReportHelper.ReportParams.addTo(info.params, statEvent);
		}
		StatReporter.report(statEvent);

		// A subtitle saved for this video name is loaded again; on failure a toast is shown and
		// the saved entry is deleted.
		if (playState != null && playState.source != null) {
			SubtitleCheckedInfo subCheckedInfo = SubtitleCheckedDatabase.queryCheckedInfo(playState.source.videoName);
			if (subCheckedInfo != null) {
				String subtitlePath = subCheckedInfo.getSubFilePath();
				boolean isInitSuccess = initSubtitle(subtitlePath);
				if (!isInitSuccess) {
					Context context = playbackCallback.getContext().getApplicationContext();
					String text = context.getString(R.string.sub_subtitle_loading_failed);
					Toaster.show(context, text);
					SubtitleCheckedDatabase.deleteCheckedInfo(subCheckedInfo.getVideoName());
				}
			}
		}

		loadAudioTracks();

		// A saved track is applied through setAudioTrack, which also reapplies the speed 100 ms
		// later.
		AudioTrackInfo trackInfo = AudioTrackStore.findAudioTrack(playState.source.videoName);
		if (trackInfo != null) {
			setAudioTrack(trackInfo.getIndex());
		}
	}

	final void setPlayParams(VodPlayerParams playParams) {
		// While a session with a known position is playing or paused, an empty or identical url
		// is ignored. A different url first saves and reports the current session.
		if (playState != null && playState.position > 0 && player != null && (player.isPlaying() || player.isPaused())) {
			if (TextUtils.isEmpty(playParams.url) || playParams.url.equals(playState.source.url)) {
				return;
			}
			savePlayInfo(false);
			reportPlayEnd("1", "");
		}

		this.playParams = playParams;
		// playState is replaced even when the url is empty; only a non-empty url reaches
		// prepareSource.
		playState = new PlaybackParams(playParams);
		boolean toPlay = playState != null && !TextUtils.isEmpty(playState.source.url);
		if (!toPlay) {
			final String error = getString(R.string.vod_player_error_cannot_open_play);
			showError(false, error);
			reportPlayFail(error);
		}
		if (toPlay) {
			if (playerView != null) {
				playerView.setVodPlayerParams(this.playParams);
				playerView.setTitle(playParams.videoName);
			}
			prepareSource();
		}
	}

	/**
	 * Saves only after a successful open and while autoPlay is false. A completed play sets
	 * autoPlay and stores position 0, so later pauses and release in the same session save and
	 * report nothing.
	 */
	final void savePlayInfo(boolean retWhenPlayCompleted) {
		if (playState != null && openSucceeded && !playState.autoPlay) {
			long playPos = playState.position;
			if (retWhenPlayCompleted) {
				// 播放结束时，从0开始播放
				playState.autoPlay = true;
				playPos = 0;
			}
			VodPlayerParams source = playState.source;
			VodPlayerHolder.getInstance().listener.savePlayRecord(source.url, playPos);
		}
	}

	/**
	 * A deferred open is finished first; otherwise playback restarts only if playingBeforePause is
	 * set.
	 */
	final void onActivityVisible() {
		if (openingBeforePaused) {
			onOpenSuccess();
		} else if (playingBeforePause) {
			startPlayer();
		}
	}

	/**
	 * Play time is sent in whole seconds, so 125400 ms becomes 125. Callers here pass "0" for
	 * completion, "1" for leaving or switching files and "2" with the result code for errors.
	 */
	final void reportPlayEnd(String playEndType, String errMsg) {
		ReportHelper.PlayInfo playInfo = new ReportHelper.PlayInfo();
		ReportHelper.ReportParams reportParams = buildStatistics();
		if (reportParams != null) {
			playInfo.params = reportParams;
		}
		playInfo.playTime = playState.position;
		playInfo.openType = playParams.openType;
		playInfo.closeType = playEndType;
		playInfo.expCode = errMsg;

		StatEvent statEvent = StatEventFactory.create("overseas_player_play", "play_end")
				.add("playtime", playInfo.playTime / 1000L)
				.add("opentype", playInfo.openType)
				.add("closetype", playInfo.closeType)
				.add("expcode", playInfo.expCode);

		if (playInfo.params != null) {
			ReportHelper.ReportParams.addTo(playInfo.params, statEvent);
		}
		StatReporter.report(statEvent);
	}

	/**
	 * 加载字幕文件
	 */
	public final boolean initSubtitle(String subPath) {
		PlayerWrapper wrapper = player;
		if (wrapper == null || released) {
			return false;
		}
		int load = wrapper.loadSubtitle(subPath);
		if (!TextUtils.isEmpty(subPath)) {
			if (load != 0) {
				wrapper.loadSubtitle(null);
			}
		}

		return load == 0;
	}

	/**
	 * The list is handed to the view only when one is attached; otherwise it is dropped.
	 */
	public final void setVideoRecords(ArrayList<VideoRecord> videoRecordList) {
		if (playerView != null) {
			playerView.videoRecords = videoRecordList;
		}
	}

}
