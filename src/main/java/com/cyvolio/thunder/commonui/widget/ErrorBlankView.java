package com.cyvolio.thunder.commonui.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.n0909.watchnowpro.R;

/**
 * Blank page shown in place of content that failed: an icon, a title, a description and a retry
 * button. A resource id of 0 hides that part.
 */
public class ErrorBlankView extends FrameLayout {
    public static final int TYPE_NO_NETWORK = 2;

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private View actionButton;

    public ErrorBlankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.commonui_layout_error_blank_view, this, true);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        actionButton = findViewById(R.id.btn_action);
    }

    /**
     * Shows the defaults of the type: the no-network icon and text for TYPE_NO_NETWORK, nothing
     * for the others (the caller sets them with setIconAndText).
     */
    public void setBlankViewType(int type) {
        if (type == TYPE_NO_NETWORK) {
            setIconAndText(R.drawable.commonui_blank_ic_network, R.string.commonui_no_network_toast, 0);
        } else {
            setIconAndText(0, 0, 0);
        }
    }

    public void setIconAndText(@DrawableRes int iconId, @StringRes int titleId, @StringRes int descId) {
        if (iconId != 0) {
            iconView.setImageResource(iconId);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        setText(titleView, titleId);
        setText(descView, descId);
    }

    public void setActionButtonListener(OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    private static void setText(TextView view, @StringRes int textId) {
        if (textId != 0) {
            view.setText(textId);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
