/*
 * Holds the view of the upgrade settings row; its constructor calls the inherited bindViews right
 * after super(itemView).
 */
package com.cyvolio.thundervideo.settings.holder;

import android.view.View;

import com.cyvolio.thundervideo.settings.item.UpdateItem;

/**
 * @功能描述: 版本更新
 */
public final class UpgradeSettingHolder extends SettingItemHolder<UpdateItem> {

    public UpgradeSettingHolder(View itemView) {
        super(itemView);
        bindViews();
    }
}
