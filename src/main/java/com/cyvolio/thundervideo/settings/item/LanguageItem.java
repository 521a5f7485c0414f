/*
 * Settings row with type 1, stat key "language" and the language title.
 */
package com.cyvolio.thundervideo.settings.item;

import com.n0909.watchnowpro.R;

public final class LanguageItem extends SettingItem {

    public LanguageItem() {
        super(1, "language", R.string.settings_language_title);
    }
}
