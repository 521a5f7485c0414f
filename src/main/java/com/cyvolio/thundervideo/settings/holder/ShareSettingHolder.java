/*
 * Holds the view of the share-app settings row; its constructor calls the inherited bindViews
 * right after super(itemView).
 */
package com.cyvolio.thundervideo.settings.holder;

import android.view.View;

import com.cyvolio.thundervideo.settings.item.ShareAppItem;

/**
 * @功能描述: 分享应用
 */
public final class ShareSettingHolder extends SettingItemHolder<ShareAppItem> {

    public ShareSettingHolder(View itemView) {
        super(itemView);
        bindViews();
    }
}
