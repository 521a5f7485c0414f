package com.cyvolio.thundervideo.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A helper class to deal with the covered window when the keyboard is open.
 */
public final class KeyboardPaddingHelper {

    /**
     * The {@link View} in the root container.
     */
    public View rootView;

    /**
     * The {@link View} that will be paddingBottom.
     */
    public View contentView;

    /**
     * While false, layout passes leave the padding and the listener untouched.
     */
    public boolean enabled = true;

    public LayoutListener listener;

    /**
     * Runs on every global layout of the window.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
            if (enabled) {
                final Rect displayFrame = new Rect();
                // ask the window about its size
                rootView.getWindowVisibleDisplayFrame(displayFrame);
                // get the height that this activity is supposed to be
                final DisplayMetrics metrics = rootView.getContext().getResources().getDisplayMetrics();
                // find out if the keyboard is showing
                final int bottomMargin = metrics.heightPixels - displayFrame.bottom;
                // Example: a 1920 px screen with a visible bottom of 1200 gets 720 px of bottom
                // padding.
                if (bottomMargin > 0) {
                    // Writing only on change avoids asking for another layout from inside this
                    // callback. setPadding also zeroes the left, top and right padding.
                    if (contentView.getPaddingBottom() != bottomMargin) {
                        contentView.setPadding(0, 0, 0, bottomMargin);
                    }
                } else {
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }

                // Called on every layout pass while enabled, even when the padding was not
                // changed.
                if (listener != null) {
                    listener.onLayoutChanged();
                }
            }
        }
    };

    public KeyboardPaddingHelper(Activity activity, View contentView) {
        this.rootView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        // Below KitKat no listener is added, so the padding is never adjusted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public interface LayoutListener {

        void onLayoutChanged();
    }
}
