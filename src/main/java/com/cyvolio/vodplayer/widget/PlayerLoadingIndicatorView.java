/*
 * Loading overlay with a rotating icon and a line of text whose links can be tapped. The rotation
 * animation is built in each constructor and held in a package-visible field next to the icon.
 */
package com.cyvolio.vodplayer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvolio.vodplayer.R;

/**
 * Loading小窗
 * 
 */
public class PlayerLoadingIndicatorView extends LinearLayout {

	public static final String TAG = PlayerLoadingIndicatorView.class.getSimpleName();

	RotateAnimation rotateAnimation;
	ImageView loadingIcon;
	private TextView loadingText;

	private void initAnimation() {
		// Two full turns about the view's centre per 1000 ms cycle, at constant speed, repeating
		// without end.
		rotateAnimation = new RotateAnimation(0.0f, +720.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
	}

	@SuppressLint("NewApi")
	public PlayerLoadingIndicatorView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAnimation();
	}

	public PlayerLoadingIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimation();
	}

	public PlayerLoadingIndicatorView(Context context) {
		super(context);
		initAnimation();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		loadingText = (TextView) findViewById(R.id.tv_loading_text);
		loadingIcon = (ImageView) findViewById(R.id.iv_loading);
		// A transparent background and link highlight mean that tapping a link leaves no coloured
		// box behind the text.
		loadingText.setBackgroundColor(0);
		loadingText.setHighlightColor(0);
	}

	/**
	 * 设置要显示的文本.
	 */
	public void setLoadingText(CharSequence text) {
		// LinkMovementMethod makes clickable spans in the text respond to taps. The view must be
		// inflated first, since loadingText is only found in onFinishInflate.
		loadingText.setText(text);
		loadingText.setMovementMethod(LinkMovementMethod.getInstance());
		loadingText.setFocusable(true);
	}
}
