/*
 * A video player's on-screen controls, drawn over a SurfaceView: it turns taps, drags and button
 * presses into calls on a PlayerEventListener and shows the state the host reports back. Child
 * views are bound in onFinishInflate. The host then pushes state through setPlayerState,
 * updateProgress and setUIParams. UiParams is the shared record of position, duration, volume,
 * brightness and drag sensitivities that the seek bar, gesture callbacks and menu listeners all
 * read and write. Seek-bar drags and horizontal swipes both run startSeekPreview,
 * updateSeekPreview and endSeekPreview, which feed one background ThumbnailThread whose bitmaps
 * are posted back through mainHandler. Bars auto-hide through posted runnables, a screen lock
 * narrows what input does, and FragmentHelper shows and hides side panels by tag.
 */
package com.cyvolio.vodplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvolio.thunder.common.database.model.SubtitleAdjustInfo;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatReporter;
import com.cyvolio.thunder.common.util.ScreenUtils;
import com.cyvolio.vodplayer.PlayerLauncher;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.ReportHelper;
import com.cyvolio.vodplayer.model.VodPlayerParams;
import com.cyvolio.vodplayer.playlist.PlaylistFragment;
import com.cyvolio.vodplayer.player.ScaleTypes;
import com.cyvolio.vodplayer.subtitle.SubtitleFragment;
import com.cyvolio.vodplayer.subtitle.adjust.SubtitleAdjustFragment;
import com.cyvolio.vodplayer.subtitle.adjust.storage.AdjustInfoDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 播放器UI界面
 */
public class VodPlayerView extends RelativeLayout implements View.OnClickListener, PlayerGestureListener.GestureCallback {
    public static final String TAG = VodPlayerView.class.getSimpleName();

    /**
     * Shaded backdrops behind the bars. setControlsVisible makes them visible only while the
     * screen is locked; in every other case it sets them GONE.
     */
    private View topGradientContainer;
    private View bottomGradientContainer;

    private View topBar;
    private TextView titleText;
    private View bottomBar;
    private SeekBar progressSeekBar;
    private TextView playTimeText;
    private TextView durationText;
    private ImageView playPauseButton;
    private ImageView prevButton;
    private ImageView nextButton;
    /**
     * Thin progress line that updateUi and updateProgress keep equal to progressSeekBar. It is
     * disabled in onFinishInflate, so it only displays progress and never takes input.
     */
    protected ProgressBar bottomProgressBar;

    private ImageView subtitleButton;

    private ImageButton lockButton;
    private ImageView orientationButton;
    private PlayerAdjustIndicatorView adjustIndicator;
    private PlayerSeekIndicatorView seekIndicator;
    private PlayerLoadingIndicatorView loadingIndicator;

    protected View playingErrorView;
    protected TextView playingErrorText;
    protected TextView retryButton;

    protected SurfaceView surfaceView;
    protected TextView subtitleView;

    /**
     * Created on demand by startSeekPreview and stopped and set to null by onDetachedFromWindow,
     * so it is null between those two points.
     */
    public ThumbnailThread thumbnailThread;

    private ImageView thumbnailView;
    private TextView thumbnailProgressText;
    private View thumbnailBackground;
    private View thumbnailContainer;

    private View menuButton;
    private UiChangeListener uiChangeListener;

    /**
     * -1 until setPlayerState is first called. The view reacts to 0 through 4. Gestures and most
     * buttons are blocked in 0 and 4.
     */
    private int playerState = -1;
    /**
     * Shared by the seek bar, gesture and menu callbacks. setUIParams replaces the whole object,
     * so any holder of the old reference stops seeing updates.
     */
    protected UiParams uiParams = new UiParams();
    /**
     * Receives every user action. Most callers check it for null before use.
     */
    PlayerEventListener eventListener;
    /**
     * 屏幕是否锁定状态
     */
    public boolean screenLocked = false;

    /**
     * Set through setVodPlayerParams. The playlist, menu and subtitle panels read the URL, source
     * key and video name from it.
     */
    VodPlayerParams vodPlayerParams;

    public FragmentHelper fragmentHelper = new FragmentHelper();

    /**
     * Dismissed, if it is showing, when a seek-bar drag ends.
     */
    AnchoredPopupWindow dialog = null;

    /**
     * Passed as a parcelable list to the playlist panel when that panel is opened.
     */
    public ArrayList<VideoRecord> videoRecords;

    /**
     * Position and duration are in milliseconds, as the 1000, 5000 and 15000 steps and the
     * division by 1000 for seconds show. Gestures keep volume within 0 to 100 and brightness
     * within 1 to 255. The three sensitivities are scale factors per unit of drag.
     */
    public static final class UiParams {
        public int position;
        public int duration;
        public String stretchMode;
        public ScaleTypes.ScaleType scaleType;
        public CharSequence loadingText;
        public float volume;
        public float brightness;
        /**
         * Milliseconds per unit of horizontal drag. It is recalculated at the start of every
         * horizontal gesture and clamped to 50 through 1000.
         */
        float seekSensitivity = 0.0f;
        /**
         * Brightness units per unit of vertical drag. Zero means not computed yet;
         * onGestureModeChanged fills it once and then keeps it, and volumeSensitivity works the
         * same way.
         */
        float brightnessSensitivity = 0.0f;
        float volumeSensitivity = 0.0f;
        /**
         * Left at -1 until the host supplies a size. While either side is not positive, updateUi
         * leaves the surface size alone.
         */
        public int videoWidth = -1;
        public int videoHeight = -1;

        public int reservedInt1 = -1;
        public int reservedInt2 = -1;
    }

