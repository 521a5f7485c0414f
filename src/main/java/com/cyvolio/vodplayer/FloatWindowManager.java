/*
 * Plays video in a system overlay window that can be dragged and pinch-resized, managed as a
 * lazily built singleton. open() builds the overlay and its VodPlayerPresenter once, wiring the
 * presenter to this class's listener, audio and host callbacks, registers a screen receiver, then
 * starts playback and a once-a-second progress timer. close() undoes that setup, stops
 * VodPlayerFloatWindowService and drops the singleton. Audio focus changes, screen-off and the
 * pause button all pause or resume through the presenter and keep the pause icon and the 2.5 s
 * auto-hide of controls in step. When a video ends, the next record of a playlist plays; the
 * playlist is loaded through VodPlayerHolder if none is cached.
 */
package com.cyvolio.vodplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cyvolio.thunder.common.database.DataLoadListener;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.util.BatteryUtil;
import com.cyvolio.vodplayer.model.PlaybackParams;
import com.cyvolio.vodplayer.model.VodPlayerParams;
import com.cyvolio.vodplayer.widget.VodPlayerView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public final class FloatWindowManager {
    /**
     * Created by getInstance and set back to null by close, so the next getInstance builds a fresh
     * manager.
     */
    private static FloatWindowManager instance;
    View floatView;
    ImageView pauseButton;
    VodPlayerPresenter player;
    private ImageView closeButton;
    private ImageView fullscreenButton;
    ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector;
    WindowManager.LayoutParams layoutParams;
    AudioManager audioManager;
    public Context context;
    WindowManager windowManager;
    private Timer timer = null;
    private ProgressTask progressTask = null;
    /**
     * Set by open and cleared by close; while false, close only drops the singleton and touches no
     * window, receiver or timer.
     */
    public boolean started = false;
    public VodPlayerParams playingParams;
    /**
     * Playlist cached after the first completed video, so later completions skip loading it again.
     */
    ArrayList<VideoRecord> records;
    public int folderOrderType;
    /**
     * True only after the user pauses with the pause button; it stops a regained audio focus from
     * resuming a video the user paused.
     */
    boolean paused = false;
    /**
     * Transient or permanent focus loss pauses a playing video and shows the play icon without
     * auto-hide; regaining focus resumes only when the player is paused and the user did not pause
     * it.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public final void onAudioFocusChange(int focusChange) {
            if (FloatWindowManager.this.player != null) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (FloatWindowManager.this.player.player.isPlaying()) {
                        FloatWindowManager.this.player.pausePlayer();
                        FloatWindowManager.this.pauseButton.removeCallbacks(FloatWindowManager.this.hideControlsTask);
                        FloatWindowManager.this.pauseButton.setImageResource(R.drawable.vod_player_btn_play);
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    if (FloatWindowManager.this.player.player.isPaused() && !FloatWindowManager.this.paused) {
                        FloatWindowManager.this.player.startPlayer();
                        FloatWindowManager.this.pauseButton.setImageResource(R.drawable.vod_player_btn_pause);
                        FloatWindowManager.this.pauseButton.postDelayed(FloatWindowManager.this.hideControlsTask, 2500);
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS && FloatWindowManager.this.player.player.isPlaying()) {
                    FloatWindowManager.this.player.pausePlayer();
                    FloatWindowManager.this.pauseButton.removeCallbacks(FloatWindowManager.this.hideControlsTask);
                    FloatWindowManager.this.pauseButton.setImageResource(R.drawable.vod_player_btn_play);
                }
            }
        }
    };
    /**
     * Reacts to presenter events: posts the notification when a video opens and advances the
     * playlist when one ends.
     */
    private PlayerListener playerListener = new PlayerListener() {
        public final void onPlaybackOpened(PlaybackParams playbackParams) {
            // The notification uses id 110, the same id the service passes to startForeground, so
            // this replaces the foreground notification instead of adding a second one.
            Notification notification = FloatWindowManager.this.buildNotification();
            if (notification != null) {
                ((NotificationManager) FloatWindowManager.this.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(110, notification);
            }
        }

        public final void onExit() {
        }

        public final void onPlaybackCompleted() {
            // A cached playlist lets the next video start at once.
            if (FloatWindowManager.this.records != null && !FloatWindowManager.this.records.isEmpty()) {
                FloatWindowManager.this.playNext(FloatWindowManager.this.player.playState.source.url,
                        FloatWindowManager.this.records);
            } else {
                VodPlayerParams vodPlayerParams = FloatWindowManager.this.player.playParams;
                // Without a cache, the list is fetched through the holder's listener; the callback
                // stores it in the presenter and here before playing the next record.
                VodPlayerHolder.getInstance().listener.loadPlayList(vodPlayerParams.hasEncrypt,
                        vodPlayerParams.getSourceKey(), new DataLoadListener<ArrayList<VideoRecord>>() {
                            public final void onLoaded(ArrayList<VideoRecord> list) {
                                FloatWindowManager.this.player.setVideoRecords(list);
                                FloatWindowManager.this.records = list;
                                FloatWindowManager.this.playNext(FloatWindowManager.this.player.playState.source.url, list);
                            }
                        });
            }
        }
    };
    /**
     * Only keep-screen-on and battery level have effects; the volume setters and steps are
     * no-ops.
     */
    private VolumeBrightnessController volumeBrightnessCallback = new VolumeBrightnessController() {
        public final void lowerVolume() {
        }

        public final void raiseVolume() {
        }

        public final int getBrightness() {
            return BatteryUtil.getBatteryLevel(FloatWindowManager.this.context);
        }

        public final void setKeepScreenOn(boolean keepScreenOn) {
            if (keepScreenOn) {
                FloatWindowManager.this.setWindowFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                FloatWindowManager.this.setWindowFlags(0);
            }
        }

        public final float getVolume() {
            return 1.0f;
        }

        public final void setVolume(float volume) {
        }

        public final void setBrightness(int brightness) {
        }
    };
    /**
     * Host handed to the presenter; only onClose acts, closing the whole float window, and
     * isEnabled always reports true.
     */
    private FloatWindowHost hostCallback = new FloatWindowHost() {
        public final Context getContext() {
            return FloatWindowManager.this.context;
        }

        public final void openFloatWindow() {
        }

        public final void toggleOrientation() {
        }

        public final void onClose() {
            FloatWindowManager.this.close();
        }

        public final void onSizeChanged(int windowWidth, int windowHeight) {
        }

        public final boolean isEnabled() {
            return true;
        }
    };
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // A tap only brings back hidden controls; when paused they stay up with the play icon,
        // when playing they show the pause icon and hide after 2500 ms.
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            if (FloatWindowManager.this.pauseButton.getVisibility() != View.VISIBLE) {
                FloatWindowManager.this.updateControls(FloatWindowManager.this.player.player.isPaused());
            }
            return true;
        }
    };
    Runnable hideControlsTask = new Runnable() {
        public final void run() {
            FloatWindowManager.this.hideControls();
        }
    };
    /**
     * Only screen-off has an effect: a playing video is paused and the controls stay visible with
     * the play icon; screen-on and user-present do nothing.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!Intent.ACTION_SCREEN_ON.equals(action)) {
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    if (FloatWindowManager.this.player != null && FloatWindowManager.this.player.player.isPlaying()) {
                        FloatWindowManager.this.player.pausePlayer();
                        FloatWindowManager.this.pauseButton.removeCallbacks(FloatWindowManager.this.hideControlsTask);
                        FloatWindowManager.this.pauseButton.setImageResource(R.drawable.vod_player_btn_play);
                        FloatWindowManager.this.updateControls(true);
                    }
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                }
            }
        }
    };

    /**
     * Runs on the Timer's own thread, not the main thread, asking the presenter for a progress
     * update each tick.
     */
    private final class ProgressTask extends TimerTask {
        private ProgressTask() {
        }

        public final void run() {
            if (FloatWindowManager.this.player != null) {
                FloatWindowManager.this.player.sendProgressMessage();
            }
        }
    }

    /**
     * Uses the application context, so the singleton does not hold on to the calling service or
     * activity.
     */
    public static FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindowManager(context.getApplicationContext());
        }
        return instance;
    }

    private FloatWindowManager(Context context) {
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // FLAG_NOT_FOCUSABLE lets key input keep going to the windows underneath the overlay.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.layoutParams.format = PixelFormat.RGBA_8888;
        this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        // The window starts as wide as the screen's short side with a 16:9 height: on a 1080x1920
        // screen, width 1080 and height 9720 / 16 = 607.
        int shortSide = displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels;
        this.layoutParams.width = shortSide;
        this.layoutParams.height = (shortSide * 9) / 16;
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
        // Keep-screen-on starts set in these params; they take effect when open passes them to
        // addView.
        setWindowFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Returns null until open has created the presenter; the notification's tap opens
     * VodPlayerActivity with the current params and folder order.
     */
    public final Notification buildNotification() {
        if (this.player == null) {
            return null;
        }
        Notification.Builder builder = new Notification.Builder(this.context);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and swaps in the
        // latest extras each time.
        builder.setContentIntent(PendingIntent.getActivity(this.context, 0,
                VodPlayerActivity.createIntent(this.context, this.player.playParams, this.folderOrderType, false), PendingIntent.FLAG_UPDATE_CURRENT))
                .setContentTitle(this.context.getString(R.string.float_window_notification_title))
                .setSmallIcon(R.drawable.ic_launcher).setContentText(this.context.getString(R.string.float_window_notification_content));
        return builder.build();
    }

    /**
     * Callable repeatedly: the views, presenter, gesture detectors and receiver are built only
     * while floatView is null, and later calls just switch to the new params.
     */
    public final void open(VodPlayerParams playerParams, int orderType, boolean isOpenPausedState) {
        this.started = true;
        // Mode 1 makes PlayerLauncher.launch route later videos to this window instead of the
        // activity.
        PlayerLauncher.mode = 1;
        if (this.floatView == null) {
            this.floatView = View.inflate(this.context, R.layout.layout_float_video, null);
            this.windowManager.addView(this.floatView, this.layoutParams);
            this.pauseButton = (ImageView) this.floatView.findViewById(R.id.iv_float_window_pause);
            this.pauseButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    if (!FloatWindowManager.this.player.player.isPaused()) {
                        // Recording a user pause and giving up audio focus keeps a later focus
                        // gain from resuming playback.
                        FloatWindowManager.this.paused = true;
                        FloatWindowManager.this.pauseButton.removeCallbacks(FloatWindowManager.this.hideControlsTask);
                        FloatWindowManager.this.player.pausePlayer();
                        FloatWindowManager.this.pauseButton.removeCallbacks(FloatWindowManager.this.hideControlsTask);
                        FloatWindowManager.this.pauseButton.setImageResource(R.drawable.vod_player_btn_play);
                        FloatWindowManager.this.audioManager.abandonAudioFocus(FloatWindowManager.this.audioFocusListener);
                        return;
                    }
                    FloatWindowManager.this.paused = false;
                    // Focus is requested before starting so the audio listener governs the resumed
                    // playback.
                    FloatWindowManager.this.audioManager.requestAudioFocus(FloatWindowManager.this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    FloatWindowManager.this.player.startPlayer();
                    FloatWindowManager.this.pauseButton.setImageResource(R.drawable.vod_player_btn_pause);
                    FloatWindowManager.this.pauseButton.postDelayed(FloatWindowManager.this.hideControlsTask, 2500);
                }
            });
            this.closeButton = (ImageView) this.floatView.findViewById(R.id.iv_close);
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    FloatWindowManager.this.close();
                }
            });
            this.fullscreenButton = (ImageView) this.floatView.findViewById(R.id.iv_fullscreen);
            this.fullscreenButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    // The activity takes over with the current paused state, then this window is
                    // fully closed and the exit is reported as float_player type 2.
                    PlayerLauncher.startFullscreen(FloatWindowManager.this.context, FloatWindowManager.this.player.playParams,
                            FloatWindowManager.this.folderOrderType, FloatWindowManager.this.player.player.isPaused());
                    FloatWindowManager.this.close();
                    ReportHelper.reportFloatPlayer(false);
                }
            });
            // isOpenPausedState is passed to the presenter when it is first created; later opens
            // do not change it here.
            this.player = new VodPlayerPresenter(this.context, isOpenPausedState);
            this.player.playListener = this.playerListener;
            this.player.audioController = this.volumeBrightnessCallback;
            this.player.playbackCallback = this.hostCallback;
            // The presenter draws into the VodPlayerView inside the inflated overlay layout.
            this.player.attachPlayerView((VodPlayerView) this.floatView.findViewById(R.id.vod_player_layout), null);
            this.player.refreshUIParams();
            // Looks up the platform status_bar_height dimension; if it is not found, the drag
            // offset uses 0.
            int resourceId = this.context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            final int statusBarHeight = resourceId > 0 ? this.context.getResources().getDimensionPixelSize(resourceId) : 0;
            this.floatView.setOnTouchListener(new View.OnTouchListener() {
                float downX;
                float downY;

                public final boolean onTouch(View view, MotionEvent event) {
                    // Both detectors see every event before the drag logic, so taps and pinches
                    // work on the same view that is dragged.
                    FloatWindowManager.this.scaleDetector.onTouchEvent(event);
                    FloatWindowManager.this.gestureDetector.onTouchEvent(event);
                    float x = event.getRawX();
                    // Example: a touch that went down at (100, 50) inside the view, moved to raw
                    // (500, 800) with a 72 px status bar, puts the window at x 400, y 678, keeping
                    // the grab point under the finger.
                    float y = event.getRawY() - ((float) statusBarHeight);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            this.downX = event.getX();
                            this.downY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            FloatWindowManager.this.layoutParams.x = (int) (x - this.downX);
                            FloatWindowManager.this.layoutParams.y = (int) (y - this.downY);
                            FloatWindowManager.this.windowManager.updateViewLayout(FloatWindowManager.this.floatView,
                                    FloatWindowManager.this.layoutParams);
                            break;
                    }
                    // Returning true claims the whole gesture so ACTION_MOVE events keep arriving.
                    return true;
                }
            });
            this.gestureDetector = new GestureDetector(this.context, this.gestureListener);
            this.scaleDetector = new ScaleGestureDetector(this.context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                public final boolean onScale(ScaleGestureDetector detector) {
                    float width = ((float) FloatWindowManager.this.layoutParams.width) * detector.getScaleFactor();
                    int screenWidth = FloatWindowManager.this.context.getResources().getDisplayMetrics().widthPixels;
                    // Width scales by the pinch factor but is capped at the screen width, and
                    // height follows at 16:9: width 540 with factor 1.5 gives 810 by 455; width
                    // 900 with factor 1.5 on a 1080 px screen is capped to 1080 by 607.
                    if (width > ((float) screenWidth)) {
                        width = (float) screenWidth;
                    }
                    FloatWindowManager.this.layoutParams.width = (int) width;
                    FloatWindowManager.this.layoutParams.height = (int) ((width * 9.0f) / 16.0f);
                    FloatWindowManager.this.windowManager.updateViewLayout(FloatWindowManager.this.floatView,
                            FloatWindowManager.this.layoutParams);
                    return true;
                }
            });
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            // Unregistered in close, which must run before this manager is dropped.
            this.context.registerReceiver(this.screenReceiver, intentFilter);
        }
        // Playing opens start with controls hidden; paused opens show them with the play icon and
        // no auto-hide.
        if (!isOpenPausedState) {
            hideControls();
        } else {
            updateControls(true);
        }
        this.playingParams = playerParams;
        this.folderOrderType = orderType;
        startPlayback(playerParams);
        // Only one timer runs per manager: first tick after 500 ms, then every 1000 ms until close
        // cancels it.
        if (this.timer == null) {
            this.timer = new Timer();
            this.progressTask = new ProgressTask();
            this.timer.scheduleAtFixedRate(this.progressTask, 500, 1000);
        }
    }

    private void startPlayback(VodPlayerParams vodPlayerParams) {
        // Requests audio focus on every start, including each playlist advance, before handing
        // params to the presenter.
        this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        this.player.setPlayParams(vodPlayerParams);
    }

    final void setWindowFlags(int flag) {
        // This clears FLAG_KEEP_SCREEN_ON (128), copies only that bit of flag, and keeps the other
        // flags. Example: flags 136 with flag 0 becomes 8.
        this.layoutParams.flags = (this.layoutParams.flags & ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) | (flag & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * true shows the play icon and cancels any pending auto-hide; false shows the pause icon and
     * queues a hide after 2500 ms.
     */
    final void updateControls(boolean alwaysShow) {
        if (!alwaysShow) {
            this.pauseButton.setImageResource(R.drawable.vod_player_btn_pause);
            this.pauseButton.postDelayed(this.hideControlsTask, 2500);
        } else {
            this.pauseButton.setImageResource(R.drawable.vod_player_btn_play);
            this.pauseButton.removeCallbacks(this.hideControlsTask);
        }
        this.pauseButton.setVisibility(View.VISIBLE);
        this.closeButton.setVisibility(View.VISIBLE);
        this.fullscreenButton.setVisibility(View.VISIBLE);
    }

    final void hideControls() {
        this.pauseButton.setVisibility(View.GONE);
        this.closeButton.setVisibility(View.GONE);
        this.fullscreenButton.setVisibility(View.GONE);
    }

    public final void close() {
        // A manager that never opened has nothing to tear down.
        if (!this.started) {
            instance = null;
            return;
        }
        // Teardown releases the receiver, timer, audio focus and presenter before the overlay view
        // is removed.
        this.context.unregisterReceiver(this.screenReceiver);
        if (this.progressTask != null) {
            this.progressTask.cancel();
            this.progressTask = null;
        }
        if (this.timer != null) {
            this.timer.purge();
            this.timer.cancel();
            this.timer = null;
        }
        // Mode 0 sends later launches back to VodPlayerActivity.
        PlayerLauncher.mode = 0;
        this.audioManager.abandonAudioFocus(this.audioFocusListener);
        if (this.player != null) {
            this.player.release();
        }
        setWindowFlags(0);
        this.windowManager.removeView(this.floatView);
        Intent intent = new Intent(this.context, VodPlayerFloatWindowService.class);
        this.context.stopService(intent);
        // With started false and the singleton gone, a second close on this object only clears the
        // singleton again.
        this.started = false;
        instance = null;
    }

    // Plays the record after the one with the given uri, wrapping around to the first.
    private void playNext(String playUri, ArrayList<VideoRecord> records) {
        // Nothing plays when the list is empty, the uri is empty or no record matches it.
        if (records != null && !records.isEmpty() && !TextUtils.isEmpty(playUri)) {
            for (int index = 0; index < records.size(); index++) {
                if (playUri.equals(records.get(index).getUri())) {
                    VideoRecord videoRecord = index < records.size() - 1 ?
                            records.get(index + 1) : records.get(0);
                    VodPlayerParams playerParams = PlayerLauncher.toPlayerParams(videoRecord);
                    // Unlike PlayerLauncher.launch, the source is fixed to "5" instead of being
                    // passed in.
                    playerParams.from = "5";
                    startPlayback(playerParams);
                    return;
                }
            }
        }
    }
}
