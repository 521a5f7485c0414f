/*
 * Persists the chosen subtitle language name and id in a private SharedPreferences file opened
 * once from the application context. Reads fall back to English and eng when nothing has been
 * saved. Writes use apply, so they return before the data reaches disk.
 */
package com.cyvolio.vodplayer.subtitle.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvolio.thunder.common.app.AppContextHolder;

public final class LanguagePreferences {

    private SharedPreferences preferences;

    private final String keyLanguageName = "key_sub_language_name";
    private final String keyLanguageId = "key_sub_language_id";

    private LanguagePreferences() {
        // Runs when the holder class is first used, so AppContextHolder must already hold a
        // context at that point.
        preferences = AppContextHolder.getContext().getSharedPreferences("sp_sub_language_cache_name", Context.MODE_PRIVATE);
    }

    /**
     * Takes the raw key, so callers must pass the same key strings the getters read for values to
     * round-trip.
     */
    public final void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public final String getLanguageName() {
        return getString(keyLanguageName,"English");
    }

    public final String getLanguageId() {
        return getString(keyLanguageId,"eng");
    }

    public static final class SingletonHolder {

        private static LanguagePreferences instance = new LanguagePreferences();

        public static LanguagePreferences getInstance() {
            return instance;
        }
    }
}
