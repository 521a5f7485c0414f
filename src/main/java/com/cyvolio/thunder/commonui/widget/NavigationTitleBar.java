package com.cyvolio.thunder.commonui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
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

    public NavigationTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The arrow and title are white, so a bar without a background gets a dark one.
        if (getBackground() == null) {
            setBackgroundResource(R.color.commonui_title_bar_bg);
        }
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_title_bar, this, true);
        backButton = (ImageView) findViewById(R.id.nav_back);
        titleView = (TextView) findViewById(R.id.nav_title);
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
