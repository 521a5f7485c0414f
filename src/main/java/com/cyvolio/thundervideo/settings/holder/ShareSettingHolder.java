package com.cyvolio.thundervideo.settings.holder;

import android.view.View;

import com.cyvolio.thundervideo.settings.item.ShareAppItem;

/**
 * @功能描述: 分享应用
 */
public final class SettingsSwitchHolder extends SettingItemHolder<ShareAppItem> {

    public SettingsSwitchHolder(View itemView) {
        super(itemView);
        bindViews();
    }
}
