/*
 * Turns GestureDetector events into calls on the callback held by a PlayerGestureListener, reading
 * and writing that listener's shared fields. onDown records the touch point and resets the mode to
 * UNKNOWN. The first scroll that follows picks a mode from its direction and side, and later
 * scrolls are forwarded as deltas for that mode. The tap, double-tap and scroll handlers report
 * the event as unhandled when no callback is set.
 */
package com.cyvolio.vodplayer.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    final PlayerGestureListener owner;

    GestureHandler(PlayerGestureListener listener) {
        super();
        owner = listener;
    }

    /**
     * Resetting the mode here makes each new gesture choose its direction afresh. The down
     * position is kept because onScroll tests the start point, not the current one, against the
     * edges.
     */
    public final boolean onDown(MotionEvent event) {
        owner.gestureMode = PlayerGestureListener.GestureMode.UNKNOWN;
        owner.downX = event.getX();
        owner.downY = event.getY();
        if (owner.callback != null) {
            return owner.callback.onDown();
        } else {
            return true;
        }

    }

    public final boolean onSingleTapUp(MotionEvent event) {
        if (owner.callback != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The callback hears about single taps only here, after the detector has ruled out a double
     * tap.
     */
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        if (owner.callback != null) {
            owner.callback.onSingleTap();
            return true;
        } else {
            return false;
        }
    }

    public final boolean onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        if (owner.callback == null) {
            return false;
        } else {
            float x = owner.downX;
            float y = owner.downY;
            // gestures starting near the view's edges are ignored
            if (x > owner.edgeSlop && x < owner.viewWidth - owner.edgeSlop && y > owner.edgeSlop && y < owner.viewHeight - owner.edgeSlop) {
                switch (owner.gestureMode) {
                    default:
                        break;
                    // Case labels are the GestureMode values: 1 UNKNOWN, 2 HORIZONTAL, 3
                    // VERTICAL_LEFT, 4 VERTICAL_RIGHT. The deciding scroll step only sets the mode
                    // and is not passed on as a delta. For example, distanceX 12 and distanceY -3
                    // give HORIZONTAL, while distanceX 2 and distanceY 9 with downX 800 in a
                    // 1080-wide view give VERTICAL_RIGHT.
                    case 1:
                        if (Math.abs(distanceX) > Math.abs(distanceY)) {
                            owner.gestureMode = PlayerGestureListener.GestureMode.HORIZONTAL;
                        } else if (x > owner.viewWidth / 2.0F) {
                            owner.gestureMode = PlayerGestureListener.GestureMode.VERTICAL_RIGHT;
                        } else {
                            owner.gestureMode = PlayerGestureListener.GestureMode.VERTICAL_LEFT;
                        }
                        owner.callback.onGestureModeChanged(owner.gestureMode);
                        break;
                    case 2:
                        // distanceX is the previous x minus the current x, so negating it makes a
                        // rightward drag positive.
                        owner.callback.onHorizontalScroll(-distanceX);
                        break;
                    case 3:
                        owner.callback.onVolumeScroll(distanceY);
                        break;
                    case 4:
                        owner.callback.onBrightnessScroll(distanceY);
                        break;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    public final boolean onDoubleTap(MotionEvent event) {
        if (owner.callback != null) {
            owner.callback.onDoubleTap();
            return true;
        } else {
            return false;
        }
    }
}
