/*
 * Shows the About settings row using only the shared title, summary and red-dot binding from
 * SettingItemHolder; the constructor finds those views.
 */
package com.cyvolio.thundervideo.settings.holder;

import android.view.View;

import com.cyvolio.thundervideo.settings.item.AboutItem;

/**
 * @功能描述: 关于
 */
public final class AboutSettingHolder extends SettingItemHolder<AboutItem> {

    public AboutSettingHolder(View itemView) {
        super(itemView);
        bindViews();
    }
}
