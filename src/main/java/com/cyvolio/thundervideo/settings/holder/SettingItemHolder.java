/*
 * Shared base for settings rows made of a title, a description and a red dot inside an item
 * container. Subclasses must call bindViews in their constructor before bind runs, since bind
 * writes to those views. Subclasses call super.bind first and then override parts such as the
 * description.
 */
package com.cyvolio.thundervideo.settings.holder;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thundervideo.settings.item.SettingItem;
import com.cyvolio.thundervideo.settings.menu.UnreadManager;

public abstract class SettingItemHolder<INFO extends SettingItem> extends BaseSettingHolder<INFO> {

    protected TextView titleView = null;
    protected TextView descView = null;
    protected View redDotView = null;
    protected View itemContainer = null;

    public SettingItemHolder(View itemView) {
        super(itemView);
    }

    protected final void bindViews() {
        itemContainer = itemView.findViewById(R.id.setting_item_container);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        descView = (TextView) itemView.findViewById(R.id.tv_desc);
        redDotView = itemView.findViewById(R.id.red_dot);
    }

    /**
     * 这里承载了设置项的共同样式和行为,一般需要重写并在其基础上实现各自特定逻辑
     *
     * @param info 数据
     */
    @Override
    @CallSuper
    public void bind(INFO info) {
        titleView.setText(info.getTitle());
        descView.setText(info.getSummary());
        // The dot shows only while the unread store holds a count above 0 for this item's type.
        redDotView.setVisibility(UnreadManager.getInstance().unreadStore.getItem(info.getType()).unreadCount > 0 ? View.VISIBLE : View.GONE);
    }
}
