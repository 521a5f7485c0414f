/*
 * Settings row with type 8, stat key "share_app" and the share app title.
 */
package com.cyvolio.thundervideo.settings.item;

import com.n0909.watchnowpro.R;

public final class ShareAppItem extends SettingItem {

    public ShareAppItem() {
        super(8, "share_app", R.string.settings_share_app_title);
    }
}
