/*
 * Row view for one language. The constructor looks up the container, the name text and the check
 * icon in the inflated layout, and bind fills them for each item. A new click listener carrying
 * this row's name and id is attached on every bind, because a recycled holder shows a different
 * item each time.
 */
package com.cyvolio.vodplayer.subtitle.language;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.subtitle.holder.BaseViewHolder;

public final class LanguageViewHolder extends BaseViewHolder {

    final LanguageAdapter adapter;
    private final View itemContainer;
    private final TextView nameView;
    final ImageView checkIcon;

    @Override
    public void bind(Object object, int position) {
        LanguageItem item = (LanguageItem) object;
        String name = item.languageName;
        String id = item.languageId;
        nameView.setText(name);
        // Matching is by display name, not id. The name cannot be null because items are filled
        // with optString.
        if (name.equals(LanguageLoader.SingletonHolder.getInstance().defaultLanguageName)) {
            checkIcon.setImageResource(R.drawable.vod_sub_checkbox_checked);
        } else {
            checkIcon.setImageResource(R.drawable.vod_sub_online_checkbox_uncheck);
        }
        itemContainer.setOnClickListener(new LanguageClickListener(this, name, id));
    }

    public LanguageViewHolder(View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
        // The cast requires the adapter passed in to be a LanguageAdapter. LanguageClickListener
        // uses it to rebind the whole list after a click.
        this.adapter = (LanguageAdapter) adapter;
        itemContainer = itemView.findViewById(R.id.sub_language_item_container);
        nameView = (TextView) itemView.findViewById(R.id.tv_sub_language_name);
        checkIcon = (ImageView) itemView.findViewById(R.id.iv_check_language);
    }
}
