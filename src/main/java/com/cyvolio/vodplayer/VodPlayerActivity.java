/*
 * Hosts a full-screen video player page: it sets up the window, reads the play parameters from the
 * launching Intent, and hands playback to a VodPlayerPresenter that it wires to three callback
 * objects for play events, volume and brightness, and orientation or floating window. Playback
 * runs only while the page is both resumed and focused. When both flags are true, visibleRunnable
 * runs after 200 ms and starts a one-second progress timer, and pausePlayback undoes this when
 * either flag drops. The list of videos in the same folder loads asynchronously into videoRecords.
 * Completion, next and previous all step through that list with wrap-around, and local broadcasts
 * switch videos, change subtitles or hide the playlist. Back and volume keys are handled here, and
 * the static helpers at the end build the Intent that launches the page.
 */
package com.cyvolio.vodplayer;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyvolio.thunder.common.database.DataLoadListener;
import com.cyvolio.thunder.common.database.model.AudioTrackInfo;
import com.cyvolio.thunder.common.database.model.SubtitleAdjustInfo;
import com.cyvolio.thunder.common.database.model.SubtitleCheckedInfo;
import com.cyvolio.thunder.common.database.model.SubtitleRecordInfo;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thunder.common.util.DisplayUtils;
import com.cyvolio.thunder.commonui.dialog.CommonDialog;
import com.cyvolio.thunder.commonui.widget.Toaster;
import com.cyvolio.vodplayer.audiotrack.AudioTrackDialog;
import com.cyvolio.vodplayer.audiotrack.model.AudioTrack;
import com.cyvolio.vodplayer.audiotrack.store.AudioTrackSaver;
import com.cyvolio.vodplayer.audiotrack.store.SaveAudioTrackTask;
import com.cyvolio.vodplayer.model.PlaybackParams;
import com.cyvolio.vodplayer.model.VodPlayerParams;
import com.cyvolio.vodplayer.subtitle.SubtitleBroadcasts;
import com.cyvolio.vodplayer.subtitle.adjust.storage.AdjustInfoDatabase;
import com.cyvolio.vodplayer.subtitle.storage.SaveCheckedTask;
import com.cyvolio.vodplayer.subtitle.storage.SubtitleCheckedDatabase;
import com.cyvolio.vodplayer.subtitle.storage.SubtitleRecordManager;
import com.cyvolio.vodplayer.subtitle.util.SubtitleFileUtils;
import com.cyvolio.vodplayer.widget.VodPlayerMenuFragment;
import com.cyvolio.vodplayer.widget.VodPlayerView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于承载播放器控制器，
 * 将播放相关逻辑转交由 VodPlayerPresenter 处理
 */
public final class VodPlayerActivity extends FragmentActivity implements AudioTrackDialog.OnAudioTrackListener {

    /**
     * 返回键被按下的时间，
     * 用于判断两次返回键被连续按下，进而销毁 Activity
     */
    private long lastBackPressTime = 0;
    /**
     * Non-null only while progress ticks are running: visibleRunnable creates it when it is null,
     * and pausePlayback cancels it and sets it back to null.
     */
    private Timer progressTimer = null;
    /**
     * The task scheduled on progressTimer; it is cancelled and cleared together with the timer.
     */
    private PlaybackTickTask progressTask = null;

    /**
     * Created without a Looper argument, so it posts to the thread that builds the activity, and
     * visibleRunnable runs on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * Set in onResume only when the host listener reports the app is not in the background, and
     * cleared in onPause after pausePlayback. pausePlayback and scheduleVisibleUpdate both need it
     * to be true.
     */
    private boolean isResumed = false;
    /**
     * Set to true before scheduling and set to false only after pausePlayback, because that method
     * returns early unless this flag is still true.
     */
    private boolean hasWindowFocus = false;
    /**
     * True once visibleRunnable has run, and reset by pausePlayback. A pause that comes before the
     * delayed run finds it false and skips the player and timer teardown.
     */
    private boolean isVisibleState; // Visible状态

    /**
     * Set to null in onDestroy. The receiver, focus listener and timer task check for null before
     * using it.
     */
    private VodPlayerPresenter playerController;
    /**
     * Null until a loadPlayList callback delivers a list. Each load replaces it, and the presenter
     * gets the same reference.
     */
    private ArrayList<VideoRecord> videoRecords; // 同目录视频列表
    private VodPlayerView playerView; // 播放器UI视图

    /**
     * Read from the launching Intent in parseIntentParams, defaulting to 0, and passed on only
     * when the floating player starts.
     */
    private int folderOrderType = 0;

    // 播放速度
    private int playSpeed = 100;

