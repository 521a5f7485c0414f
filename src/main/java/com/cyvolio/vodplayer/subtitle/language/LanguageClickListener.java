/*
 * Click handler built for one language row. It stores the row's name and id as the selection on
 * the shared LanguageLoader instance and checks this row's icon at once. It then asks the adapter
 * to rebind every row so the other icons follow the new selection.
 */
package com.cyvolio.vodplayer.subtitle.language;

import android.view.View;

import com.cyvolio.vodplayer.R;

final class LanguageClickListener implements View.OnClickListener {

    final String languageId;
    final String languageName;
    final LanguageViewHolder viewHolder;

    LanguageClickListener(LanguageViewHolder viewHolder, String languageName, String languageId) {
        this.viewHolder = viewHolder;
        this.languageName = languageName;
        this.languageId = languageId;
    }

    @Override
    public final void onClick(View view) {
        LanguageLoader.SingletonHolder.getInstance().defaultLanguageName = languageName;
        LanguageLoader.SingletonHolder.getInstance().defaultLanguageId = languageId;
        viewHolder.checkIcon.setImageResource(R.drawable.vod_sub_checkbox_checked);
        // Rebinding compares each row's name with the new default name, which is what unchecks the
        // previously chosen row.
        viewHolder.adapter.notifyDataSetChanged();
    }
}
