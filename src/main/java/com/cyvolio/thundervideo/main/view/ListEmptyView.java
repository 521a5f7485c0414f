/*
 * Placeholder for a list with nothing in it: an image, a text and a ViewStub for an optional
 * button, all from one inflated layout. Callers set the image and text by resource id, then call
 * show and hide. The shown flag makes show fade in only on the first call after construction or
 * after a hide; later calls just keep the view visible.
 */
package com.cyvolio.thundervideo.main.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.n0909.watchnowpro.R;

public class ListEmptyView extends FrameLayout {

	private ImageView emptyImage;

	private TextView emptyText;

	/**
	 * Public so that callers can inflate the stub into a button themselves.
	 */
	public ViewStub emptyButtonStub;

	private boolean shown;

	public ListEmptyView(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public ListEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ListEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View contentView = layoutInflater.inflate(R.layout.layout_empty_view, this, true);
		emptyImage  = contentView.findViewById(R.id.empty_image);
		emptyText = contentView.findViewById(R.id.empty_text);
		emptyButtonStub = contentView.findViewById(R.id.empty_btn);
	}

	public void setEmptyImage(int resId) {
		emptyImage.setImageResource(resId);
	}

	public void setEmptyText(int resId) {
		emptyText.setText(resId);
	}

	public final void show() {
		setVisibility(View.VISIBLE);
		if (!shown) {
			shown = true;
			// Fades alpha from 0 to 1 over 500 ms, starting slowly and speeding up.
			ObjectAnimator animator = ObjectAnimator.ofFloat(this, ALPHA, 0, 1);
			animator.setDuration(500);
			animator.setInterpolator(new AccelerateInterpolator());
			animator.start();
		}
	}

	public final void hide() {
		setVisibility(View.GONE);
		// Clearing the flag lets the next show fade in again.
		shown = false;
	}
}
