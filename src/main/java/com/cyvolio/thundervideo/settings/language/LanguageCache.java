/*
 * Keeps the chosen language name in a private preferences file through one instance, created when
 * the holder class loads. Reads fall back to "English" when nothing has been saved.
 */
package com.cyvolio.thundervideo.settings.language;

import android.content.SharedPreferences;

import com.cyvolio.thunder.common.app.AppContextHolder;

public final class LanguageCache {
    public static final class LanguageCacheHolder {
        public static LanguageCache getInstance() {
            return instance;
        }

        private static LanguageCache instance = new LanguageCache();
    }

    private final String keyName = "key_checked_language_name";
    private SharedPreferences preferences;

    final void setCheckedLanguage(String name) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after sees the new name.
        preferences.edit().putString(keyName, name).apply();
    }

    public final String getCheckedLanguage() {
        return preferences.getString(keyName, "English");
    }

    private LanguageCache() {
        // Mode 0 is MODE_PRIVATE.
        this.preferences = AppContextHolder.getContext().getSharedPreferences("sp_language_cache_name", 0);
    }
}
