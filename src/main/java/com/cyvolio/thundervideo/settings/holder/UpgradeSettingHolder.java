package com.cyvolio.thundervideo.settings.holder;

import android.view.View;

import com.cyvolio.thundervideo.settings.item.UpdateItem;

/**
 * @功能描述: 版本更新
 */
public final class SettingsEntryHolder extends SettingItemHolder<UpdateItem> {

    public SettingsEntryHolder(View itemView) {
        super(itemView);
        bindViews();
    }
}
