/*
 * Gates ViewPager's touch handling behind a canScroll flag that starts out true.
 */
package com.cyvolio.thunder.commonui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off; the pages still change in code.
 */
public class ViewPagerEx extends ViewPager {
    private boolean canScroll = true;

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With canScroll false the pager never intercepts, so touches stay with the page's own
        // views; setCurrentItem still works.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also refuses any gesture that reaches the pager itself.
        return canScroll && super.onTouchEvent(ev);
    }
}
