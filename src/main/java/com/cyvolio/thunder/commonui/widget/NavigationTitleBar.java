package com.cyvolio.thunder.commonui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.n0909.watchnowpro.R;

/**
 * Title bar with a back button and a centred title. Children given in XML stay, laid over the bar
 * (e.g. menu buttons with layout_gravity end).
 */
public class NavigationTitleBar extends FrameLayout {

    private TextView titleView;
    private ImageView backButton;
    private boolean translucent = false;

    public NavigationTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public NavigationTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationTitleBar, defStyleAttr, 0);
        translucent = a.getBoolean(R.styleable.NavigationTitleBar_navTranslucent, false);
        Drawable leftArrowDrawable = a.getDrawable(R.styleable.NavigationTitleBar_navBackIcon);
        ColorStateList titleColor = a.getColorStateList(R.styleable.NavigationTitleBar_navTitleColor);
        Drawable statusBg = a.getDrawable(R.styleable.NavigationTitleBar_navStatusBarBackground);
        a.recycle();
        // The default arrow and title are white, so a bar without a background gets a dark one.
        if (getBackground() == null) {
            setBackgroundResource(R.color.commonui_title_bar_bg);
        }
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_title_bar, this, true);
        backButton = (ImageView) findViewById(R.id.nav_back);
        if (null == leftArrowDrawable) {
            backButton.setImageResource(R.drawable.commonui_arrow_back_white_selector);
        } else {
            backButton.setImageDrawable(leftArrowDrawable);
        }
        titleView = (TextView) findViewById(R.id.nav_title);
        if (titleColor == null) {
            titleView.setTextColor(getResources().getColor(R.color.commonui_text_color_white));
        } else {
            titleView.setTextColor(titleColor);
        }
        if (translucent) {
            TranslucentStatusPlaceholder statusView = new TranslucentStatusPlaceholder(context);
            if (statusBg != null) {
                statusView.setBackgroundDrawable(statusBg);
            }
            LayoutParams flp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
            addView(statusView, flp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (translucent) {
            int statusBarHeight = TranslucentStatusPlaceholder.getStatusBarHeight(getContext());
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + statusBarHeight);
        }
    }

    public void setTitle(@StringRes int titleId) {
        titleView.setText(titleId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnBackClick(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