    /**
     * No setup happens in the constructors. All child views are bound in onFinishInflate, so the
     * view must be inflated from a layout that contains every id looked up there.
     */
    public VodPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VodPlayerView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is gone: the thumbnail worker stops, and a later seek preview starts a new one.
        if (thumbnailThread != null) {
            // enqueue first drops any waiting task, so the StopRunnable is the next item taken and
            // the worker exits after the task it is running now.
            thumbnailThread.enqueue(thumbnailThread.new StopRunnable());
            thumbnailThread = null;
        }
    }

    /**
     * Binds every child view and installs the gesture handling. Any method that touches these
     * fields before inflation finishes throws a NullPointerException.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final View gestureLyt = findViewById(R.id.vod_player_layout);
        final PlayerGestureListener gestureListener = new PlayerGestureListener();
        // The gesture listener starts with the full screen size. The layout-change listener below
        // replaces it with the real size of the gesture layout once layout runs.
        float screenWidth = ScreenUtils.getScreenWidth(getContext());
        float screenHeight = ScreenUtils.getScreenHeight(getContext());
        Context context = getContext();
        gestureListener.viewWidth = screenWidth;
        gestureListener.viewHeight = screenHeight;
        // A 12 dp margin converted to pixels; for example, a density of 3.0 gives 36 px.
        gestureListener.edgeSlop = context.getResources().getDisplayMetrics().density * 12.0F;
        gestureListener.gestureDetector = new GestureDetector(context, new GestureHandler(gestureListener));
        gestureListener.callback = this;
        gestureLyt.setOnTouchListener(gestureListener);
        gestureLyt.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                gestureListener.viewWidth = view.getWidth();
                gestureListener.viewHeight = view.getHeight();
            }
        });


        topBar = findViewById(R.id.lyt_top_bar);
        topBar.setVisibility(View.INVISIBLE);
        // The bars consume every touch that lands on them, so touches do not fall through to views
        // behind the bar.
        topBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        /**
         * 播放器返回按钮
         */
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleText = (TextView) topBar.findViewById(R.id.tv_title);
        /**
         * 菜单按钮
         */
        menuButton = topBar.findViewById(R.id.iv_menu);
        menuButton.setOnClickListener(this);
        topBar.findViewById(R.id.btn_playlist).setOnClickListener(this);

        bottomBar = findViewById(R.id.lyt_bottom_bar);
        // The top bar starts INVISIBLE and the bottom bar GONE. showControls and hideControls test
        // only the bottom bar and then set both, so the two always change together after the first
        // show.
        bottomBar.setVisibility(View.GONE);

        bottomBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        playPauseButton = (ImageView) bottomBar.findViewById(R.id.btn_play_pause);
        playPauseButton.setOnClickListener(this);

        prevButton = (ImageView) bottomBar.findViewById(R.id.btn_play_prev);
        prevButton.setOnClickListener(this);

        nextButton = (ImageView) bottomBar.findViewById(R.id.btn_play_next);
        nextButton.setOnClickListener(this);

        bottomBar.findViewById(R.id.btn_play_retreat).setOnClickListener(this);
        bottomBar.findViewById(R.id.btn_play_forward).setOnClickListener(this);

        /**
         * 播放当前时间
         */
        playTimeText = (TextView) bottomBar.findViewById(R.id.play_time);
        /**
         * 播放总时间
         */
        durationText = (TextView) bottomBar.findViewById(R.id.tv_duration);

        progressSeekBar = (SeekBar) bottomBar.findViewById(R.id.skb_progress);
        /**
         * 播放进度条
         */
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are clamped. The preview uses the raw progress, but the stored
                // position is kept at least 5000 ms before the end: with a duration of 600000, a
                // drag to 598000 stores 595000. Programmatic setProgress calls, such as those from
                // updateProgress and onHorizontalScroll, also pass through here with fromUser
                // false, overwrite uiParams.position and notify the listener.
                if (fromUser) {
                    updateSeekPreview(seekBar.getProgress());
                    if (progress >= uiParams.duration - 5000) {// avoid seeking to the end
                        progress = uiParams.duration - 5000;
                    }
                }
                uiParams.position = progress;
                if (eventListener != null) {
                    eventListener.onProgressChanged(fromUser, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (eventListener != null) {
                    eventListener.onGestureStart();
                }

                scheduleHideControls(false);
                startSeekPreview(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (eventListener != null) {
                    eventListener.onSeekTo(uiParams.position);
                }

                scheduleHideControls(true);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                endSeekPreview();
            }
        });
        progressSeekBar.setProgress(0);

        lockButton = (ImageButton) findViewById(R.id.btn_lock);
        lockButton.setVisibility(View.GONE);
        lockButton.setOnClickListener(this);

        topGradientContainer = findViewById(R.id.iv_gradient_top);
        bottomGradientContainer = findViewById(R.id.ll_gradient_bottom_container);
        bottomProgressBar = (ProgressBar) findViewById(R.id.skb_bottom_progress);
        // Disabled so the thin bar never reacts to touch.
        bottomProgressBar.setEnabled(false);
        adjustIndicator = (PlayerAdjustIndicatorView) findViewById(R.id.view_center_icon_progress);
        adjustIndicator.setVisibility(View.GONE);
        seekIndicator = (PlayerSeekIndicatorView) findViewById(R.id.view_center_text_progress);
        seekIndicator.setVisibility(View.GONE);
        loadingIndicator = (PlayerLoadingIndicatorView) findViewById(R.id.view_loading);
        loadingIndicator.setVisibility(View.GONE);

        orientationButton = (ImageView) findViewById(R.id.btn_change_orientation);
        orientationButton.setVisibility(View.GONE);
        orientationButton.setOnClickListener(this);

        playingErrorView = findViewById(R.id.lyt_playing_error_view);
        playingErrorView.setVisibility(View.GONE);
        playingErrorText = (TextView) playingErrorView.findViewById(R.id.tv_text);
        retryButton = (TextView) playingErrorView.findViewById(R.id.tv_retry);
        retryButton.setOnClickListener(this);

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.setVisibility(VISIBLE);
        subtitleView = (TextView) findViewById(R.id.tv_subtitle);

        thumbnailContainer = findViewById(R.id.view_thumbnail_container);
        thumbnailBackground = findViewById(R.id.view_thumbnail_bg);
        thumbnailView = (ImageView) findViewById(R.id.iv_video_thumbnail);

        thumbnailProgressText = (TextView) findViewById(R.id.tv_video_progress);

        subtitleButton = (ImageView) topBar.findViewById(R.id.iv_subtitle);
        subtitleButton.setOnClickListener(this);
    }

    /**
     * 如果视频为横屏，则横屏缩略图
     *
     * @param isLandScape
     */
    public void setVideoThumbnailOrientation(boolean isLandScape) {
        ViewGroup.LayoutParams pm = thumbnailView.getLayoutParams();
        float height = getResources().getDimension(R.dimen.vod_player_thumbnail_height);
        float width = getResources().getDimension(R.dimen.vod_player_thumbnail_width);
        pm.height = isLandScape ? (int) width : (int) height;
        pm.width = !isLandScape ? (int) width : (int) height;
        thumbnailView.setLayoutParams(pm);
    }

    public SurfaceView getSurfaceView() {
        return this.surfaceView;
    }

    /**
     * Changes only the flag and the icon. Callers in onClick decide which controls appear or
     * disappear.
     */
    private void setScreenLock(boolean isLock) {
        if (isLock) {
            screenLocked = true;
            lockButton.setImageResource(R.drawable.vod_player_btn_lock);
        } else {
            screenLocked = false;
            lockButton.setImageResource(R.drawable.vod_player_btn_lock_open);
        }
    }

    /**
     * Tracks whether setControlsVisible last showed the gradient backdrops. showControls reads it
     * only while the screen is locked.
     */
    private boolean controlsShown;

    /**
     * Unlocked, both true and false end in hiding the backdrops. Locked with true, they slide in
     * and stay. Locked with false, the slide-out animations start and the views are set GONE in
     * the same pass.
     */
    private void setControlsVisible(boolean visible) {
        if (screenLocked) {

            if (visible) {
                topGradientContainer.setVisibility(View.VISIBLE);
                bottomGradientContainer.setVisibility(View.VISIBLE);
                topGradientContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_control_bar_top_in));
                bottomGradientContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_control_bar_bottom_in));
                controlsShown = true;
                return;
            } else {
                topGradientContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_control_bar_top_out));
                bottomGradientContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_control_bar_bottom_out));
            }
        }

        topGradientContainer.setVisibility(View.GONE);
        bottomGradientContainer.setVisibility(View.GONE);
        controlsShown = false;
    }

    /**
     * msg must be non-empty; an empty or null message throws IllegalArgumentException before any
     * view changes. showBtn chooses whether the retry button is shown.
     */
    public final void showPlayingError(boolean showBtn, String msg) {
        if (TextUtils.isEmpty(msg)) {
            throw new IllegalArgumentException("msg should not be empty");
        }

        playingErrorText.setText(msg);
        if (!showBtn) {
            retryButton.setVisibility(View.GONE);
        } else {
            retryButton.setVisibility(View.VISIBLE);
        }

        playingErrorView.setVisibility(View.VISIBLE);
        // setPlayerState(4) shows the controls, and the hideControls(false) call below hides them
        // again, including the lock button.
        setPlayerState(4);
        /**
         * 隐藏控制栏
         */
        hideControls(false);
    }

    private void hidePlayingError() {
        playingErrorView.setVisibility(View.GONE);
    }


    /**
     * Bound to the main looper so bitmaps made on the worker thread can be set on the ImageView.
     * endSeekPreview removes everything queued on it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True from startSeekPreview until endSeekPreview. updateThumbnailPreview does nothing while
     * it is false.
     */
    private boolean seekPreviewActive = false;
    /**
     * The whole second last sent for a thumbnail. It is not reset between previews; the force flag
     * that startSeekPreview passes bypasses the comparison.
     */
    private int lastPreviewSecond = 0;
    /**
     * The progress the preview started from. The first move compares against it to choose the
     * forward or backward slide-in animation.
     */
    private int seekStartPosition = 0;
    private boolean seekingForward = false;
    /**
     * Whether the preview box has played its entry animation during the current drag.
     */
    private boolean thumbnailShown = false;


    /**
     * Posted with a 5000 ms delay by scheduleHideControls(true).
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls(false);
        }
    };

    /**
     * Posted only by showVolumeTemporarily. Gesture-driven indicators are hidden in onGestureEnd
     * instead.
     */
    private Runnable hideIndicatorRunnable = new Runnable() {
        @Override
        public void run() {
            hideAdjustIndicator();
        }
    };

    /**
     * The visibility check means the exit animation plays once even if this runs both directly and
     * from a delayed post. It also hides the gradient backdrops through setControlsVisible(false).
     */
    private Runnable hideLockRunnable = new Runnable() {
        @Override
        public void run() {
            if (lockButton.getVisibility() == View.VISIBLE) {
                lockButton.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_control_bar_right_out));
                lockButton.setVisibility(View.GONE);
                setControlsVisible(false);
            }
        }
    };

    /**
     * In this file, type 1 is volume out of 100 and type 2 is brightness out of 255. It cancels
     * any pending timed hide, so callers that want a temporary display must post it again, as
     * showVolumeTemporarily does.
     */
    private void showAdjustIndicator(int type, int percent, int max) {
        if (adjustIndicator.getVisibility() != View.VISIBLE) {
            adjustIndicator.setVisibility(View.VISIBLE);
            adjustIndicator.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_notify_show));
        }

        adjustIndicator.showAdjustment(type, percent, max);
        removeCallbacks(hideIndicatorRunnable);
    }

    private void hideAdjustIndicator() {
        if (adjustIndicator.getVisibility() == View.VISIBLE) {
            adjustIndicator.setVisibility(View.GONE);
            adjustIndicator.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_notify_hide));
        }
    }

    /**
     * true shows the play icon and false the pause icon. setPlayerState passes false only for
     * state 3.
     */
    public void setSmallPlayBtnIcon(boolean isPlay) {
        final int res = isPlay ? R.drawable.vod_player_btn_play : R.drawable.vod_player_btn_pause;
        playPauseButton.setImageResource(res);
    }

    /**
     * Acts only while the menu is marked shown. If the map has no instance, it builds one through
     * createFragment, and that instance is neither stored in the map nor added to the activity.
     */
    public void setMenuVolProgress(int progress100) {
        if (isMenuShowing()) {
            VodPlayerMenuFragment menuFragment = (VodPlayerMenuFragment) fragmentHelper.fragments.get("fragment_menu");
            if (menuFragment == null) {
                menuFragment = (VodPlayerMenuFragment) fragmentHelper.createFragment("fragment_menu", null);
            }
            menuFragment.setVoiceProgress(progress100, 100);
        }
    }

    /**
     * Refreshes only an indicator that is already visible, so volume changes that come from
     * elsewhere do not pop it up.
     */
    public void updateVolumeIndicator(int percent100) {
        if (adjustIndicator.getVisibility() == View.VISIBLE) {
            adjustIndicator.showAdjustment(1, percent100, 100);
        }
    }

    /**
     * Brightness is shown against a maximum of 255, matching the range onBrightnessScroll keeps.
     */
    public void updateBrightnessIndicator(int percent) {
        if (adjustIndicator.getVisibility() == View.VISIBLE) {
            adjustIndicator.showAdjustment(2, percent, 255);
        }
    }

    /**
     * Removing and posting again restarts the 1500 ms timer. Repeated calls keep the indicator up
     * until 1.5 s after the last one.
     */
    public void showVolumeTemporarily(int percent100) {
        showAdjustIndicator(1, percent100, 100);
        removeCallbacks(hideIndicatorRunnable);
        postDelayed(hideIndicatorRunnable, 1500);
    }

    /**
     * Works in two stages. The first if-chain handles lock, back, retry, previous, next and
     * playlist, which work whether or not the screen is locked and in every state. The method then
     * returns if the screen is locked, and the remaining buttons work only when the state is
     * neither 0 nor 4.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_lock) {
            scheduleHideControls(false);
            // Locking hides the bars at once, while hideControls(true) keeps the lock button up
            // for 3000 ms. Unlocking brings the bars back and drops the gradient backdrops that
            // only locked mode uses.
            if (!screenLocked) {
                hideControls(true);
                setScreenLock(true);
            } else {
                setScreenLock(false);
                showControls();
                setControlsVisible(false);
            }
            // Whichever branch ran, the 5000 ms auto-hide countdown restarts.
            scheduleHideControls(true);
        } else if (id == R.id.iv_back) {
            if (eventListener != null) {
                eventListener.onBackPressed();
            }
        } else if (id == R.id.tv_retry) {
            hidePlayingError();
            if (eventListener != null) {
                eventListener.onRetry();
            }
        } else if (id == R.id.btn_play_prev) {
            /**
             * 点击播放上一个视频
             */
            final Intent intent = new Intent("action_play_prev_video");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        } else if (id == R.id.btn_play_next) {
            /**
             * 点击播放下一个视频
             */
            final Intent intent = new Intent("action_play_next_video");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        } else if (id == R.id.btn_playlist) {
            hideControls(false);
            // The playlist opens only once vodPlayerParams is set. Its bundle carries the record
            // list, the source key and the URL playing now.
            if (vodPlayerParams != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("video_record_list", videoRecords);
                bundle.putString("key_video_source_key", vodPlayerParams.getSourceKey());
                bundle.putString("key_current_playing_url", vodPlayerParams.url);
                fragmentHelper.showFragment("fragment_playlist", bundle);
            }
        }

        if (screenLocked) {
            return;
        }

        // The initial state of -1 also passes this check, so these buttons respond before
        // setPlayerState is first called.
        if (playerState != 0 && playerState != 4) {
            if (id == R.id.btn_play_pause) {
                scheduleHideControls(true);
                if (eventListener != null) {
                    eventListener.onPlayPause();
                }
            } else if (id == R.id.iv_menu) {
                hideControls(false);
                // Volume and brightness are truncated to whole numbers for the menu, with 100 and
                // 255 as their maximums. vodPlayerParams must already be set here because its
                // video name is read directly.
                int voice = (int) uiParams.volume;
                int brightness = (int) uiParams.brightness;
                Bundle bundle = new Bundle(5);
                bundle.putInt("key_voice", voice);
                bundle.putInt("key_max_voice", 100);
                bundle.putInt("key_brightness", brightness);
                bundle.putInt("key_max_brightness", 255);
                bundle.putString("key_video_name", vodPlayerParams.videoName);
                fragmentHelper.showFragment("fragment_menu", bundle);
            } else if (id == R.id.btn_change_orientation) {
                if (eventListener != null) {
                    eventListener.onOrientationChange();
                }
            } else if (id == R.id.iv_subtitle) {
                hideControls(false);
                String videoName = vodPlayerParams.videoName;
                Bundle bundle = new Bundle(1);
                bundle.putString("key_video_name", videoName);
                fragmentHelper.showFragment("fragment_subtitle", bundle);
                StatReporter.report(StatEvent.create("overseas_player_play", "subtitle_click"));
            } else if (id == R.id.btn_play_retreat) {
                if (eventListener != null) {
                    // Jumps back 15 s, or to 1 s if less than 15 s has played. Position 10000 goes
                    // to 1000, and position 40000 goes to 25000. The speed-play report below is
                    // sent even when no listener is set.
                    eventListener.onSeekTo(uiParams.position < 15000 ? 1000 : uiParams.position - 15000);
                    scheduleHideControls(true);
                }
                ReportHelper.reportSpeedPlay(false);
            } else if (id == R.id.btn_play_forward) {
                if (eventListener != null) {
                    // Jumps 15 s ahead, but within 15 s of the end it goes to 1 s before the end.
                    // With a duration of 600000, position 590000 goes to 599000, and position
                    // 100000 goes to 115000.
                    eventListener.onSeekTo(uiParams.duration - uiParams.position < 15000 ? uiParams.duration - 1000 : uiParams.position + 15000);
                    scheduleHideControls(true);
                }
                ReportHelper.reportSpeedPlay(true);
            }
        }
    }

    /**
     * params must not be null, because updateUi reads its position straight away.
     */
    public void setUIParams(UiParams params) {
        this.uiParams = params;
        updateUi();
    }

    /**
     * Never returns null; if the field was cleared, an empty UiParams is created and stored.
     */
    public VodPlayerView.UiParams getUIParams() {
        if (uiParams == null) {
            uiParams = new VodPlayerView.UiParams();
        }
        return uiParams;
    }

    /**
     * text must not be null. It is rendered as HTML, so simple tags in a subtitle line style the
     * text, and newlines are turned into breaks first.
     */
    public final void setSubtitle(String text) {
        text = text.replace("\n", "<br />");// Html.fromHtml ignores plain line breaks
        Spanned spanned = Html.fromHtml(text);
        subtitleView.setText(spanned);
    }

    /**
     * 设置影片标题
     *
     * @param title
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            StringBuilder textBuilder = new StringBuilder();
            if ((title.startsWith("/") || title.startsWith("file:///")) && title.contains("/")) {
                int i = title.lastIndexOf("/") + 1;
                if (i >= 0 && i <= title.length()) {
                    title = title.substring(i);
                }
            }
            if (title.contains(".")) {
                textBuilder.append(title.substring(0, title.lastIndexOf(".")));
            } else {
                textBuilder.append(title);
            }
            titleText.setText(textBuilder.toString());
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isBottomBarShowing() {
        return bottomBar.getVisibility() == View.VISIBLE;
    }

    public boolean isMenuShowing() {
        return fragmentHelper.isFragmentShown("fragment_menu");
    }

    /**
     * Cancels both the auto-hide timer and the pending lock-button hide, so callers must
     * reschedule if they want the controls to go away. While locked, only the lock button and
     * backdrops appear. Otherwise the orientation button and both bars slide in.
     */
    public void showControls() {
        scheduleHideControls(false);
        cancelHideLock();
        if (lockButton.getVisibility() != View.VISIBLE) {
            lockButton.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_control_bar_right_in));
            lockButton.setVisibility(View.VISIBLE);
            setControlsVisible(true);
        }

        if (screenLocked) {
            if (!controlsShown) {
                setControlsVisible(true);
            }
            return;
        }

        if (orientationButton.getVisibility() != View.VISIBLE) {
            orientationButton.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_control_bar_left_in));
            orientationButton.setVisibility(View.VISIBLE);
        }
        if (bottomBar.getVisibility() != View.VISIBLE) {
            topBar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_control_bar_top_in));
            bottomBar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_control_bar_bottom_in));
            bottomBar.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also stops the auto-hide timer. With fromUser true, the lock button stays for another 3000
     * ms; with false, it goes at once. That 3000 ms post is cancelled again by the next
     * showControls or hideControls call.
     */
    public void hideControls(boolean fromUser) {
        scheduleHideControls(false);
        cancelHideLock();

        if (lockButton.getVisibility() == View.VISIBLE) {
            if (fromUser) {
                postDelayed(hideLockRunnable, 3000);
            } else {
                hideLockRunnable.run();
            }
        }

        if (orientationButton.getVisibility() == View.VISIBLE) {
            orientationButton.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_control_bar_left_out));
            orientationButton.setVisibility(View.GONE);
        }
        if (bottomBar.getVisibility() == View.VISIBLE) {
            bottomBar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_control_bar_bottom_out));
            topBar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_control_bar_top_out));
            bottomBar.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
        }
    }

    /**
     * Decides by the bottom bar alone. While locked that bar stays hidden, so each tap goes
     * through showControls and brings up the lock button. In state 1 the controls stay until the
     * next tap, and in any other state they hide after 5000 ms.
     */
    private void toggleControls() {
        if (isBottomBarShowing()) {
            hideControls(false);
        } else {
            showControls();
            if (playerState != 1) {
                scheduleHideControls(true);
            } else {
                scheduleHideControls(false);
            }
        }
    }

    /**
     * Always removes first, so at most one hide is pending. Passing true restarts a full 5000 ms
     * countdown.
     */
    public void scheduleHideControls(boolean set) {
        if (set) {
            removeCallbacks(hideControlsRunnable);
            postDelayed(hideControlsRunnable, 5000);
        } else {
            removeCallbacks(hideControlsRunnable);
        }
    }

    private void cancelHideLock() {
        removeCallbacks(hideLockRunnable);
    }

    /**
     * Refreshes the texts and both bars, then sizes the surface. Sizing happens only when a scale
     * type, a stretch mode and a positive video size are all present.
     */
    public void updateUi() {
        String playTime = PlayerLauncher.formatTime(getContext(), uiParams.position);
        String durationTime = PlayerLauncher.formatTime(getContext(), uiParams.duration);
        if (playTimeText != null) {
            playTimeText.setText(playTime);
        }

        if (durationText != null) {
            durationText.setText(durationTime);
        }

        if (progressSeekBar != null) {
            progressSeekBar.setMax(uiParams.duration);
            progressSeekBar.setEnabled(true);
            progressSeekBar.setProgress(uiParams.position);
        }
        bottomProgressBar.setMax(uiParams.duration);
        bottomProgressBar.setProgress(uiParams.position);


        if (uiParams == null || uiParams.scaleType == null || uiParams.stretchMode == null) {
            return;
        }

        ScaleTypes.ScaleType scaleType = uiParams.scaleType;

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        final int screenWidth = metrics.widthPixels;
        final int screenHeight = metrics.heightPixels;

        int videoWidth = uiParams.videoWidth;
        int videoHeight = uiParams.videoHeight;

        if (videoWidth <= 0 || videoHeight <= 0 || screenWidth <= 0 || screenHeight <= 0) {
            return;
        }

        int mScreenWidth = screenWidth;
        int mScreenHeight = screenHeight;

        // 判断屏幕方向校准宽高
        if (videoWidth > videoHeight && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 视频为横屏，当前屏幕为竖屏，需要把宽高互换
            mScreenWidth = screenHeight;
            mScreenHeight = screenWidth;
        } else if (videoWidth <= videoHeight && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScreenWidth = screenHeight;
            mScreenHeight = screenWidth;
        }

        setSubtitleSize(scaleType);

        int width = (int) (mScreenWidth * scaleType.factor);
        int height = (int) (mScreenHeight * scaleType.factor);

        if (surfaceView != null && width > 0 && height > 0) {
            ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
            params.width = width;
            params.height = height;
            surfaceView.requestLayout();
        }
    }

    /**
     * A negative position, such as -1, updates only the duration. setProgress on the seek bar then
     * passes through its onProgressChanged with fromUser false, which stores the position again
     * and notifies the listener.
     */
    public void updateProgress(int duration, int position) {
        if (duration != uiParams.duration) {
            uiParams.duration = duration;
            progressSeekBar.setMax(duration);
            bottomProgressBar.setMax(duration);
        }
        if (position >= 0) {
            uiParams.position = position;
            String durationTime = PlayerLauncher.formatTime(getContext(), uiParams.duration);
            playTimeText.setText(PlayerLauncher.formatTime(getContext(), position));
            durationText.setText(durationTime);
            progressSeekBar.setProgress(position);
            bottomProgressBar.setProgress(position);
        }
    }

    /**
     * Clears the stored text and the indicator's text together, so a later showLoading shows
     * nothing until new text is set.
     */
    public void clearLoadingText() {
        uiParams.loadingText = null;
        loadingIndicator.setLoadingText(null);
    }

    /**
     * Resets the preview flags and starts the worker if there is none. It requests a thumbnail at
     * once, with force set, even if the second matches the last request. The preview box itself
     * stays hidden until the first updateSeekPreview call.
     */
    public final void startSeekPreview(int startProgress) {
        seekStartPosition = startProgress;
        seekPreviewActive = true;
        thumbnailShown = false;

        if (thumbnailThread == null) {
            thumbnailThread = new ThumbnailThread();
            thumbnailThread.start();
        }

        updateThumbnailPreview(startProgress, true);
    }

    /**
     * The first call of a drag reveals the box, with the slide direction taken from that first
     * move. For example, a start of 60000 and a first move to 61000 slide in forward. Later calls
     * only request new thumbnails.
     */
    final void updateSeekPreview(int progress) {
        if (!thumbnailShown) {
            thumbnailContainer.setVisibility(VISIBLE);
            thumbnailView.setVisibility(VISIBLE);
            thumbnailBackground.setVisibility(VISIBLE);
            thumbnailBackground.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_thumbnail_bg_in));

            if (progress > seekStartPosition) {
                seekingForward = true;
                thumbnailContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_thumbnail_forward_in));
            } else {
                seekingForward = false;
                thumbnailContainer.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_thumbnail_retreat_in));
            }

            thumbnailShown = true;
        }

        updateThumbnailPreview(progress, false);
    }

    /**
     * Does nothing unless a preview is active. The exit animation mirrors the entry direction. The
     * image is cleared and the views set GONE only when that animation ends, and pending bitmap
     * posts and queued thumbnail tasks are dropped at once.
     */
    public final void endSeekPreview() {
        if (seekPreviewActive) {
            Animation anim;

            if (seekingForward) {
                anim = AnimationUtils.loadAnimation(getContext(), R.anim.vod_thumbnail_forward_out);
            } else {
                anim = AnimationUtils.loadAnimation(getContext(), R.anim.vod_thumbnail_retreat_out);
            }

            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    thumbnailView.setImageResource(R.color.vod_player_transparent);
                    thumbnailBackground.setVisibility(GONE);
                    thumbnailContainer.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            thumbnailContainer.startAnimation(anim);
            thumbnailBackground.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vod_thumbnail_bg_out));

            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            if (thumbnailThread != null) {
                thumbnailThread.clearQueue();
            }

            seekPreviewActive = false;
        }
    }

    /**
     * The time text updates on every call, but a thumbnail is requested only when the second moves
     * by more than 1, or when forced. With a last request at second 10, progress 11900 (second 11)
     * is skipped and progress 12000 (second 12) is requested. Each request replaces any waiting
     * one. The listener builds the bitmap on the worker thread at half the thumbnail view's width,
     * and the result is posted to the main thread.
     */
    private void updateThumbnailPreview(final int progress, boolean force) {
        if (seekPreviewActive) {

            final String progressText = PlayerLauncher.formatTime(getContext(), progress);
            thumbnailProgressText.setText(progressText);

            final int previewSecond = progress / 1000;
            if ((Math.abs(previewSecond - lastPreviewSecond) > 1) || force) {
                lastPreviewSecond = previewSecond;
                thumbnailThread.enqueue(new Runnable() {
                    @Override
                    public void run() {
                        new StringBuilder("mVodPlayerParams.getUrl() = ").append(vodPlayerParams.url);
                        if (null != eventListener) {
                            final Bitmap bitmap = eventListener.getThumbnail(progress, thumbnailView.getWidth() / 2);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    thumbnailView.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * If any panel was open, the touch only closes it: controls are shown with a 5000 ms timer and
     * false is returned. With no panel open it returns true.
     */
    @Override
    public boolean onDown() {
        if (hideFragments()) {
            showControls();
            scheduleHideControls(true);
            return false;
        }
        return true;
    }

    @Override
    public void onSingleTap() {
        toggleControls();
    }

    @Override
    public void onDoubleTap() {
        if (screenLocked) {
            toggleControls();
        } else if (playerState != 4 &&
                playerState != 0 &&
                eventListener != null) {
            eventListener.onSurfaceTap();
        }
    }

    @Override
    public void onGestureModeChanged(int type) {
        if (screenLocked) {
            toggleControls();
        } else if (playerState != 4 && playerState != 0) {
            if (type != PlayerGestureListener.GestureMode.HORIZONTAL) {
                hideControls(false);
            }

            int screenHeight = ScreenUtils.getScreenHeight(getContext());
            int screenWidth = ScreenUtils.getScreenWidth(getContext());

            if (type == PlayerGestureListener.GestureMode.HORIZONTAL) {
                // Scales so a full-width swipe covers about 18% of the video. A duration of
                // 3600000 on a width of 1920 gives 337.5 ms per unit, so 1920 units cover 648000
                // ms. A 60000 ms clip would give about 5.6, which is raised to 50, so a full swipe
                // covers 96 s.
                float seekSensitivity = uiParams.duration * 0.18f / screenWidth;
                if (seekSensitivity > 1000) {
                    seekSensitivity = 1000.0f;
                } else if (seekSensitivity < 50) {
                    seekSensitivity = 50.0f;
                }

                uiParams.seekSensitivity = seekSensitivity;
                if (eventListener != null) {
                    eventListener.onGestureStart();
                }

                int startProgress = uiParams.position;
                if (!isBottomBarShowing()) {
                    showControls();
                } else {
                    scheduleHideControls(false);
                }

                startSeekPreview(startProgress);
            } else if (type == PlayerGestureListener.GestureMode.VERTICAL_RIGHT) {
                if (uiParams.brightnessSensitivity == 0.0f) {
                    // A drag over 60% of the screen height covers the whole range. A height of
                    // 1080 gives 255 / 648, about 0.39 brightness units per unit of drag; volume
                    // uses 100 over the same distance.
                    uiParams.brightnessSensitivity = 255.0f / (screenHeight * 0.6f);
                }

                showAdjustIndicator(2, (int) uiParams.brightness, 255);
            } else if (type == PlayerGestureListener.GestureMode.VERTICAL_LEFT) {
                if (uiParams.volumeSensitivity == 0.0f) {
                    uiParams.volumeSensitivity = 100.0f / (screenHeight * 0.6f);
                }

                showAdjustIndicator(1, (int) uiParams.volume, 100);
            }
        }
    }

    @Override
    public void onGestureEnd(int type) {
        if (screenLocked) {
            return;
        }

        if (playerState != 4 && playerState != 0) {
            if (type == PlayerGestureListener.GestureMode.HORIZONTAL) {
                scheduleHideControls(true);
                endSeekPreview();
            }

            boolean startedSeek = (adjustIndicator != null && adjustIndicator.getVisibility() == View.VISIBLE) ||
                    (thumbnailContainer != null && thumbnailContainer.getVisibility() == VISIBLE);
            if (startedSeek) {
                if (type == PlayerGestureListener.GestureMode.HORIZONTAL) {
                    if (uiParams.position != -1 && uiParams.duration != -1 && eventListener != null) {
                        eventListener.onSeekTo(uiParams.position);
                    }
                }

                hideAdjustIndicator();
            }

        }
    }

    @Override
    public void onHorizontalScroll(float offsetX) {
        if (!screenLocked && playerState != 4 && playerState != 0) {
            if (uiParams.position == -1 || uiParams.duration == -1) {
                return;
            }

            uiParams.position += uiParams.seekSensitivity * offsetX;// 设置全局进度，和播放窗关联

            if (uiParams.position < 0) {
                uiParams.position = 0;
            }

            if (uiParams.position >= uiParams.duration - 1000) {
                uiParams.position = uiParams.duration - 1000;
            }

            if (eventListener != null) {
                eventListener.onProgressChanged(true, uiParams.position);
            }

            int progress = uiParams.position;// 用于播放图上
            updateSeekPreview(progress);
            // Moving the seek bar here goes through its listener with fromUser false, which stores
            // the same position and notifies the listener a second time.
            progressSeekBar.setProgress(progress);
        }
    }

    @Override
    public void onBrightnessScroll(float distanceY) {
        if (!screenLocked && playerState != 4 && playerState != 0) {
            uiParams.brightness += uiParams.brightnessSensitivity * distanceY;

            if (uiParams.brightness > 255.0f) {
                uiParams.brightness = 255.0f;
            } else if (uiParams.brightness < 1) {
                uiParams.brightness = 1.0f;
            }

            final int progress = (int) uiParams.brightness;
            updateBrightnessIndicator(progress);

            if (eventListener != null) {
                eventListener.onBrightnessChanged(uiParams.brightness);
            }
        }
    }

    @Override
    public void onVolumeScroll(float distanceY) {
        if (!screenLocked && playerState != 4 && playerState != 0) {
            uiParams.volume += uiParams.volumeSensitivity * distanceY;

            if (uiParams.volume > 100.0f) {
                uiParams.volume = 100.0f;
            } else if (uiParams.volume < 0.0f) {
                uiParams.volume = 0.0f;
            }

            final int progress = (int) uiParams.volume;
            updateVolumeIndicator(progress);

            if (eventListener != null) {
                eventListener.onVolumeChanged(uiParams.volume);
            }

        }
    }

    public int getPlayerState() {
        return playerState;
    }

    /**
     * Any state other than 2 hides a visible loading indicator. State 0 then calls showLoading
     * again, which replays the show animation when loading text is set. The seek bar and play
     * button are enabled before the switch, so only states 0 and 4 leave them disabled. States 1
     * and 4 show the controls with no auto-hide, and state 3 leaves visibility as it is.
     */
    public void setPlayerState(int playerState) {
        this.playerState = playerState;

        if (playerState == 2) {
            showLoading();
        } else if (loadingIndicator != null && loadingIndicator.getVisibility() == View.VISIBLE) {
            loadingIndicator.setVisibility(View.GONE);
            loadingIndicator.startAnimation(AnimationUtils.loadAnimation(loadingIndicator.getContext(), R.anim.vod_notify_hide));
            loadingIndicator.loadingIcon.clearAnimation();
        }

        progressSeekBar.setEnabled(true);
        playPauseButton.setEnabled(true);
        switch (playerState) {
            case 0: {
                hidePlayingError();
                setSmallPlayBtnIcon(true);
                setControlsEnabled(false);
                showLoading();
                break;
            }
            case 1: {
                setControlsEnabled(true);
                hidePlayingError();
                showControls();
                scheduleHideControls(false);
                setSmallPlayBtnIcon(true);
                break;
            }
            case 3: {
                setControlsEnabled(true);
                hidePlayingError();
                setSmallPlayBtnIcon(false);
                break;
            }
            case 4: {
                setControlsEnabled(false);
                setSmallPlayBtnIcon(true);
                showControls();
                scheduleHideControls(false);
                break;
            }
        }
    }

    /**
     * Previous, next, lock, back and retry are not included, so they stay usable in states 0 and
     * 4.
     */
    private void setControlsEnabled(boolean enabled) {
        progressSeekBar.setEnabled(enabled);
        playPauseButton.setEnabled(enabled);
        menuButton.setEnabled(enabled);
        orientationButton.setEnabled(enabled);
        subtitleButton.setEnabled(enabled);
    }

    /**
     * Nothing shows while the loading text is empty. The text is applied only when the indicator
     * becomes visible, so changing the text while it is showing has no effect until it hides and
     * shows again.
     */
    private void showLoading() {
        if (TextUtils.isEmpty(uiParams.loadingText)) {
            return;
        }

        CharSequence loadingText = uiParams.loadingText;
        boolean showing = loadingIndicator.getVisibility() == View.VISIBLE;
        if (!showing) {
            loadingIndicator.setLoadingText(loadingText);
            if (loadingIndicator.getVisibility() != View.VISIBLE) {
                loadingIndicator.startAnimation(AnimationUtils.loadAnimation(loadingIndicator.getContext(), R.anim.vod_notify_show));
                loadingIndicator.setVisibility(View.VISIBLE);
                loadingIndicator.loadingIcon.startAnimation(loadingIndicator.rotateAnimation);
            }
        }
    }

    /**
     * Hides every fragment that is shown; returns whether any was hidden.
     */
    public boolean hideFragments() {
        FragmentHelper helper = this.fragmentHelper;
        boolean hidden = false;
        // Walks every tag that has ever been created, not just those shown, and does not stop at
        // the first hide, so all open panels close in one call.
        for (String tag : helper.fragments.keySet()) {
            if (helper.hideFragment(tag)) {
                hidden = true;
            }
        }
        return hidden;
    }

    public void setSubtitleSize(ScaleTypes.ScaleType scaleType) {
        // Only the three sizes listed have their own text size and bottom padding. Any other scale
        // type uses the normal size.
        switch (scaleType) {
            case SIZE_50:
                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.vod_player_subtitle_textsize_xsmall));
                subtitleView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.vod_player_subtitle_padding_xsmall));
                break;
            case SIZE_75:
                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.vod_player_subtitle_textsize_small));
                subtitleView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.vod_player_subtitle_padding_small));
                break;
            case SIZE_100:
                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.vod_player_subtitle_textsize_normal));
                subtitleView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.vod_player_subtitle_padding_normal));
                break;
            default:
                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.vod_player_subtitle_textsize_normal));
                subtitleView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.vod_player_subtitle_padding_normal));
                break;
        }
    }

    public void setOnUiChangeListener(UiChangeListener listener) {
        uiChangeListener = listener;
    }

    public void setOnEventListener(PlayerEventListener listener) {
        eventListener = listener;
    }

    /**
     * One worker that runs thumbnail tasks off the main thread. Because enqueue clears the queue
     * first, at most one task waits at a time. The loop ends when it takes a StopRunnable or is
     * interrupted while waiting.
     */
    public final class ThumbnailThread extends Thread {
        private BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();

        /**
         * Drops any waiting task, so a burst of seeks keeps only the newest. A task already taken
         * by run() is not affected.
         */
        public void enqueue(Runnable runnable) {
            clearQueue();
            taskQueue.offer(runnable);
        }

        public void clearQueue() {
            taskQueue.clear();
        }

        @Override
        public void run() {
            super.run();

            while (true) {
                Runnable runnable;
                try {
                    // take() blocks while the queue is empty, so the worker sleeps between
                    // previews without polling.
                    runnable = taskQueue.take();
                } catch (InterruptedException e) {
                    return;
                }

                if (runnable != null) {
                    if (!(runnable instanceof StopRunnable)) {
                        runnable.run();
                    } else {
                        break;
                    }
                }
            }
        }

        /**
         * A marker recognised by its type in run() and never executed. As an inner class it is
         * created through an existing thread instance.
         */
        public final class StopRunnable implements Runnable {

            @Override
            public void run() {

            }

        }

    }

    /**
     * Keeps two maps keyed by tag, the created instance and whether it is currently shown.
     * fragmentTags lists the four tags that restoreFragments looks up.
     */
    public final class FragmentHelper {
        public final String[] fragmentTags = {"fragment_playlist", "fragment_subtitle_adjust", "fragment_subtitle", "fragment_menu"};
        HashMap<String, Fragment> fragments = new HashMap<>();
        HashMap<String, Boolean> fragmentShown = new HashMap<>();

        /**
         * The first show of a tag builds the fragment, stores it and adds it to
         * R.id.layout_fragment under that tag. Later shows replace its arguments and only show it.
         * The context must be a FragmentActivity. The commit is asynchronous, but the shown flag
         * is set at once.
         */
        public final void showFragment(String tag, Bundle args) {

            Fragment fragment = null;
            fragment = fragments.get(tag);

            FragmentTransaction transaction = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.play_history_in, R.anim.play_history_out);
            if (fragment == null) {
                fragment = createFragment(tag, args);
                fragments.put(tag, fragment);
                transaction.add(R.id.layout_fragment, fragment, tag);
            } else {
                fragment.setArguments(args);
                transaction.show(fragment);
            }

            transaction.commit();
            fragmentShown.put(tag, true);
        }

        /**
         * Returns false, leaving the flag unchanged, when the tag is not marked shown or the
         * activity is destroyed (checked on API 17 and up) or finishing. Otherwise it hides any
         * stored instance, clears the flag and returns true, even when no instance was stored.
         */
        public final boolean hideFragment(String tag) {
            if (!isFragmentShown(tag)) {
                return false;
            } else {
                Activity activity = ((Activity) getContext());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                    return false;
                } else if (activity.isFinishing()) {
                    return false;
                }

                Fragment fragment = fragments.get(tag);
                if (fragment != null) {
                    ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.play_history_in, R.anim.play_history_out).hide(fragment).commit();
                }
                fragmentShown.put(tag, false);
                return true;
            }
        }

        /**
         * A tag that was never shown, or was removed by restoreFragments, counts as not shown.
         */
        public final boolean isFragmentShown(String tag) {
            Boolean result = fragmentShown.get(tag);
            return result == null ? false : result;
        }

        /**
         * Matches the helper's maps to whatever the fragment manager still holds by tag. Every
         * fragment found is shown and marked shown, and tags with no fragment are removed from
         * both maps.
         */
        public final void restoreFragments() {
            for (String tag : fragmentTags) {
                Fragment fragment = getFragmentManager().findFragmentByTag(tag);
                if (fragment != null) {
                    getFragmentManager().beginTransaction().show(fragment).commit();
                    fragments.put(tag, fragment);
                    fragmentShown.put(tag, Boolean.TRUE);
                } else {
                    fragments.remove(tag);
                    fragmentShown.remove(tag);
                }

            }
        }

        final FragmentManager getFragmentManager() {
            return ((FragmentActivity) getContext()).getSupportFragmentManager();
        }

        /**
         * Builds the panel for a tag and wires its callbacks back to this view. An unknown tag
         * returns null. The arguments are attached only to a fragment that was built.
         */
        final Fragment createFragment(String tag, Bundle args) {

            Fragment fragment = null;

            if ("fragment_playlist".equals(tag)) {
                fragment = new PlaylistFragment();
            } else if ("fragment_subtitle".equals(tag)) {
                fragment = new SubtitleFragment();
                SubtitleFragment subtitleFragment = (SubtitleFragment) fragment;
                subtitleFragment.adjustListener = new SubtitleFragment.AdjustListener() {
                    @Override
                    public void onAdjust() {
                        // Opening the adjust panel starts it at the offset stored for this video
                        // name, or at 0 when none is stored. vodPlayerParams must be set.
                        SubtitleAdjustInfo adjustInfo = AdjustInfoDatabase.queryAdjustInfo(vodPlayerParams.videoName);
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_offset", adjustInfo != null ? adjustInfo.getSubOffset() : 0);
                        fragmentHelper.showFragment("fragment_subtitle_adjust", bundle);
                        StatReporter.report(StatEvent.create("overseas_player_play", "subtitle_adjust_click"));

                    }
                };
            } else if ("fragment_menu".equals(tag)) {
                fragment = new VodPlayerMenuFragment();
                VodPlayerMenuFragment menuFragment = (VodPlayerMenuFragment) fragment;

                // Stops the auto-hide timer while the menu bar is dragged and restarts it on
                // release. Only user changes write the volume, so setting the bar in code does not
                // move it.
                SeekBar.OnSeekBarChangeListener voiceListener = new SeekBar.OnSeekBarChangeListener() {
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        scheduleHideControls(true);
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                        scheduleHideControls(false);
                    }

                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            uiParams.volume = (float) progress;
                            if (eventListener != null) {
                                eventListener.onVolumeChanged(uiParams.volume);
                            }
                        }

                    }
                };
                SeekBar.OnSeekBarChangeListener brightnessListener = new SeekBar.OnSeekBarChangeListener() {
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        scheduleHideControls(true);
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                        scheduleHideControls(false);
                    }

                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            uiParams.brightness = (float) progress;
                            if (eventListener != null) {
                                eventListener.onBrightnessChanged(uiParams.brightness);
                            }
                        }

                    }
                };
                // These call eventListener without a null check, so a listener must be set before
                // the menu is used.
                menuFragment.menuListener = new VodPlayerMenuFragment.MenuCallback() {
                    public void onSpeedChanged(int speedPercent) {
                        eventListener.onSpeedChanged(speedPercent);
                    }

                    public void onFloatWindowClick() {
                        eventListener.onFloatWindowClick();
                    }
                };
                menuFragment.voiceSeekListener = voiceListener;
                menuFragment.brightnessSeekListener = brightnessListener;
                // Only a fragment whose rootView already exists gets the listeners attached here;
                // otherwise they stay in its fields.
                if (menuFragment.rootView != null) {
                    menuFragment.voiceSeekBar.setOnSeekBarChangeListener(menuFragment.voiceSeekListener);
                    menuFragment.brightnessSeekBar.setOnSeekBarChangeListener(menuFragment.brightnessSeekListener);
                }

            } else if ("fragment_subtitle_adjust".equals(tag)) {
                fragment = new SubtitleAdjustFragment();
                SubtitleAdjustFragment subtitleFragment = (SubtitleAdjustFragment) fragment;
                subtitleFragment.listener = new SubtitleAdjustFragment.Callback() {
                    @Override
                    public void onBackClick() {
                        // Back hides only the adjust panel; the subtitle panel's shown flag is not
                        // changed.
                        fragmentHelper.hideFragment("fragment_subtitle_adjust");
                    }

                    @Override
                    public void onValueChanged(int value) {
                        eventListener.onSubtitleOffsetChanged(value);
                    }
                };

            }

            if (fragment != null) {
                fragment.setArguments(args);
            }

            return fragment;

        }

    }

    /**
     * 播放状态，包括播放、暂停、播放进度、播放当前时间等
     */
    public interface PlayerEventListener {

        void onRetry();

        void onBackPressed();

        void onPlayPause();

        /**
         * Position in milliseconds. It is sent when a seek-bar drag ends, by the 15 s jump buttons
         * and when a horizontal gesture ends.
         */
        void onSeekTo(int position);

        void onSpeedChanged(int speedPercent);

        void onSubtitleOffsetChanged(int offset);

        void onFloatWindowClick();

        void onOrientationChange();

        /**
         * Called for every seek-bar change, including programmatic ones with fromUser false, and
         * for each horizontal scroll step.
         */
        void onProgressChanged(boolean fromUser, int progress);

        /**
         * Sent when a seek-bar drag starts and when a horizontal gesture begins.
         */
        void onGestureStart();

        void onSurfaceTap();

        /**
         * Gestures and the menu bar send values from 0 to 100.
         */
        void onVolumeChanged(float percent);

        /**
         * Gestures send values from 1 to 255; the menu sends the menu bar's progress.
         */
        void onBrightnessChanged(float percent);

        /**
         * Called on ThumbnailThread, not the main thread. time is the preview position in
         * milliseconds and width is half the thumbnail view's width. The result is set on the view
         * as returned, so null clears the image.
         */
        Bitmap getThumbnail(long time, int width);
    }

    public void restoreFragments() {
        fragmentHelper.restoreFragments();
    }

    public void setVodPlayerParams(VodPlayerParams vodPlayerParams) {
        this.vodPlayerParams = vodPlayerParams;
    }

    public interface UiChangeListener {

    }

    /**
     * Does nothing unless the playlist is marked shown.
     */
    public void hidePlaylist() {
        fragmentHelper.hideFragment("fragment_playlist");
    }
}
