/*
 * Shows the fixed language list in a RecyclerView, one row per entry. The current selection lives
 * in a static field shared with the activity and the row holders. Because it is static, it
 * outlives any single adapter and is read by the activity when the choice is applied.
 */
package com.cyvolio.thundervideo.settings.language.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.n0909.watchnowpro.R;
import com.cyvolio.thundervideo.settings.language.b.LanguageItemViewHolder;
import com.cyvolio.thundervideo.settings.language.b.LanguageViewHolder;
import com.cyvolio.thundervideo.settings.language.c.LanguageList;

public final class LanguageAdapter extends RecyclerView.Adapter {
    private LanguageList items = new LanguageList();
    // Language currently checked in the list.
    public static String selectedLanguage;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds LanguageItemViewHolder.
        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        viewHolder.bind(items.languages.get(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only view type 1 gets a holder. BaseItem sets 1 for every item, so every row inflates
        // the language row layout.
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false);
                holder = new LanguageItemViewHolder(view, this);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public final int getItemViewType(int position) {
        return items.languages.get(position).viewType;
    }

    @Override
    public final int getItemCount() {
        return items.languages.size();
    }
}
