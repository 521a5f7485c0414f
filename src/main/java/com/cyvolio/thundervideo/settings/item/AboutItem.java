/*
 * Settings row with type 3, stat key "about" and the about title.
 */
package com.cyvolio.thundervideo.settings.item;

import com.n0909.watchnowpro.R;

public final class AboutItem extends SettingItem {

    public AboutItem() {
        super(3, "about", R.string.settings_about_title);
    }
}
