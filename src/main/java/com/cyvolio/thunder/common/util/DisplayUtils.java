package com.cyvolio.thunder.common.util;

import android.content.Context;
import android.provider.Settings;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * The system screen brightness, 0-255; 128 when the setting cannot be read.
     */
    public static int getBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }
}
