package com.cyvolio.thundervideo.settings.item;

import android.support.annotation.StringRes;

/**
 * One row of the settings list. The type is SettingsAdapter's view type and SettingsActivity's tap
 * action; the key names the row in the set_func_click stat.
 */
public class SettingItem {
    private final int type;
    private final String key;
    @StringRes
    private final int title;

    public SettingItem(int type, String key, @StringRes int title) {
        this.type = type;
        this.key = key;
        this.title = title;
    }

    public final int getType() {
        return type;
    }

    public final String getKey() {
        return key;
    }

    @StringRes
    public final int getTitle() {
        return title;
    }

    /**
     * Empty here; the language and clear cache rows fill their summary in their holders.
     */
    public String getSummary() {
        return "";
    }
}
