/*
 * Settings row with type 4, stat key "clear_cache" and the clear cache title.
 */
package com.cyvolio.thundervideo.settings.item;

import com.n0909.watchnowpro.R;

public final class ClearCacheItem extends SettingItem {

    public ClearCacheItem() {
        super(4, "clear_cache", R.string.settings_clear_cache_title);
    }
}
