/*
 * Converts a fling gesture into a repeating FlingTask on the view's executor, after asking the
 * view to cancel whatever scheduled scroll task it was running.
 */
package com.cyvolio.vodplayer.subtitle.adjust;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.concurrent.TimeUnit;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    final LoopView loopView;

    FlingGestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LoopView view = loopView;
        view.cancelFuture();
        // Starts at once and then repeats every 10 ms; FlingTask relies on this 10 ms spacing to
        // turn a speed into a distance per tick.
        view.scheduledFuture = view.executor.scheduleWithFixedDelay(new FlingTask(view, velocityY), 0, 10,
                TimeUnit.MILLISECONDS);
        return true;
    }

}
