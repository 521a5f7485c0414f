/*
 * Holds the view of the feedback settings row; its constructor calls the inherited bindViews right
 * after super(itemView).
 */
package com.cyvolio.thundervideo.settings.holder;

import android.view.View;

import com.cyvolio.thundervideo.settings.item.FeedbackItem;

/**
 * @功能描述: 问题反馈
 */
public final class FeedbackSettingHolder extends SettingItemHolder<FeedbackItem> {

    public FeedbackSettingHolder(View itemView) {
        super(itemView);
        bindViews();
    }
}
