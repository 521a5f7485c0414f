/*
 * Converts dp to pixels with the display density; adding 0.5 before truncating rounds, e.g. 3 dp
 * at density 1.5 gives 4.5 + 0.5, so 5.
 */
package com.cyvolio.thunder.common.util;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    /** Rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
