/*
 * RecyclerView adapter for the subtitle language list. Each LanguageItem's value picks the view
 * type, and binding passes the item and its position to the holder. The public items list is read
 * directly on every call, so any change to it must be followed by a notify call before the list
 * redraws.
 */
package com.cyvolio.vodplayer.subtitle.language;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.subtitle.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class LanguageAdapter extends RecyclerView.Adapter {

    /**
     * 数据项列表.
     */
    public List<LanguageItem> items = new ArrayList<>();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(items.get(position), position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only view type 3 is handled here; for any other type, holder stays null and null is
        // returned.
        switch (viewType) {
            case 3:
                holder = new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subtitle_language_item, parent, false), this);
                break;
        }
        return holder;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Returns the item's value, which LanguageItem's constructor sets to 3, matching the case
     * onCreateViewHolder inflates.
     */
    @Override
    public final int getItemViewType(int position) {
        return items.get(position).value;
    }
}
