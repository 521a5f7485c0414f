/*
 * Holds the settings rows in list order, built once in the constructor: account, language, clear
 * cache, upgrade, feedback, share and about.
 */
package com.cyvolio.thundervideo.settings.menu;

import com.n0909.watchnowpro.R;
import com.cyvolio.thundervideo.settings.item.AboutItem;
import com.cyvolio.thundervideo.settings.item.ClearCacheItem;
import com.cyvolio.thundervideo.settings.item.FeedbackItem;
import com.cyvolio.thundervideo.settings.item.LanguageItem;
import com.cyvolio.thundervideo.settings.item.SettingItem;
import com.cyvolio.thundervideo.settings.item.ShareAppItem;
import com.cyvolio.thundervideo.settings.item.UpdateItem;

import java.util.ArrayList;
import java.util.List;

public final class ItemList {
    public List<SettingItem> items = new ArrayList<>();

    /**
     * Sets the display order: the account row (type 9, drawn by AccountSettingHolder) first.
     */
    public ItemList() {
        // The types in list order are 9, 1, 4, 5, 6, 8, 3, so a row's position does not follow its
        // type.
        items.add(new SettingItem(9, "account", R.string.settings_me_login));
        items.add(new LanguageItem());
        items.add(new ClearCacheItem());
        items.add(new UpdateItem());
        items.add(new FeedbackItem());
        items.add(new ShareAppItem());
        items.add(new AboutItem());
    }
}
