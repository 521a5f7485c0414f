/*
 * An ImageView whose measured height comes from the width it is offered, whatever image it shows.
 */
package com.cyvolio.thundervideo.main.video.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CustomRatioImageView extends ImageView {
    public CustomRatioImageView(Context context) {
        super(context);
    }

    public CustomRatioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRatioImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Height follows the width at a 16:9 ratio
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ImageView's own measuring still runs first, and its result is then replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: width 1600 gives 1600 * 9 / 16 = 900; integer division rounds down, so 1000
        // gives 562.
        setMeasuredDimension(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((View.MeasureSpec.getSize(widthMeasureSpec) * 9) / 16, View.MeasureSpec.EXACTLY));
    }
}
