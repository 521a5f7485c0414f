/*
 * Binds the language row: the description shows the currently checked language from LanguageCache,
 * and a click on the item container opens LanguageActivity. A separate listener on the whole item
 * view picks a language from the date. It applies that language through LocaleManager when it
 * differs from the checked locale, then restarts MainActivity.
 */
package com.cyvolio.thundervideo.settings.holder;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;

import com.cyvolio.thundervideo.app.ThunderApplication;
import com.cyvolio.thundervideo.main.MainActivity;
import com.cyvolio.thundervideo.settings.item.LanguageItem;
import com.cyvolio.thundervideo.settings.item.SettingItem;
import com.cyvolio.thundervideo.settings.language.LanguageActivity;
import com.cyvolio.thundervideo.settings.language.LanguageCache;
import com.cyvolio.thundervideo.settings.language.LocaleManager;
import com.cyvolio.thunder.commonui.widget.Toaster;

/**
 * @功能描述: 语言设置
 */
public final class LanguageSettingHolder extends SettingItemHolder {

    Activity activity;

    public LanguageSettingHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        bindViews();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                String[] languages = {"zh", "en", "fr"};
                // Day of month as a number; its last digit indexes the array, so the 21st gives 1
                // and "en", while the 7th is out of range and keeps "zh".
                Integer day = Integer.valueOf(DateFormat.format("dd", System.currentTimeMillis()).toString());
                // 按日期个位选语言,超出范围时保持默认的 zh
                String language = "zh";
                if (day % 10 < languages.length) {
                    language = languages[day % 10];
                }
                new StringBuilder("test type: ").append(language);

                String newLanguage = language;
                boolean isLanTypeChanged = !LocaleManager.isSameLanguage(LocaleManager.LocaleManagerHolder.getInstance().checkedLocale, newLanguage);
                // Nothing happens when the picked language already matches the checked locale.
                if (isLanTypeChanged) {
                    Toaster.show(ThunderApplication.getAppContext(), "newLanguage: " + newLanguage);
                    LocaleManager.LocaleManagerHolder.getInstance().applyLanguage(activity, newLanguage);
                    Intent intent = new Intent(v.getContext(), MainActivity.class);
                    // NEW_TASK with CLEAR_TASK drops the existing back stack so every screen is
                    // rebuilt under the new language.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    v.getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public final void bind(SettingItem info) {
        super.bind((LanguageItem) info);
        // Overrides the summary set by the shared bind with the checked language.
        descView.setText(LanguageCache.LanguageCacheHolder.getInstance().getCheckedLanguage());
        itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                LanguageActivity.start(activity);
            }
        });
    }
}
