/*
 * Numeric keypad view that inflates its key layout into itself and reports presses to one
 * OnKeyboardClickListener. Key heights and click handlers are not set at inflation but on each
 * layout pass that reports a change, when every leaf view in the tree gets the same height and
 * this view as its click handler. onClick then turns a text key into its label and the delete
 * image into a delete event.
 */
package com.cyvolio.thundervideo.main.privacy.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.n0909.watchnowpro.R;

/**
 * 自定义数字键盘
 * 点击提示：
 * 如果要支持数字键以外的其他键，那么在该类，需要注意修改
 * 1. onClick(), 因为这里是通过获取TextView的值来获取当前点击按钮的内容的
 * 点击事件由代码统一设置，避免在layout文件中为每个item设置点击事件
 */
public class CustomKeyboard extends LinearLayout implements View.OnClickListener {

    private OnKeyboardClickListener listener;
    private int keyHeight;

    public CustomKeyboard(Context context) {
        this(context, null);
    }

    public CustomKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.widget_customer_keyboard, this);
    }

    /**
     * Depth-first walk: nested groups are only descended into, so rows keep their own size and
     * only their leaf children are resized and made clickable.
     */
    private void setChildViewListenerAndHeight(ViewGroup parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View view = parent.getChildAt(i);
            if (view instanceof ViewGroup) {
                setChildViewListenerAndHeight((ViewGroup) view);
            } else {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = keyHeight;
                view.setLayoutParams(params);
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons extend TextView and land here too; a key whose text is empty sends nothing.
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString();
            if (!TextUtils.isEmpty(text) && listener != null) {
                listener.onKeyClick(text);
            }
        } else if (v instanceof ImageView) {
            switch (v.getId()) {
                case R.id.btn_delete:
                    if (listener != null) {
                        listener.onDeleteClick();
                    }
                    break;
                default:break;
            }
        }
    }

    /**
     * 设置点击回调
     */
    public void setOnCustomerKeyboardClickListener(OnKeyboardClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // One ninth of the screen height, not of this view: a display 1920 pixels tall gives
            // keys 213 pixels high.
            keyHeight = dm.heightPixels / 9 ;
            setChildViewListenerAndHeight(this);
        }
    }

    public interface OnKeyboardClickListener {
        /**
         * 键盘按钮的点击回调，按钮的内容由TextView的text来区分
         *
         * @param num 按钮的内容
         */
        void onKeyClick(String num);

        /**
         * 删除按钮的点击回调
         */
        void onDeleteClick();
    }

}
