/*
 * Stand-in for Crashlytics (a crash reporting service, not rebuilt here): the started kit keeps the
 * keys it is given; nothing is sent anywhere.
 */
package com.crashlytics.android;

import java.util.LinkedHashMap;
import java.util.Map;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public final Map<String, String> keys = new LinkedHashMap<>();

    /** Ignored until Fabric has been started with a Crashlytics kit. */
    public static void setString(String key, String value) {
        Crashlytics crashlytics = Fabric.getKit(Crashlytics.class);
        if (crashlytics != null) {
            crashlytics.keys.put(key, value);
        }
    }
}
