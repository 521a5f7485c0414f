/*
 * Resizes each tab of a TabLayout so its width equals the width of its label text, with zero
 * padding and the given right margin. As a Runnable it is meant to be posted so that it runs after
 * layout. The tab strip is taken as the layout's first child, and each tab's label is read through
 * reflection from a field named textView.
 */
package com.cyvolio.thundervideo.common;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public final class TabIndicatorTask implements Runnable {

    final TabLayout tabLayout;

    final int leftMargin;
    final int rightMargin;

    public TabIndicatorTask(TabLayout tabLayout, int rightMargin) {
        this.tabLayout = tabLayout;
        // The left margin is fixed at 0; only the right margin comes from the caller.
        leftMargin = 0;
        this.rightMargin = rightMargin;
    }

    @Override
    public final void run() {
        try {
            LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);

            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                //拿到tabView的textView字段
                Field textViewField = tabView.getClass().getDeclaredField("textView");
                //定义Field为可访问的
                textViewField.setAccessible(true);

                TextView textView = (TextView) textViewField.get(tabView);
                tabView.setPadding(0, 0, 0, 0);

                //计算文字的宽度
                int textViewWidth = textView.getWidth();
                // Before the label has been laid out its width is 0, so it is measured
                // unconstrained (specs of 0 mean UNSPECIFIED) to get its natural width.
                if (textViewWidth == 0) {
                    textView.measure(0, 0);
                    textViewWidth = textView.getMeasuredWidth();
                }

                //设置tab左右间距
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = textViewWidth;
                params.leftMargin = leftMargin;
                params.rightMargin = rightMargin;
                tabView.setLayoutParams(params);

                tabView.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
