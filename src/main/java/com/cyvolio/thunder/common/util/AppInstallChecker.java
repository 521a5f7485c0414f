/*
 * Reports which of a list of package names are installed, asking the PackageManager once per name
 * and collecting the answers in a map.
 */
package com.cyvolio.thunder.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AppInstallChecker {

    private AppInstallChecker() {
    }

    /**
     * Maps each package name to whether it is installed.
     */
    public static Map<String, Object> check(Context context, ArrayList<String> packageNames) {
        // Values are boxed Booleans; a duplicate name writes the same key again, and an empty list
        // gives an empty map.
        Map<String, Object> result = new HashMap<>();
        PackageManager pm = context.getPackageManager();
        for (String packageName : packageNames) {
            boolean installed;
            try {
                // The returned info is discarded; only whether the lookup throws
                // NameNotFoundException matters.
                pm.getPackageInfo(packageName, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            result.put(packageName, installed);
        }
        return result;
    }
}
