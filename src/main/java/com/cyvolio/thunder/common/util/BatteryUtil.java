/*
 * Reads the battery charge from the system's sticky battery broadcast, without keeping a receiver.
 */
package com.cyvolio.thunder.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public final class BatteryUtil {

    private BatteryUtil() {
    }

    /**
     * The battery charge in percent, from the sticky battery broadcast; 0 when there is none.
     */
    public static int getBatteryLevel(Context context) {
        // A null receiver registers nothing and only returns the last sticky
        // ACTION_BATTERY_CHANGED intent.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales to percent with integer division: level 45 of scale 50 gives 90, and a scale of 0
        // or below gives 0.
        return scale > 0 ? level * 100 / scale : 0;
    }
}
