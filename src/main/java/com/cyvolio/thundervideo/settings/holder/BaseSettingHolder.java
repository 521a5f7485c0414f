/*
 * Root ViewHolder for settings rows: it only holds the item view and requires each subclass to
 * fill its views from a SettingItem in bind.
 */
package com.cyvolio.thundervideo.settings.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvolio.thundervideo.settings.item.SettingItem;

/**
 * @功能描述: 设置item的基类ViewHolder
 */
public abstract class BaseSettingHolder<INFO extends SettingItem> extends RecyclerView.ViewHolder {

    public BaseSettingHolder(View itemView) {
        super(itemView);
    }

    /**
     * @param info 当前item的数据
     */
    public abstract void bind(INFO info);
}
