/*
 * Gives one shared preferences helper for the file main_sp, created on the first getPrefs call and
 * reused by later calls.
 */
package com.cyvolio.thundervideo.util;

import com.cyvolio.thunder.common.util.PreferenceHelper;
import com.cyvolio.thundervideo.app.ThunderApplication;

public final class SharedPrefsHolder {

    private static PreferenceHelper prefs;

    public static PreferenceHelper getPrefs() {
        if (null == prefs) {
            prefs = new PreferenceHelper(ThunderApplication.getAppContext(), "main_sp");
        }
        return prefs;
    }
}
