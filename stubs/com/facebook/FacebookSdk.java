/*
 * Stand-in for the Facebook SDK's FacebookSdk (a sign-in and share service, not rebuilt): the stand-in
 * login needs no set-up, so initialising it does nothing. Only the members the app calls.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
