/*
 * Returns a new PreferenceHelper named "settings" on the application context each time create is
 * called.
 */
package com.cyvolio.thundervideo.settings;

import com.cyvolio.thunder.common.util.PreferenceHelper;
import com.cyvolio.thundervideo.app.ThunderApplication;

public final class SettingsPrefs
{
    public static PreferenceHelper create()
    {
        return new PreferenceHelper( ThunderApplication.getAppContext(), "settings" );
    }
}
