/*
 * Draws a white bar whose width tracks progress out of 10000. startProgress posts a ticker on the
 * main looper that advances progress every 16 ms, in ever smaller steps while loading.
 * finishProgress switches the ticker to fixed steps of 200 and fades the view out over 400 ms;
 * when the fade ends, state, progress and visibility are reset. The ticker reschedules itself only
 * while the view is shown.
 */
package com.cyvolio.thundervideo.web.custom.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class WebpageProgressBar extends View {

    private Paint paint = new Paint();
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Full scale; draw maps it to the view width.
     */
    private int maxProgress = 10000;
    int progress;
    /**
     * Becomes LOADING in startProgress and FINISHING in finishProgress, and returns to IDLE when
     * the fade ends.
     */
    int state = ProgressState.IDLE;
    Animation animation;

    Runnable progressTicker = new Runnable() {

        @Override
        public void run() {
            int maxProgress = WebpageProgressBar.this.maxProgress;
            int progress = WebpageProgressBar.this.progress;
            if (progress < WebpageProgressBar.this.maxProgress) {
                int move = 0;
                if (state == ProgressState.FINISHING) {
                    // Finishing fills the rest quickly: steps of 200 go from 0 to full in 50
                    // ticks.
                    move = 200;
                } else {
                    int delta = maxProgress - progress;
                    // The step shrinks as the gap closes. At progress 0 the gap is 10000, s is 1
                    // and the step is 60; at 5000, s is 2 and the step is 30; at 9500, s is 20 and
                    // the step is 3. Once the gap is 163 or less, s exceeds 60, the step is 0, and
                    // the bar holds near 9837 until finishing.
                    int s = maxProgress / delta;
                    move = 60 / s;
                }
                if (move > 0) {
                    setProgress(progress + move);
                }
                // Ticks stop while the view is not shown; startProgress posts them again.
                if (isShown()) {
                    handler.postDelayed(this, 16);
                }
            } else {
                finishProgress();
            }
        }
    };

    public WebpageProgressBar(Context context) {
        super(context);
    }

    public WebpageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebpageProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void startProgress() {
        // Removing the ticker first keeps a restart from running two tickers at once.
        handler.removeCallbacks(progressTicker);
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        state = ProgressState.LOADING;
        setVisibility(View.VISIBLE);
        handler.post(progressTicker);
    }

    public final void finishProgress() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        state = ProgressState.FINISHING;
        // Fades from fully opaque to transparent in 400 ms while the ticker keeps running in
        // FINISHING mode.
        AlphaAnimation fader = new AlphaAnimation(1, 0);
        fader.setDuration(400);
        fader.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // No op
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // No op
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                WebpageProgressBar.this.animation = null;
                handler.removeCallbacks(progressTicker);
                state = ProgressState.IDLE;
                // The bar is left empty and invisible, ready for the next startProgress.
                progress = 0;
                setVisibility(View.INVISIBLE);
            }
        });
        animation = fader;
        startAnimation(fader);
    }

    /**
     * Return the current progress.
     *
     * @return current progress.
     */
    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..maxProgress so the drawn width stays inside the view.
        if (progress < 0) {
            progress = 0;
        } else if (progress > maxProgress) {
            progress = maxProgress;
        }
        this.progress = progress;
        invalidate();
    }

    /**
     * Example: a width of 1080 at progress 2500 draws a rect 270 px wide; multiplying before
     * dividing keeps integer precision.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The canvas is in the view's own coordinates.
        canvas.drawRect(0, 0, getWidth() * progress / maxProgress, getHeight(), paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The paint color is set again on each size change and is always white.
        paint.setColor(Color.WHITE);
    }

    /**
     * Int constants for the state field.
     */
    private static final class ProgressState {

        protected ProgressState() {
        }

        public static final int IDLE = 1;
        public static final int LOADING = 2;
        public static final int FINISHING = 3;
    }
}
