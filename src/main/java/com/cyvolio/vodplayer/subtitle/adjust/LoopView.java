/*
 * Draws a vertical picker wheel of SubtitleOffsetItem rows and keeps its position as initPosition
 * plus a pixel offset, totalScrollY. Drags change the offset directly, clamped to the list's ends;
 * on release smoothScroll schedules a SmoothScrollTask on one shared background thread, and flings
 * go through the gesture detector to FlingGestureListener. selectedIndex rounds the offset to a
 * row, and onDraw paints the rows around the middle from the same two values.
 */
package com.cyvolio.vodplayer.subtitle.adjust;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择控件: a vertical wheel of SubtitleOffsetItem texts whose middle row is the selection. A drag or
 * fling scrolls it, it then snaps to the nearest row and reports that row's value to the listener.
 */
public final class LoopView extends View {

    enum ScrollAction {
        DRAG, FLING
    }

    /**
     * Height asks for five rows; onDraw also draws one partly visible row beyond each edge.
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * One daemon thread runs the fling and snap tasks of every wheel.
     */
    private static final ScheduledExecutorService SCROLL_EXECUTOR = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "LoopView");
            // Daemon, so this thread never keeps the process alive on its own.
            thread.setDaemon(true);
            return thread;
        }
    });

    final ScheduledExecutorService executor = SCROLL_EXECUTOR;
    /**
     * The running snap or fling task; setCurrentPosition, touch-down and smoothScroll cancel it
     * through cancelFuture before moving on.
     */
    volatile ScheduledFuture<?> scheduledFuture;
    final Handler handler = new LoopHandler(this);
    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    List<SubtitleOffsetItem> items = new ArrayList<>();
    OnValueChangeListener valueChangeListener;
    boolean isLoop = false;
    /**
     * Row height is this times maxTextHeight; e.g. 18sp at 3x density gives 54 px text and 108 px
     * rows.
     */
    float lineSpacingMultiplier = 2.0F;
    int maxTextHeight;
    /** The row shown in the middle when totalScrollY is 0. */
    int initPosition;
    /** Pixels scrolled from initPosition; positive moves to later rows. */
    volatile int totalScrollY;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.GRAY);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(Color.WHITE);
        maxTextHeight = (int) Math.ceil(textSize);
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
    }

    public void setItems(List<SubtitleOffsetItem> items) {
        this.items = items;
        // A new list always starts at its first row with no offset.
        setCurrentPosition(0);
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        valueChangeListener = listener;
    }

    /**
     * Shows the row at index in the middle without reporting it.
     */
    public void setCurrentPosition(int index) {
        cancelFuture();
        initPosition = index;
        totalScrollY = 0;
        invalidate();
    }

    /**
     * The index of the row whose text is text, or -1.
     */
    public int indexOfText(String text) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).text.equals(text)) {
                return i;
            }
        }
        return -1;
    }

    public int getSelectedItemValue() {
        return items.get(selectedIndex()).value;
    }

    private int itemHeight() {
        return (int) (lineSpacingMultiplier * maxTextHeight);
    }

    private int selectedIndex() {
        // Example with 108 px rows: initPosition 5 and totalScrollY 170 give 5 + round(1.57) = 7,
        // then clamped to 0..size-1.
        int index = initPosition + Math.round((float) totalScrollY / itemHeight());
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    void cancelFuture() {
        ScheduledFuture<?> future = scheduledFuture;
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            scheduledFuture = null;
        }
    }

    /**
     * Scrolls to the nearest row; SmoothScrollTask then has the selection reported.
     */
    void smoothScroll(ScrollAction action) {
        cancelFuture();
        int itemHeight = itemHeight();
        // A positive remainder even for negative offsets: -30 gives 78 with 108 px rows, so
        // remaining is 30 and the wheel ends at 0; 40 gives remaining -40.
        int offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        int remaining = offset > itemHeight / 2 ? itemHeight - offset : -offset;
        // The task gets the pixels left and runs on the shared thread every 10 ms, first after 10
        // ms.
        scheduledFuture = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, remaining), 10, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector reports the event handled, drag handling is skipped, so the release
        // that ends a handled fling starts no snap here.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any running snap or fling so the finger holds the wheel.
                cancelFuture();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises the offset, bringing later rows to the middle.
                int scrollY = totalScrollY + (int) (lastY - event.getY());
                lastY = event.getY();
                int itemHeight = itemHeight();
                // Limits keep the first or last row at most in the middle; e.g. 10 rows,
                // initPosition 3 and 108 px rows allow -324 to 648.
                scrollY = Math.max(-initPosition * itemHeight, Math.min((items.size() - 1 - initPosition) * itemHeight, scrollY));
                totalScrollY = scrollY;
                invalidate();
                break;
            default:
                // Up, cancel and every other action end the drag with a snap.
                smoothScroll(ScrollAction.DRAG);
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        int itemHeight = itemHeight();
        int scrollY = totalScrollY;
        // Floor division so negative offsets work: -30 with 108 px rows gives rows -1 and partial
        // 78; 170 gives rows 1 and partial 62.
        int rows = scrollY >= 0 ? scrollY / itemHeight : -((itemHeight - 1 - scrollY) / itemHeight);
        int partial = scrollY - rows * itemHeight;
        float centerY = getHeight() / 2F;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = initPosition + rows + i;
            if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemHeight - partial;
            // The row within half a row of the centre is drawn in the white paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2F ? selectedPaint : textPaint;
            String text = items.get(index).text;
            // Centres the text horizontally and shifts the baseline so the glyphs sit centred on
            // y.
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2F, y - (paint.descent() + paint.ascent()) / 2F, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2F, getWidth(), centerY - itemHeight / 2F, textPaint);
        canvas.drawLine(0, centerY + itemHeight / 2F, getWidth(), centerY + itemHeight / 2F, textPaint);
    }
}
