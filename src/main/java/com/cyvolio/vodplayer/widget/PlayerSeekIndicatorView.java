/*
 * Seek overlay showing a direction icon, a progress bar and two lines of text, bound to its child
 * views when inflation finishes. Callers set each part separately.
 */
package com.cyvolio.vodplayer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvolio.vodplayer.R;

/**
 * 播放进度指示小窗口
 */
public class PlayerSeekIndicatorView extends LinearLayout {
	private ImageView iconView = null;
	private TextView progressText = null;
	private TextView suffixText = null;
	private ProgressBar progressBar = null;
	private int baseProgress = 0;

	public PlayerSeekIndicatorView(Context context) {
		super(context);
	}

	public PlayerSeekIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public PlayerSeekIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView) findViewById(R.id.iv_center_progress_icon);
		progressText = (TextView) findViewById(R.id.tv_center_progress_text);
		suffixText = (TextView) findViewById(R.id.tv_center_progress_text_suffix);
		progressBar = (ProgressBar) findViewById(R.id.pbr_center_progress);
	}

	/**
	 * The icon shows rewind when progress is below baseProgress and forward otherwise. With
	 * baseProgress at its initial 0, progress 30 gives forward and only a negative value gives
	 * rewind. The icon is set as a background, not as the image source.
	 */
	public void setProgress(int progress) {
		progressBar.setProgress(progress);
		if (progress < baseProgress) {
			iconView.setBackgroundResource(R.drawable.vod_player_center_seek_rewind);
		} else {
			iconView.setBackgroundResource(R.drawable.vod_player_center_seek_forward);
		}
	}

	/**
	 * 显示字符串
	 * 
	 * @param progressText
	 *            要显示的字符串
	 */
	public void setText(String progressText) {
		this.progressText.setText(progressText);
	}
	/**
	 * Both text setters need onFinishInflate to have run, because the text views are null before
	 * it.
	 */
	public void setSuffixText(String suffixText) {
		this.suffixText.setText(suffixText);
	}
}