    // 音量&亮度控制器
    private AudioManager audioManager;
    /**
     * 用于处理 音频焦点 交予其他 App 后：
     * 音频暂停逻辑，以及其他 App 释放音频焦点、音频焦点还给自己时，
     * 进行自动播放 or 暂停 的处理
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusChangeListenerImpl();

    // 播放页接收广播
    private BroadcastReceiver playerReceiver = new PlayerBroadcastReceiver();

    /**
     * 播放页回调接口
     */
    private PlayerListener playerListener = new PlayerListener() {

        /**
         * 播放参数发生变化时，同步播放速度
         */
        @Override
        public final void onPlaybackOpened(PlaybackParams params) {
            // The static menu speed is set from playSpeed, the speed read from the launching
            // intent.
            VodPlayerMenuFragment.playbackSpeed = playSpeed;
        }

        /**
         * 退出播放页
         */
        @Override
        public final void onExit() {
            // Any pending toast is cancelled so it does not stay on screen after the page closes.
            Toaster.cancel();
            finish();
        }

        /**
         * 主要处理 “自动播放下一个视频” 的逻辑
         */
        @Override
        public final void onPlaybackCompleted() {

            // With no list loaded yet, the list is fetched first and the next video starts inside
            // the callback. With no source key there is nothing to fetch, so the page closes.
            if ((videoRecords == null) || videoRecords.isEmpty()) {
                // The outer params is read only for the encrypt flag and the source key; the
                // callback declares its own params for the next video.
                VodPlayerParams params = playerController.playParams;
                String folderPath = params.getSourceKey();
                if (TextUtils.isEmpty(folderPath)) {
                    // 自动关闭播放页
                    orientationCallback.onClose();
                } else {
                    // The load is asynchronous. videoRecords stays null or empty until onLoaded
                    // runs, and a second completion in the meantime would start another load.
                    VodPlayerHolder.getInstance().listener
                            .loadPlayList(params.hasEncrypt, folderPath,
                                    new DataLoadListener<ArrayList<VideoRecord>>() {
                                        @Override
                                        public void onLoaded(ArrayList<VideoRecord> list) {
                                            // The list is stored so that later completions take
                                            // the direct branch below without reloading.
                                            videoRecords = list;

                                            // 播放下一个视频
                                            if (playerController != null) {
                                                playerController.setVideoRecords(videoRecords);

                                                // Completion matches the current video by the
                                                // presenter's playState source URL against each
                                                // record's URI.
                                                String currentUri = playerController.playState.source.url;
                                                // 停止当前视频
                                                if ((videoRecords != null) && !videoRecords.isEmpty() && !TextUtils.isEmpty(currentUri)) {
                                                    for (int i = 0; i < videoRecords.size(); i++) {
                                                        VideoRecord video = videoRecords.get(i);
                                                        if (currentUri.equals(video.getUri())) {
                                                            // 重置播放速度记录
                                                            VodPlayerMenuFragment.playbackSpeed = 100;
                                                            // 重置进度条状态
                                                            playerView.endSeekPreview();
                                                            // The step wraps to the start. With three records, a
                                                            // match at i = 2 picks index 0, and a match at i = 0
                                                            // picks index 1.
                                                            VideoRecord needPlayVideo = (i < videoRecords.size() - 1) ? videoRecords
                                                                    .get(i + 1) : videoRecords.get(0);
                                                            // 播放器参数转化
                                                            VodPlayerParams params = PlayerLauncher.toPlayerParams(needPlayVideo);
                                                            // The same from value is set on every automatic or
                                                            // broadcast-driven switch in this class.
                                                            params.from = "5";
                                                            // 切换播放视频
                                                            playVideo(params);
                                                            // Only the first record whose URI matches is used,
                                                            // so duplicate URIs in the list make no difference.
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                }

            } else {
                // The list is already loaded, so the same match-and-advance step runs right away
                // without a fetch.
                String currentUri = playerController.playState.source.url;
                // 停止当前视频
                if ((videoRecords != null) && !videoRecords.isEmpty() && !TextUtils.isEmpty(currentUri)) {
                    for (int i = 0; i < videoRecords.size(); i++) {
                        VideoRecord video = videoRecords.get(i);
                        if (currentUri.equals(video.getUri())) {
                            // 重置播放速度记录
                            VodPlayerMenuFragment.playbackSpeed = 100;
                            // 重置进度条状态
                            playerView.endSeekPreview();
                            // Same wrap rule: the last record is followed by index 0. A one-item
                            // list replays that same video.
                            VideoRecord needPlayVideo = (i < videoRecords.size() - 1) ? videoRecords
                                    .get(i + 1) : videoRecords.get(0);
                            // 播放器参数转化
                            VodPlayerParams params = PlayerLauncher.toPlayerParams(needPlayVideo);
                            params.from = "5";
                            // 切换播放视频
                            playVideo(params);
                            break;
                        }
                    }
                }
            }
        }
    };

    /**
     * 亮度与屏幕管理器的回调接口
     */
    private VolumeBrightnessController volumeBrightnessCallback = new VolumeBrightnessController() {
        @Override
        public final float getVolume() {
            // Returns the music stream level as a fraction from 0 to 1. For example, level 7 of a
            // maximum of 15 gives about 0.467.
            return ((float) ((audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f) / audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
        }

        @Override
        public final void setVolume(float volume) {
            if (audioManager != null) {
                int maxVolume = audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The cast truncates toward zero. With a maximum of 15, a volume of 0.5 gives 7.5
                // and sets index 7, and 1.0 sets the maximum.
                int volumeIndex = (int) (volume * maxVolume);
                // Flags 0 keep the system volume panel hidden, so only the player's own indicator
                // shows.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeIndex, 0);
            }
        }

        @Override
        public final void lowerVolume() {
            // Moves the music stream down by one step of its range, with no system UI, because of
            // flags 0.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
        }

        @Override
        public final void raiseVolume() {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
        }

        @Override
        public final int getBrightness() {
            // Reads the brightness from DisplayUtils on the same 0–255 scale that setBrightness
            // takes.
            return DisplayUtils.getBrightness(VodPlayerActivity.this);
        }

        @Override
        public final void setBrightness(int brightness) {
            Window window = getWindow();
            WindowManager.LayoutParams oldLayoutParams = window.getAttributes();
            // Maps 0–255 onto the window's 0.0–1.0 brightness. For example, 128 becomes about
            // 0.502. Only this window changes, not the system setting.
            oldLayoutParams.screenBrightness = ((float) brightness) / 255.0f;
            window.setAttributes(oldLayoutParams);
        }

        @Override
        public final void setKeepScreenOn(boolean keep) {
            // pausePlayback calls this with false, so the screen may sleep while the page is not
            // playing.
            if (keep)
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            else
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    };

    /**
     * 屏幕方向与悬浮播放的回调接口
     */
    private FloatWindowHost orientationCallback = new FloatWindowHost() {
        @Override
        public boolean isEnabled() {
            // Reports the resumed flag, so the presenter can tell whether this page is in the
            // foreground.
            return isResumed;
        }

        @Override
        public Context getContext() {
            return VodPlayerActivity.this;
        }

        /**
         * 根据视频尺寸设置横屏或竖屏
         */
        @Override
        public final void onSizeChanged(int videoWidth, int videoHeight) {

            // A strictly wider video goes to landscape. A square one, such as 1080 by 1080, falls
            // to portrait, and 1920 by 1080 goes to landscape.
            if (videoWidth > videoHeight) {
                playerView.setVideoThumbnailOrientation(false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                playerView.setVideoThumbnailOrientation(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }

        @Override
        public void toggleOrientation() {
            // The toggle is based on the current configuration, not on the last requested
            // orientation, so it flips whatever is on screen now.
            int screenOrientation = getResources().getConfiguration().orientation;
            boolean isLandscape = (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) ;

            if (isLandscape) {
                playerView.setVideoThumbnailOrientation(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                playerView.setVideoThumbnailOrientation(false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

            // 手机屏幕旋转时的上报
            StatEvent event = StatEventFactory.createEvent("overseas_player_play", "spin_operate");
            // The reported type describes the orientation before the toggle: "2" when leaving
            // landscape, "1" otherwise.
            event.addParam("type", isLandscape ? "2" : "1");
            StatReporter.report(event);
        }

        // From Android 6.0 on, the overlay permission is checked first. Without it the user is
        // asked to grant it, and playback moves to the floating window only after that.
        @Override
        public void openFloatWindow() {
            // Android 6.0 后如果想要显示 TYPE_SYSTEM_ALERT 悬浮窗，需要用户授予权限
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    && !Settings.canDrawOverlays(VodPlayerActivity.this)) {
                // The dialog offers two choices: open the system overlay settings, or dismiss and
                // keep playing here.
                CommonDialog dialog = new CommonDialog(VodPlayerActivity.this);
                dialog.setTitle(R.string.float_window_request_permission_dlg_title);
                dialog.setMessage(R.string.float_window_request_permission_dlg_msg);
                dialog.setPositiveButton(R.string.float_window_request_permission_dlg_ok);
                dialog.setNegativeButton(R.string.float_window_request_permission_dlg_cancel);
                dialog.positiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The package URI sends the user straight to this app's entry in the
                        // overlay permission screen.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        // 在 onActivityResult() 中接收 requestCode=1 的回调
                        startActivityForResult(intent, 1);
                    }
                };
                dialog.negativeListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                dialog.show();
            } else {
                // The permission is already held, or the platform needs none, so playback moves to
                // the floating window at once.
                VodPlayerParams originParams = playerController.playParams;
                launchFloatingPlayer(originParams);
            }
        }

        @Override
        public void onClose() {
            // Closing simply finishes the page. onDestroy then unregisters the receiver and
            // releases the presenter.
            finish();
        }
    };

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        /**
         * 视频全屏，加入“状态栏” & “底部虚拟操作键” 处理
         */
        Window window = getWindow();
        // Window features must be requested before any content is set, so this runs before
        // setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Hides the status and navigation bars and lays content out under them. Sticky immersive
        // mode is not used, so a swipe shows the bars.
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        // The new flags are OR-ed with the decor view's existing ones, so no flag set earlier is
        // lost.
        flag |= getWindow().getDecorView().getSystemUiVisibility();

        getWindow().getDecorView().setSystemUiVisibility(flag);
        // Solid bars from Lollipop on: translucency is turned off and the navigation bar is
        // painted black behind the video.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.BLACK);
        }

        /**
         * 解析 Intent 传递过来的播放参数
         */
        VodPlayerParams playParams = parseIntentParams();
        // Parsing runs before super.onCreate. It fills playSpeed and folderOrderType, and it may
        // call finish when no parameters are found.
        super.onCreate(savedInstanceState);

        // Any floating player is closed, so it does not play at the same time as this page.
        FloatWindowManager.getInstance(this).close();
        // Encrypted sources get FLAG_SECURE, which blocks screenshots and keeps the window off
        // non-secure displays.
        if (playParams != null && playParams.hasEncrypt) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // 设置 Contentview
        setContentView(R.layout.activity_vod_player);

        // Every volume callback and every focus change goes through this manager.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Volume keys that reach the system outside onKeyDown adjust the music stream, the same
        // stream the player uses.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The open-paused extra, false by default, tells the presenter whether to start paused. It
        // is set when coming back from the floating player.
        playerController = new VodPlayerPresenter(this, getIntent().getBooleanExtra(
                EXTRA_KEY_OPEN_PAUSED_STATE, false));
        // All three callbacks are set before the view is attached, so the presenter can use them
        // from its first UI refresh.
        playerController.playListener = playerListener;
        playerController.audioController = volumeBrightnessCallback;
        playerController.playbackCallback = orientationCallback;

        // This view is also what the playlist and completion handlers reset through
        // endSeekPreview.
        playerView = (VodPlayerView) findViewById(R.id.vod_player_layout);
        // savedInstanceState is passed so the presenter can restore its view state after a
        // recreation.
        playerController.attachPlayerView(playerView, savedInstanceState);
        playerController.refreshUIParams();

        /**
         * 打开视频，并注册接收本地广播
         */
        openVideo(playParams);
        // These five actions are sent inside the app and handled by PlayerBroadcastReceiver.
        // Registration lasts until onDestroy.
        IntentFilter filter = new IntentFilter(ACTION_PLAY_VIDEO);
        filter.addAction(ACTION_PLAY_NEXT_VIDEO);
        filter.addAction(ACTION_PLAY_PREV_VIDEO);
        filter.addAction(ACTION_CHANGE_SUBTITLE);
        filter.addAction(ACTION_HIDE_HISTORY_FRAGMENT);

        // A local broadcast manager only delivers intents sent inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(playerReceiver, filter);
    }

    /**
     * Starts playback, sets the orientation from known dimensions, loads the folder playlist, then
     * applies the subtitle offset and the speed. A null params, from a failed parse that has
     * already called finish, does nothing.
     */
    private void openVideo(VodPlayerParams params) {
        if (params != null) {
            // The presenter gets the params first, so applySubtitleOffset below reads this video's
            // name from it.
            playVideo(params);

            // The orientation is set early only when both dimensions are known. Otherwise the
            // player's own size callback sets it later.
            if (params.videoWidth > 0 && params.videoHeight > 0)
                orientationCallback.onSizeChanged(params.videoWidth, params.videoHeight);

            // 加载同目录下，可播放视频列表
            VodPlayerHolder.getInstance().listener
                    .loadPlayList(params.hasEncrypt, params.getSourceKey(),
                            new DataLoadListener<ArrayList<VideoRecord>>() {
                                @Override
                                public void onLoaded(ArrayList<VideoRecord> list) {
                                    // Loading replaces the list, so after onNewIntent the list
                                    // belongs to the new video's folder.
                                    videoRecords = list;

                                    // 设置播放列表：主要用于自动播放下一个视频
                                    if (playerController != null) {
                                        playerController.setVideoRecords(videoRecords);
                                    }
                                }
                            });
            // 应用已保存的字幕时间偏移
            applySubtitleOffset();
            // 同步播放速度
            VodPlayerMenuFragment.playbackSpeed = playSpeed;
        }
    }

    /**
     * Every video switch, whether launch, new intent, broadcast or auto-next, goes through this
     * one method.
     */
    private void playVideo(VodPlayerParams params) {
        playerController.setPlayParams(params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // On gaining focus the flag is set first, because scheduleVisibleUpdate does nothing while
        // it is false.
        if (hasFocus) {
            hasWindowFocus = hasFocus;
            scheduleVisibleUpdate();

        } else {
            // On losing focus, pausePlayback runs while the flag is still true. Clearing the flag
            // first would make it return early.
            pausePlayback();
            hasWindowFocus = hasFocus;
        }
    }

    /**
     * 暂停播放，与 onPause() 相对应
     */
    private void pausePlayback(){
        // Only a page that is both resumed and focused is considered playing, so repeated calls
        // from onPause and focus loss do nothing after the first.
        if (!isResumed || !hasWindowFocus) {
            return;
        }

        // Any pending visibleRunnable is dropped, so a visibility update queued within the last
        // 200 ms cannot restart the timer after this pause.
        handler.removeCallbacks(visibleRunnable);
        // The delayed run never happened, so the player and timer were not started and there is
        // nothing to stop.
        if (!isVisibleState) {
            return;
        }

        // Cleared so a second pause finds nothing to undo until visibleRunnable runs again.
        isVisibleState = false;
        if (playerController != null) {
            VodPlayerPresenter presenter = playerController;
            // playingBeforePause records whether playback was interrupted here. An already paused
            // player stays paused when focus returns; a playing one resumes.
            if (presenter.player.isPaused()) {
                // Playback was already paused by the user, so regaining audio focus must not
                // resume it.
                presenter.playingBeforePause = false;
            } else if (presenter.player.isPlaying()) {
                // The UI state is switched to not-playing before the player pauses, and the flag
                // records that this pause interrupted playback.
                presenter.updatePlayingState(false);
                presenter.player.pause();
                presenter.playingBeforePause = true;
            }
        }
        // The task is cancelled and the timer is purged and cancelled, so no progress tick fires
        // while the page is paused. visibleRunnable recreates both.
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        if (progressTimer != null) {
            progressTimer.purge();
            progressTimer.cancel();
            progressTimer = null;
        }

        // The screen may sleep again, and audio focus is given up so other apps can play.
        volumeBrightnessCallback.setKeepScreenOn(false);
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // The host listener is told about every resume, even one that does not count as resumed
        // below.
        VodPlayerHolder.getInstance().listener.onActivityResumed(this);

        // When the listener reports a switch to the background, isResumed stays false, so playback
        // is not restarted.
        if (!VodPlayerHolder.getInstance().listener.isHasSwitchToBackground()) {
            isResumed = true;
            scheduleVisibleUpdate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 comes back from the overlay settings screen. Code 1001 returns a chosen
        // file's URI, and anything else goes to the superclass.
        switch (requestCode) {
            // 悬浮窗权限请求返回
            case 1:
                // The permission is checked again, because the user may have come back without
                // granting it. In that case nothing happens and playback stays here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(VodPlayerActivity.this)) {
                        launchFloatingPlayer(playerController.playParams);
                    }
                }
                break;

            // Only RESULT_OK is handled, and a cancelled pick does nothing. The returned URI is
            // turned into a file path before any check.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = intent.getData();

                    // Returns an empty value when no path can be resolved from the URI, which
                    // shows the invalid-file toast.
                    String filePath = SubtitleFileUtils.getPathFromUri(this, uri);
                    if (TextUtils.isEmpty(filePath)) {
                        Toaster.show(getApplication().getApplicationContext(),
                                getString(R.string.sub_invalid_file));
                        break;
                    }

                    // 保存字幕记录
                    if (SubtitleFileUtils.isSubtitleFile(filePath)) {
                        // Takes everything after the last slash. For example,
                        // "/sdcard/subs/movie.srt" gives "movie.srt", and a path with no slash is
                        // kept whole.
                        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
                        String videoName = playerController.playParams.videoName;

                        // Subscribers are told about the new subtitle file; the false argument is
                        // passed as it stands.
                        SubtitleBroadcasts.sendSubtitleChange( getApplication().getApplicationContext(), filePath, fileName, false);

                        SubtitleRecordInfo entity = new SubtitleRecordInfo();
                        entity.setVideoName( videoName );
                        entity.setSubFileName( fileName );
                        entity.setSubFilePath( filePath );
                        entity.setIsOnlineSubtitle(false);

                        // A record ties the subtitle to this video's name, so it can be found
                        // again for the same video.
                        SubtitleRecordManager.SingletonHolder.getInstance().saveRecord( entity );
                        SubtitleBroadcasts.sendSubtitleUpdate(this, fileName, filePath, videoName);
                        break;
                    }

                    // The path resolved but failed the subtitle-file check, so the user is told
                    // the format is not supported.
                    Toaster.show(getApplication().getApplicationContext(),
                            getString(R.string.sub_subtitle_unsupported_format));
                }
                break;

            default:
                // Unknown request codes are left to the superclass, for example those from
                // fragments.
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    /**
     * Schedules visibleRunnable only when the page is both resumed and focused. The existing one
     * is removed first, so calls from onResume and focus gain within 200 ms end up as a single
     * run.
     */
    private void scheduleVisibleUpdate() {
        if (!isResumed || !hasWindowFocus) {
            return;
        }

        handler.removeCallbacks(visibleRunnable);
        // The 200 ms delay lets a quick resume-then-pause cancel the visible state before it
        // starts anything.
        handler.postDelayed(visibleRunnable, 200);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is required because parseIntentParams reads getIntent(), and without it the
        // old video would be parsed again.
        setIntent(intent);

        VodPlayerParams parsedParams = parseIntentParams();
        // The new video replaces the current one in the same activity, and its playlist and
        // subtitle offset are loaded again.
        openVideo(parsedParams);
    }

    /**
     * 解析 Intent & Bundle 对象，
     * 自动适配支持外部应用唤起播放
     */
    private VodPlayerParams parseIntentParams() {
        // Parsing has two sources: the app's own parcelable extra, or an ACTION_VIEW URI from
        // another app. The result also sets playSpeed and folderOrderType, and a null result ends
        // the page.
        Intent intent = getIntent();
        VodPlayerParams result = null;

        if (intent != null) {
            // The key matches the one createIntent writes and the one the ACTION_PLAY_VIDEO
            // receiver reads.
            result = intent.getParcelableExtra("extra_key_vod_player_params");

            if (result == null) {
                String action = intent.getAction();
                // The external path is taken only when the own extra is absent and the intent is a
                // VIEW with data.
                if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null) {
                    // 支持外部应用调起播放：先获取 playUri
                    Uri fileUri = intent.getData();
                    String playUri = null;

                    // content 类型的 fileUri
                    if ("content".equals(fileUri.getScheme())) {
                        result = new VodPlayerParams();
                        // 从 android content provider 中获取文件原始地址
                        ContentResolver cr = getContentResolver();
                        Cursor cursor = cr.query(fileUri, null, null, null, null);

                        if (cursor != null) {
                            // moveToFirst returns false for an empty cursor. The column reads
                            // below are then skipped and the URI string is used instead.
                            boolean hasRow = cursor.moveToFirst();

                            // getColumnIndex returns -1 when the provider has no such column, so
                            // the index is checked before reading.
                            int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                            if (nameIndex >= 0 && hasRow) {
                                result.videoName = cursor.getString(nameIndex);
                            }

                            // 获取原始文件地址
                            int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                            // When the provider has no DATA column or no row, the content URI
                            // string itself becomes the play URI.
                            playUri = (dataIndex >= 0 && hasRow)
                                    ? cursor.getString(dataIndex)
                                    : fileUri.toString();
                            // The cursor is closed before its value is used, because playUri is
                            // already copied out as a string.
                            cursor.close();

                            // The result gets its URL only when the cursor was not null; the name
                            // may still be empty.
                            result.url = playUri;
                        }

                    } else {
                        // 通过普通地址播放的话，直接使用；
                        playUri = fileUri.getPath();

                        result = new VodPlayerParams();
                        result.url = playUri;
                        // The name is the last path segment. For example,
                        // "/storage/movies/trip.mp4" gives "trip.mp4".
                        if (playUri.contains("/")) {
                            result.videoName = playUri.substring(playUri.lastIndexOf("/") + 1);
                        }else {
                            result.videoName = playUri;
                        }
                    }

                }
            }
        }

        // 记录播放速度
        if (result != null) {
            // The speed is stored here and later copied to the menu fragment's static speed in
            // openVideo and onPlaybackOpened.
            playSpeed = result.playSpeed;
        }
        // A missing extra leaves the order type at 0.
        folderOrderType = getIntent().getIntExtra(EXTRA_KEY_FOLDER_ORDER_TYPE, 0);

        // Without parameters the page shows an error and finishes. Callers get null, and openVideo
        // skips it.
        if (result == null) {
            Toaster.show(this, getString(R.string.vod_player_error_get_params_fail));
            finish();
        } else {
            // One open event is reported for each successful parse, including on each onNewIntent.
            StatReporter.report( StatEventFactory.createEvent( "overseas_player_play",
                    "player_open") );
        }

        return result;
    }

    /**
     * 音频部分 Dialog 的回调接口
     */
    @Override
    public final void onAudioTrackSelected(AudioTrack audioTrack) {
        // A null selection from the dialog is ignored, so the track, the saved choice and the
        // report stay unchanged.
        if (audioTrack != null) {
            int index = audioTrack.index;
            // The player switches tracks at once; the saved choice only matters for later opens.
            playerController.setAudioTrack(index);

            // 保存音频流数据
            AudioTrackInfo entity = new AudioTrackInfo();
            // The chosen track is stored by video name, the same key used for subtitles and
            // offsets.
            entity.setVideoName( playerController.playParams.videoName );
            entity.setIndex(audioTrack.index);
            entity.setTitleShow(audioTrack.displayName);
            // 保存本地缓存
            AudioTrackSaver saver = AudioTrackSaver.SingletonHolder.getInstance();
            // The save runs on the task executor, so the key path does not wait for storage.
            TaskExecutor.execute(new SaveAudioTrackTask(saver, entity));

            // 播放器数据上报
            String realName = audioTrack.displayName;
            // The report's type carries the track's display name, not its index.
            StatEvent statEvent = StatEventFactory.createEvent("overseas_player_play", "audio_confirm");
            statEvent.addParam("type", realName);
            StatReporter.report(statEvent);
        }
    }

    /**
     * 处理返回键与音量键
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true, so the back and volume cases always consume the key. Only other keys
        // take the superclass result.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // raiseVolume() raises the music stream by one step and lowerVolume() lowers it, as defined in
                // volumeBrightnessCallback. Returning true consumes the key, so the system does
                // not adjust the volume a second time.
                playerController.audioController.raiseVolume();
                // The cached audioProgress is refreshed after the change, so the overlay shows the
                // new level, not the old one.
                playerController.refreshAudioProgress();
                if (playerController.playerView != null) {
                    // The indicator shows audioProgress truncated to an int.
                    playerController.playerView.showVolumeTemporarily((int) playerController.audioProgress);
                }
                break;

            // Mirrors the volume-up case: one step down, then the indicator is refreshed.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                playerController.audioController.lowerVolume();
                playerController.refreshAudioProgress();
                if (playerController.playerView != null) {
                    playerController.playerView.showVolumeTemporarily((int) playerController.audioProgress);
                }
                break;

            // Back is handled in stages: a locked screen shows the controls, an open panel is
            // closed, and only then does the exit logic run.
            case KeyEvent.KEYCODE_BACK:
                boolean processed = false;
                // While the screen is locked, back never leaves the page; it only shows the
                // controls.
                if (playerController.playerView != null && playerController.playerView.screenLocked) {
                    // 如果是锁屏状态, 直接显示控制器, 然后消费掉按键事件
                    playerController.playerView.showControls();
                    processed = true;

                } else  if (playerController.playerView != null) {
                    // 关闭当前打开的子页面
                    VodPlayerView.FragmentHelper panelManager = playerController.playerView.fragmentHelper;
                    // Only the first shown panel, in fragmentTags order, is hidden, so each back
                    // press closes one panel.
                    for (String tag : panelManager.fragmentTags) {
                        if (panelManager.isFragmentShown(tag)) {
                            panelManager.hideFragment(tag);
                            processed = true;
                            break;
                        }
                    }
                }

                // Reached only when no lock or panel took the press.
                if (!processed) {
                    // While a video is still opening, a single back press leaves immediately, with
                    // no confirmation toast.
                    if (playerController.isOpening()) {
                        Toaster.cancel();
                        finish();

                    } else {
                        // 两次返回键间隔不超过 2.5s 则退出该Activity，否则提示再按一次退出
                        long pressTime = System.currentTimeMillis();
                        // The window is 2500 ms. A press at 10000 ms shows the toast; a second
                        // press at 11800 ms (a gap of 1800) finishes; a press at 13000 ms instead
                        // (a gap of 3000) shows the toast again and restarts the window.
                        if (pressTime - lastBackPressTime > 2500) {
                            lastBackPressTime = pressTime;
                            Resources res = getResources();
                            Toaster.showLong(this, res.getString(R.string.vod_player_toast_key_back_quit));
                        } else {
                            Toaster.cancel();
                            finish();
                        }
                    }
                }
                break;

            default:
                // Other keys go to the superclass, which decides whether they are consumed.
                handled = super.onKeyDown(keyCode, event);
                break;
        }

        return handled;
    }

    @Override
    protected final void onStart() {
        super.onStart();
    }

    @Override
    protected final void onPause() {
        super.onPause();

        // onPause can arrive without a matching resume, for example when the listener reported the
        // background, so nothing is paused twice.
        if (!isResumed) {
            return;
        }

        // 暂停播放
        pausePlayback();
        isResumed = false;

        // Toasts from this page are cancelled so they do not show over the next screen.
        Toaster.cancel();
    }

    @Override
    protected final void onDestroy() {
        // The receiver is unregistered first, so no broadcast reaches a presenter that is already
        // released.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playerReceiver);
        if (playerController != null) {
            // Setting the field to null is the signal that the timer task, receiver and focus
            // listener check before using it.
            playerController.release();
            playerController = null;
        }
        super.onDestroy();
    }

    /**
     * 读取当前视频保存的字幕时间偏移，并应用到播放器
     */
    private void applySubtitleOffset() {
        // The offset is looked up by the video name that is currently set. Without a saved entry
        // it becomes 0, so an offset from the previous video is not carried over.
        String videoName = playerController.playParams.videoName;

        SubtitleAdjustInfo info = AdjustInfoDatabase.queryAdjustInfo(videoName);
        if (info == null) {
            playerController.setSubtitleOffset(0);
        }else{
            playerController.setSubtitleOffset(info.getSubOffset());
        }
    }

    private void launchFloatingPlayer(VodPlayerParams originParams) {
        // Records that playback moved to the floating player.
        ReportHelper.reportFloatPlayer(true);

        // The current paused state is passed on, so the floating player starts in the same state.
        // This page then closes. The position is saved first, so the floating player starts there.
        playerController.savePlayInfo(false);
        // The floating player receives the same params, order type and paused state, so playback
        // continues as it was.
        PlayerLauncher.startFloatWindow(getApplicationContext(), originParams,
                folderOrderType, playerController.player.isPaused());
        // The page closes. onCreate of a later launch closes the floating window again.
        finish();
    }

    /**
     *  ******************************************************************************
     *  *************************** Inner Class & Constants **************************
     *  ******************************************************************************
     */

    private static final String EXTRA_KEY_FOLDER_ORDER_TYPE = "extra_key_folder_order_type";
    /**
     * Read in onCreate as the presenter's open-paused flag and written by createIntent.
     */
    private static final String EXTRA_KEY_OPEN_PAUSED_STATE = "extra_key_is_open_paused_state";

    /**
     * These action strings are the public contract for senders of the local broadcasts this page
     * listens to.
     */
    public static final String ACTION_CHANGE_SUBTITLE = "action_change_subtitle";
    public static final String ACTION_PLAY_VIDEO = "action_play_video";
    public static final String ACTION_PLAY_NEXT_VIDEO = "action_play_next_video";
    public static final String ACTION_PLAY_PREV_VIDEO = "action_play_prev_video";
    public static final String ACTION_HIDE_HISTORY_FRAGMENT = "hide_history";

    /**
     * 定时通知播放器更新进度
     */
    private final class PlaybackTickTask extends TimerTask {
        /**
         * Each run posts one progress message to the presenter. It is scheduled by visibleRunnable
         * and cancelled by pausePlayback.
         */
        private PlaybackTickTask() {
        }

        @Override
        public final void run() {
            // Runs on the Timer's own thread. isDestroyed exists only from API 17, so older
            // devices rely on the null check alone.
            if (((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && isDestroyed())
                    || (playerController == null)) {
                return;
            }

            /**
             * 每隔1s发送一个 message
             */
            playerController.sendProgressMessage();
        }
    }

    /**
     * Reacts to audio focus changes for the focus this page gives up in pausePlayback.
     */
    private class AudioFocusChangeListenerImpl implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only focus gain and permanent loss act. Transient loss and ducking do nothing.
            switch (focusChange) {
                // 得到焦点：之前被打断的播放继续
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (playerController != null) {
                        VodPlayerPresenter presenter = playerController;
                        // Only playback that was interrupted, marked by playingBeforePause, is
                        // restarted on regaining focus.
                        if (presenter.playingBeforePause) {
                            // Only playback marked as interrupted is resumed, so a user pause
                            // stays paused.
                            presenter.player.play();
                        }
                    }
                    break;

                // 失去焦点：释放焦点并暂停正在进行的播放
                case AudioManager.AUDIOFOCUS_LOSS:
                    // After a permanent loss, focus is given up at once.
                    audioManager.abandonAudioFocus(audioFocusListener);

                    if (playerController != null) {
                        VodPlayerPresenter presenter = playerController;
                        // The interrupt flag is set only when the player was actually playing, so
                        // a later gain does not start a paused video.
                        if (presenter.player.isPlaying()) {
                            presenter.playingBeforePause = true;
                            presenter.player.pause();
                        }
                    }
                    break;

                // 短暂失去焦点时不做处理
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // A transient loss leaves playback as it is.
                    break;
            }
        }
    }


    /**
     * Handles the five registered actions: play given params, hide the playlist, next, previous,
     * and subtitle change. Each one needs a live presenter.
     */
    private class PlayerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive( Context context, Intent intent) {
            // Broadcasts that arrive after onDestroy, when the presenter is null, are ignored.
            if (null == playerController) {
                return;
            }

            String action = intent.getAction();
            if (ACTION_PLAY_VIDEO.equals(action)) {
                // 接收新的播放参数
                VodPlayerParams newParams = intent.getParcelableExtra("extra_key_vod_player_params");
                // A missing or null parcelable is ignored, and the current video keeps playing.
                if ( newParams != null){
                    playVideo(newParams);
                }

            } else if (ACTION_HIDE_HISTORY_FRAGMENT.equals(action)) {
                // The view may not be attached yet, so the playlist is hidden only when the view
                // is there.
                if (playerController.playerView != null) {
                    playerController.playerView.hidePlaylist();
                }

            }  else if ( ACTION_PLAY_NEXT_VIDEO.equals(action)) {
                // Next matches the params URL against the record URIs. With no match, or an empty
                // list, nothing happens.
                VodPlayerParams playParams = playerController.playParams;
                // Next and previous match on playParams.url, while completion matches on
                // playState.source.url.
                String currentUri = playParams.url;
                // 播放下一视频
                if ((videoRecords != null) && !videoRecords.isEmpty() && !TextUtils.isEmpty(currentUri)) {
                    // The first record with a matching URI sets the position.
                    for (int i = 0; i < videoRecords.size(); i++) {
                        VideoRecord video = videoRecords.get(i);
                        if (currentUri.equals(video.getUri())) {

                            // 重置播放速度记录
                            VodPlayerMenuFragment.playbackSpeed = 100;
                            // 重置进度条状态
                            playerView.endSeekPreview();

                            // Wraps forward: the last record moves to index 0. With four records,
                            // i = 3 gives 0.
                            VideoRecord needPlayVideo = (i < videoRecords.size() - 1) ? videoRecords
                                    .get(i + 1) : videoRecords.get(0);
                            // 播放器参数转换
                            VodPlayerParams params = PlayerLauncher.toPlayerParams(needPlayVideo);
                            params.from = "5";
                            // 切换播放视频
                            playVideo(params);
                            break;
                        }
                    }
                }
            } else if (ACTION_PLAY_PREV_VIDEO.equals(action)) {
                // Previous uses the same URL match as next.
                VodPlayerParams playParams = playerController.playParams;
                String currentUri = playParams.url;

                // 切换视频：播放上一个视频
                if ((videoRecords != null) && !videoRecords.isEmpty() && !TextUtils.isEmpty(currentUri)) {
                    for (int i = 0; i < videoRecords.size(); i++) {
                        VideoRecord video = videoRecords.get(i);
                        if (currentUri.equals(video.getUri())) {

                            // 重置播放速度记录
                            VodPlayerMenuFragment.playbackSpeed = 100;
                            // Wraps backward. With four records, i = 0 picks index 3, and i = 2
                            // picks index 1.
                            VideoRecord needPlayVideo = (i == 0) ? videoRecords.get(videoRecords.size() - 1) : videoRecords.get(i - 1);
                            // 播放器参数转换
                            VodPlayerParams params = PlayerLauncher.toPlayerParams(needPlayVideo);
                            params.from = "5";

                            // 切换播放视频
                            playVideo(params);
                            break;
                        }
                    }
                }
            } else if (ACTION_CHANGE_SUBTITLE.equals(action)) {
                // 加载新字幕并刷新字幕
                String subtitle = intent.getStringExtra("extra_key_subtitle");
                // The subtitle path, file name and online flag come from the sender's extras.
                String subFileName = intent.getStringExtra("extra_key_sub_file_name");
                // Defaults to a local subtitle when the extra is absent.
                boolean isOnlineSubtitle = intent.getBooleanExtra("extra_key_sub_is_online", false);

                // Stays false when no subtitle was loaded, and is sent back in the result
                // broadcast either way.
                boolean result = false;
                if (playerController != null) {
                    // Loads the given subtitle path; the return value decides success or failure
                    // below.
                    result = playerController.initSubtitle(subtitle);
                }

                // The video name keys the saved choice and the fallback lookup, and is sent in the
                // result broadcast.
                String videoName = playerController.playParams.videoName;
                // Toasts, reports and saves happen only when both the path and the file name are
                // present. The result broadcast below goes out in every case.
                if (!TextUtils.isEmpty(subtitle) && !TextUtils.isEmpty(subFileName)) {

                    // On success the file name becomes the current subtitle, a success is
                    // reported, and the choice is saved for this video.
                    if (result) {
                        Toaster.show( context, context.getString( R.string.sub_subtitle_added ) );
                        SubtitleBroadcasts.currentSubtitle = subFileName;

                        // 数据上报
                        StatEvent event = StatEventFactory.createEvent(
                                "overseas_player_play",
                                "subtitle_get_success");
                        // Type "1" marks an online subtitle and "2" a local one, the same mapping
                        // as the failure report.
                        event.addParam("type", isOnlineSubtitle ? "1" : "2");
                        StatReporter.report(event);

                        // 保存对应的处理结果
                        SubtitleCheckedInfo checkedInfo = new SubtitleCheckedInfo();
                        checkedInfo.setVideoName(videoName);
                        checkedInfo.setSubFileName(subFileName);
                        checkedInfo.setSubFilePath(subtitle);

                        // The checked choice is saved on the task executor, keyed by video name.
                        SubtitleRecordManager manager = SubtitleRecordManager.SingletonHolder.getInstance();
                        TaskExecutor.execute(new SaveCheckedTask(manager, checkedInfo));

                    } else {
                        // 清空当前字幕文件名
                        SubtitleBroadcasts.currentSubtitle = "";

                        // 重新加载当前视频已绑定的字幕
                        if (!TextUtils.isEmpty(videoName)) {
                            // On failure, the subtitle saved for this video is loaded again, so a
                            // bad pick does not leave the video without subtitles.
                            SubtitleCheckedInfo checkedInfo
                                    = SubtitleCheckedDatabase.queryCheckedInfo(videoName);
                            if (checkedInfo != null) {
                                if (playerController != null) {
                                    playerController.initSubtitle(checkedInfo.getSubFilePath());
                                }
                            }
                        }

                        // The failure toast and report come only when the current subtitle does
                        // not equal the chosen file name after the fallback.
                        String currentLoading = SubtitleBroadcasts.currentSubtitle;
                        // 所选字幕不是当前字幕时提示加载失败
                        if (TextUtils.isEmpty(subFileName) || !subFileName.equals(currentLoading)) {
                            Toaster.show(context, context.getString(R.string.sub_subtitle_loading_failed));

                            // 数据上报
                            StatEvent event = StatEventFactory.createEvent(
                                    "overseas_player_play",
                                    "subtitle_get_fail");
                            event.addParam("type", isOnlineSubtitle ? "1" : "2");
                            StatReporter.report(event);
                        }
                    }
                }

                // 字幕结果广播给对应页面
                Intent resultIntent = new Intent("action_subtitle_load_result");
                // The result goes back as a local broadcast with the outcome, file name, path,
                // video name and online flag, for pages that wait on it.
                resultIntent.putExtra("extra_key_subtitle_result", result);
                resultIntent.putExtra("extra_key_subtitle_file_name", subFileName);
                resultIntent.putExtra("extra_key_sub_file_path", subtitle);
                resultIntent.putExtra("extra_key_video_name", videoName);
                resultIntent.putExtra("extra_key_sub_is_online", isOnlineSubtitle);
                // Sent through the local manager, so only receivers in this process get it.
                LocalBroadcastManager.getInstance( VodPlayerActivity.this )
                        .sendBroadcast(resultIntent);

                // 重新应用字幕时间偏移
                applySubtitleOffset();
            }
        }
    }

    // 页面可见后延时执行：启动进度定时器并通知播放器
    private final Runnable visibleRunnable = new Runnable() {
        @Override
        public final void run() {
            // Marks the page as visible, so the next pausePlayback tears down the player and the
            // timer.
            isVisibleState = true;
            // A timer is created only when none exists, so repeated visibility updates do not
            // stack timers. The first tick comes after 500 ms, then one every 1000 ms.
            if (progressTimer == null) {
                progressTimer = new Timer();
                progressTask = new PlaybackTickTask();
                progressTimer.scheduleAtFixedRate(progressTask, 500, 1000);
            }
            // 再次触发页面的可见更新
            if (playerController != null){
                // The presenter is told on every visible update, even when the timer already
                // exists.
                playerController.onActivityVisible();
            }
        }
    };

    /**
     * Starts the page with an explicit Intent that is not paused. The player mode is reset to 0
     * first, and an activity context gets no transition animation.
     */
    public static void start(Context context, VodPlayerParams videoParams, int videoOrderType) {
        // 进入播放界面前重置播放模式
        PlayerLauncher.mode = 0;

        // openPaused is false here; only the pending-intent path can ask for a paused start.
        Intent intent = createIntent(context, videoParams, videoOrderType, false);
        context.startActivity(intent);

        // 取消默认切换动画
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * 通过 PendingIntent 进入播放页
     */
    public static void startWithPendingIntent(Context context, VodPlayerParams videoParams, int videoOrderType, boolean isPaused) {
        // Used when the caller can pass the paused state through, as launchFloatingPlayer does in
        // the other direction.
        Intent intent = createIntent(context, videoParams, videoOrderType, isPaused);

        // Request code 1 with FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take
        // this call's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            // send() starts the activity on the PendingIntent's own identity, not through the
            // caller's startActivity.
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent is only logged, and the page does not open.
            e.printStackTrace();
        }
    }

    /**
     * @param videoParams 视频参数
     * @param videoOrderType 排序方式
     * @param openPaused 默认开始播放 or 暂停状态
     * @return 启动视频播放 Activity 的 Intent 对象
     */
    public static Intent createIntent(Context context, VodPlayerParams videoParams, int videoOrderType, boolean openPaused) {
        // The same extras that parseIntentParams and onCreate read are written here.
        Intent intent = new Intent();
        intent.setClass(context, VodPlayerActivity.class);
        intent.putExtra("extra_key_vod_player_params", videoParams);
        intent.putExtra(EXTRA_KEY_FOLDER_ORDER_TYPE, videoOrderType);
        intent.putExtra(EXTRA_KEY_OPEN_PAUSED_STATE, openPaused);

        // NEW_TASK allows starting from a non-activity context, such as the application context
        // the floating player passes.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The caller's class loader is set, so the parcelable params can be unmarshalled when the
        // extras are read.
        intent.setExtrasClassLoader(context.getClass().getClassLoader());
        return intent;
    }

}
