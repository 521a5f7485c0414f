/*
 * Float-window variant of the player view. It binds only a bottom progress bar, an error panel,
 * the surface and a subtitle line, and turns the control, menu, indicator and gesture hooks into
 * no-ops. Progress updates move the bottom bar, and subtitles use a fixed smaller size.
 */
package com.cyvolio.vodplayer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.PlayerLauncher;
import com.cyvolio.vodplayer.player.ScaleTypes;

/**
 * 浮窗播放界面view
 *  
 */
public class VodPlayerFloatWindowView extends VodPlayerView {
	public static final String TAG = VodPlayerFloatWindowView.class
			.getSimpleName();

	public VodPlayerFloatWindowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VodPlayerFloatWindowView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public VodPlayerFloatWindowView(Context context) {
		super(context);
	}

	@SuppressLint("MissingSuperCall")
	@Override
	protected void onFinishInflate() {
		// Super is not called, so the parent's own view lookups are skipped and only the views
		// present in the float layout are bound. The error panel starts hidden.
		bottomProgressBar = (ProgressBar) findViewById(R.id.skb_bottom_progress);

		playingErrorView = findViewById(R.id.lyt_playing_error_view);
		playingErrorView.setVisibility(View.GONE);
		playingErrorText = (TextView) playingErrorView
				.findViewById(R.id.tv_text);
		retryButton = (TextView) playingErrorView
				.findViewById(R.id.tv_retry);
		retryButton.setOnClickListener(this);

		surfaceView = ((SurfaceView) findViewById(R.id.surfaceView));
		surfaceView.setVisibility(View.VISIBLE);
		subtitleView = (TextView) findViewById(R.id.tv_subtitle);
	}

	/** 小窗口设置UI显示 **/
	@Override
	public final void updateUi() {
		super.updateUi();
		setSubtitleSize(ScaleTypes.ScaleType.SIZE_50);
	}

	@Override
	public final void updateProgress(int duration, int position) {
		// The bar's maximum changes only when the duration differs from the cached one; for
		// example, 60000 followed by 60000 sets it once.
		if (duration != uiParams.duration) {
			uiParams.duration = duration;
			bottomProgressBar.setMax(duration);
		}

		// A negative position leaves both the cached position and the bar untouched.
		if (position >= 0) {
			uiParams.position = position;
			/** 更新小窗播放更新和总的播放时间 **/
			PlayerLauncher.formatTime(getContext(), uiParams.duration);
			bottomProgressBar.setProgress(position);
		}

	}

	@Override
	public void setPlayerState(int state) {

	}

	/**
	 * Always reports fragments as hidden, and isMenuShowing always reports false.
	 */
	@Override
	public final boolean hideFragments() {
		return true;
	}

	@Override
	public final boolean isMenuShowing() {
		return false;
	}

	@Override
	public final void hideControls(boolean force) {
	}

	@Override
	public void setSmallPlayBtnIcon(boolean isPlay) {
	}

	/**
	 * Returning false makes GestureHandler.onDown report the down as unconsumed, so the detector
	 * does not claim the touch.
	 */
	@Override
	public final boolean onDown() {
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * The tap, scroll and gesture-end callbacks do nothing, so touches on the float window cause
	 * no seeking and no volume or brightness change.
	 */
	@Override
	public final void onSingleTap() {

	}

	@Override
	public final void onDoubleTap() {

	}

	@Override
	public final void onGestureModeChanged(int gestureMode) {

	}

	@Override
	public final void onGestureEnd(int gestureMode) {

	}

	@Override
	public final void onHorizontalScroll(float deltaX) {

	}

	@Override
	public final void onVolumeScroll(float deltaY) {

	}

	@Override
	public final void onBrightnessScroll(float deltaY) {

	}

	@Override
	public final void setMenuVolProgress(int vol) {

	}

	@Override
	public final void updateVolumeIndicator(int progress) {

	}

	@Override
	public final void updateBrightnessIndicator(int brightness) {
	}

	@Override
	public final void clearLoadingText() {
	}

	@Override
	public final void showVolumeTemporarily(int volume) {

	}

	@Override
	public void setTitle(String title) {

	}

    @Override
    public final void showControls() {

    }

    @Override
    public final void scheduleHideControls(boolean immediately) {

    }

    @Override
	public final void restoreFragments() {

	}

    @Override
    public final void hidePlaylist() {

    }
}
