/*
 * Settings row with type 5, the type UnreadManager counts, and stat key "upgrade".
 */
package com.cyvolio.thundervideo.settings.item;

import com.n0909.watchnowpro.R;

public final class UpdateItem extends SettingItem {

    public UpdateItem() {
        super(5, "upgrade", R.string.settings_upgrade_title);
    }
}
