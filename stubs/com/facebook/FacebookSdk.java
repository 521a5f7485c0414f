/*
 * Stand-in for the Facebook SDK's FacebookSdk (a sign-in and share service, not rebuilt): initialising it
 * keeps the application context. Only the members the app calls.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
