package com.cyvolio.thunder.common.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.cyvolio.thunder.common.util.DeviceUtils;

/**
 * The application context and the app's identity, set once by init from the Application.
 */
public final class AppContextHolder {

    /** This build is published through one channel only. */
    private static final String CHANNEL_ID = "0";
    private static final String CHANNEL_NAME = "default";

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /** The version name, e.g. "1.0"; empty before init. */
    public static String version = "";
    public static String appVersion = "";
    public static int versionCode;

    private AppContextHolder() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
            appVersion = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null before init.
     */
    public static Context getContext() {
        return context;
    }

    public static String getProductId() {
        return context.getPackageName();
    }

    public static String getPartnerId() {
        return CHANNEL_ID;
    }

    /**
     * The Android id, which stays the same for this app on this device.
     */
    public static String getDeviceGuid() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId() {
        return DeviceUtils.getDeviceId(context);
    }

    public static String getChannelId(Context context) {
        return CHANNEL_ID;
    }

    public static String getChannelName(Context context) {
        return CHANNEL_NAME;
    }
}
