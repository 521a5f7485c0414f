package com.cyvolio.thunder.commonui.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.widget.TextViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.n0909.watchnowpro.R;

/**
 * A button made of an icon and a text. A subclass names the layout, inflated into this view, which
 * holds an ImageView iv_icon and a TextView tv_desc, and the style applied to the text.
 */
public abstract class IconTextButton extends LinearLayout {
    private ImageView iconView;
    private TextView descView;

    public IconTextButton(Context context) {
        this(context, null);
    }

    public IconTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        descView = (TextView) findViewById(R.id.tv_desc);
        int styleRes = getDefaultStyleResource();
        if (styleRes != 0) {
            TextViewCompat.setTextAppearance(descView, styleRes);
        }
    }

    public void setIcon(@DrawableRes int iconId) {
        iconView.setImageResource(iconId);
    }

    public void setDesc(@StringRes int descId) {
        descView.setText(descId);
    }

    /** The style whose text attributes (colour, size) the text takes; 0 for none. */
    @StyleRes
    protected abstract int getDefaultStyleResource();

    @LayoutRes
    protected abstract int getLayoutResId();
}
