/*
 * Small overlay that shows an icon and a progress bar for a volume or brightness adjustment, bound
 * to its child views once inflation finishes. showAdjustment picks the icon from the type and
 * progress, then updates the bar.
 */
package com.cyvolio.vodplayer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cyvolio.vodplayer.R;

/**
 * 调节指示小窗口<br/>
 * 音量，亮度调节指示窗
 */
public class PlayerAdjustIndicatorView extends LinearLayout {
	private ImageView iconView = null;
	private ProgressBar progressBar = null;
	private int lastAdjustType;

	public PlayerAdjustIndicatorView(Context context) {
		super(context);
	}

	public PlayerAdjustIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public PlayerAdjustIndicatorView(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView) findViewById(R.id.iv_center_progress_icon);
		progressBar = (ProgressBar) findViewById(R.id.pbr_center_progress);
	}

	/**
	 * 显示音量或亮度的调节进度
	 * @param type
	 *            调节的类型,1：声音调节；2：亮度调节
	 * @param progress
	 *            当前进度值
	 * @param max
	 *            最大值
	 */
	public final void showAdjustment(int type, int progress, int max) {
		// Type 1 shows the muted icon when progress is 0 or less; a type other than 1 or 2 leaves
		// the icon as it was.
		switch (type) {
		case 1:
			if (progress > 0) {
				iconView.setImageResource(R.drawable.vod_player_center_vol);
			} else
				iconView.setImageResource(R.drawable.vod_player_center_vol_silence);
			break;
		case 2:
			iconView.setImageResource(R.drawable.vod_player_center_brightness);
			break;
		}
		// The maximum is applied only when the type differs from the previous call. lastAdjustType
		// starts at 0, so the first call with any nonzero type sets it.
		if (lastAdjustType != type) {
			progressBar.setMax(max);
			lastAdjustType = type;
		}
		progressBar.setProgress(progress);
	}

}
