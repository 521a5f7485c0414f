/*
 * Sizes itself to the status bar: onMeasure takes the width allowed by the parent but forces the
 * height to the system's status_bar_height dimension.
 */
package com.cyvolio.thunder.commonui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * A view as tall as the status bar, put behind a translucent status bar.
 */
public class TranslucentStatusPlaceholder extends View {

    public TranslucentStatusPlaceholder(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height given in the layout is ignored.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getStatusBarHeight(getContext()));
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the platform has no such resource, and the height is then 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
