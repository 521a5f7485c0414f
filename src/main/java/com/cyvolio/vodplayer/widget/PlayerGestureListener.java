/*
 * Touch listener that feeds each event to a GestureDetector and, when the finger lifts, tells the
 * callback which gesture mode ended. Its package-visible fields are the state that GestureHandler
 * reads and updates while a gesture runs.
 */
package com.cyvolio.vodplayer.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class PlayerGestureListener implements View.OnTouchListener {
    static final String TAG = PlayerGestureListener.class.getName();
    GestureDetector gestureDetector;
    float viewWidth;
    float viewHeight;
    float downX;
    float downY;
    float edgeSlop;
    int gestureMode = GestureMode.UNKNOWN;
    GestureCallback callback = null;

    public static final class GestureMode {
        /**
         * These values are the literal case labels in GestureHandler.onScroll, so renumbering them
         * breaks mode handling.
         */
        public static final int UNKNOWN = 1, HORIZONTAL = 2,
                VERTICAL_LEFT = 3, VERTICAL_RIGHT = 4;
    }

    public static interface GestureCallback {
        public boolean onDown();

        public void onSingleTap();

        public void onDoubleTap();

        public void onGestureModeChanged(int gestureMode);

        public void onGestureEnd(int gestureMode);

        public void onHorizontalScroll(float deltaX);

        public void onVolumeScroll(float deltaY);

        public void onBrightnessScroll(float deltaY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector runs first, so the final scroll of a gesture is handled before onGestureEnd
        // reports the mode. gestureDetector must be assigned before the first touch arrives.
        boolean ret = gestureDetector.onTouchEvent(event);
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            if (callback != null) {
                callback.onGestureEnd(gestureMode);
            }
        }
        return ret;
    }

}
