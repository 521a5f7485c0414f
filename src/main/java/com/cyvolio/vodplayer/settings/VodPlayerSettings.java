/*
 * Reads each video source's display settings from the private "vod_player" preferences. Every
 * value is keyed by a prefix plus a digest of the source key, so each source has its own entry.
 */
package com.cyvolio.vodplayer.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvolio.thunder.common.util.DigestUtil;
import com.cyvolio.vodplayer.player.ScaleTypes.ScaleType;

public final class VodPlayerSettings {

    public static ScaleType getScaleType(Context context, String sourceKey) {
        String key = buildKey("ScaleType_", sourceKey);
        SharedPreferences preferences = context.getSharedPreferences("vod_player", Context.MODE_PRIVATE);
        // The value is stored as a percent. 50 and 75 map to their sizes, and a missing key or any
        // other number, such as 60, falls back to full size.
        int percent = preferences.getInt(key, 100);
        ScaleType result;
        switch (percent) {
            case 50:
                result = ScaleType.SIZE_50;
                break;
            case 75:
                result = ScaleType.SIZE_75;
                break;
            case 100:
            default:
                result = ScaleType.SIZE_100;
                break;
        }

        return result;
    }

    public static String getStretchMode(Context context, String sourceKey) {
        String key = buildKey("StretchMode_", sourceKey);
        SharedPreferences preferences = context.getSharedPreferences("vod_player", Context.MODE_PRIVATE);

        return preferences.getString(key, "0");
    }

    /**
     * sourceKey must be non-null, and its bytes use the platform default charset.
     */
    private static String buildKey(String prefix, String sourceKey) {
        return prefix + DigestUtil.digest(sourceKey.getBytes());
    }

}
