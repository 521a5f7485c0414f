/*
 * Draws a round play button: a filled circle with a shadow and a play icon. While progress is
 * above zero, it also draws a ring with a white arc and a dot that grow clockwise from the top.
 * init builds the paints and loads the icon, onMeasure adds padding and sets the radius, and
 * onDraw uses both. setProgress and state changes update fields and then invalidate, so onDraw
 * runs again.
 */
package com.cyvolio.thundervideo.main.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.n0909.watchnowpro.R;

public class FloatingPlayButton extends View {
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint dotPaint;
    private Paint ringPaint;
    private Bitmap icon;
    private int radius;

    /**
     * These field initializers run after the View superclass constructor, so getResources inside
     * dpToPx already works here.
     */
    private final int padding = dpToPx(8);
    private final int arcInset = padding + dpToPx(5);
    private final int strokeWidth = dpToPx(2);
    private final int dotSize = dpToPx(5);
    private final int iconOffset = dpToPx(1.5f);

    private ColorStateList colorStates;
    private float progress = 0f;
    private RectF arcBounds;

    public FloatingPlayButton(Context context) {
        super(context);
        init();
    }

    public FloatingPlayButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingPlayButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        colorStates = getResources().getColorStateList(R.color.home_play_btn_bg);

        // Software rendering makes sure the shadow layer on fillPaint is drawn, because hardware
        // acceleration can skip shadow layers on shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        fillPaint.setColor(0xFFFA5107);
        fillPaint.setStyle(Paint.Style.FILL);
        // The blur is two thirds of the padding and the downward offset one third, in integer
        // math. For example, a padding of 16px gives a blur of 10 and an offset of 5.
        fillPaint.setShadowLayer(padding * 2 / 3, 0, padding / 3, 0x80FA5107);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        strokePaint.setColor(0xffffffff);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        dotPaint.setColor(0xffffffff);
        dotPaint.setStrokeWidth(dotSize);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        ringPaint.setColor(0xFFFF611C);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);

        icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_floating_play_button)).getBitmap();
    }

    /**
     * Read as a fraction of a full turn: 0.5 sweeps 180 degrees in onDraw, and 0 or less hides the
     * ring.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] drawableState = getDrawableState();
        // Takes the fill color for the current state from the list, or 0 (transparent) when no
        // entry matches.
        int colorForState = colorStates.getColorForState(drawableState, 0);
        fillPaint.setColor(colorForState);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only when both sizes are exact does the view add the padding and set the radius. For
        // example, an exact 48px width with a padding of 16px measures 80px, with a radius of 24.
        // In any other mode the radius keeps its earlier value, which is 0 at first.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY &&
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec) + padding * 2,
                    MeasureSpec.getSize(heightMeasureSpec) + padding * 2);
            radius = MeasureSpec.getSize(widthMeasureSpec) / 2;
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int cx = width / 2;
        int cy = height / 2;
        canvas.drawCircle(cx, cy, radius, fillPaint);

        int iconLeft = (width - icon.getWidth()) / 2 + iconOffset;
        int iconTop = (height - icon.getHeight()) / 2;
        canvas.drawBitmap(icon, iconLeft, iconTop, null);

        if (progress > 0) {
            // The ring radius is half the width minus arcInset, which matches half the size of
            // arcBounds.
            int arcRadius = cx - arcInset;
            canvas.drawCircle(cx, cy, arcRadius, ringPaint);
            if (arcBounds == null) {
                arcBounds = new RectF(arcInset, arcInset, width - arcInset, height - arcInset);
            }
            // The sweep starts at -90 degrees, which is the top, and runs clockwise by 360 times
            // progress.
            canvas.drawArc(arcBounds, -90, 360 * progress, false, strokePaint);

            // end point of the arc, starting at the top and going clockwise
            double endAngle = 2.5 * Math.PI - progress * 2 * Math.PI;
            // Worked point: progress 0.25 gives endAngle 2.5π − 0.5π = 2π, so cos is 1 and sin is
            // 0. The dot then lands at (cx + arcRadius, cy), the end of a quarter arc. y is
            // subtracted because screen y grows downward.
            float ex = (float) (cx + arcRadius * Math.cos(endAngle));
            float ey = (float) (cy - arcRadius * Math.sin(endAngle));
            canvas.drawPoint(ex, ey, dotPaint);
        }
    }

    private int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 5dp at density
        // 2.625 is 13.125, which becomes 13.
        return (int) (dpValue * scale + 0.5f);
    }
}
