/*
 * Binds one language row. It shows the name and picks a checked or unchecked icon by comparing the
 * name with the adapter's static selection. A click makes that name the selection and redraws the
 * whole list, so the previously checked row loses its check.
 */
package com.cyvolio.thundervideo.settings.language.b;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thundervideo.settings.language.a.LanguageAdapter;
import com.cyvolio.thundervideo.settings.language.c.LanguageItem;

public final class LanguageItemViewHolder extends LanguageViewHolder<LanguageItem> {
    /**
     * Kept so a click can refresh every row.
     */
    LanguageAdapter adapter;

    private View itemContainer;

    private TextView nameView;
    private ImageView checkView;

    @Override
    public final void bind(LanguageItem item) {
        final String name = item.name;
        nameView.setText(item.name);
        // The comparison is exact and case-sensitive; a null selection leaves every row unchecked.
        if (name.equals(LanguageAdapter.selectedLanguage)) {
            checkView.setImageResource(R.drawable.vod_sub_checkbox_checked);
        } else {
            checkView.setImageResource(R.drawable.vod_sub_online_checkbox_uncheck);
        }
        itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The listener captures this bind's name, and rebinding a recycled holder replaces
                // the listener, so a click selects the name currently shown.
                LanguageAdapter.selectedLanguage = name;
                // All rows are redrawn because the previously checked row's position is not
                // tracked.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public LanguageItemViewHolder(View view, LanguageAdapter adapter) {
        super(view);
        this.adapter = adapter;
        itemContainer = view.findViewById(R.id.language_item_container);
        nameView = (TextView) view.findViewById(R.id.tv_language_name);
        checkView = (ImageView) view.findViewById(R.id.iv_check_language);
    }
}
