/*
 * Reads the screen size in pixels from the display metrics of the context's resources.
 */
package com.cyvolio.thunder.common.util;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** In pixels, for the current orientation. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Like the width, it follows the current orientation, so the two values swap on rotation.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
