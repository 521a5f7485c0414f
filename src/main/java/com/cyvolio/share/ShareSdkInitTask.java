package com.cyvolio.share;

import android.content.Context;

import com.facebook.FacebookSdk;

/**
 * Initialises the Facebook SDK with the application context.
 */
public final class ShareSdkInitTask implements Runnable {
    final Context context;

    public ShareSdkInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        FacebookSdk.sdkInitialize(context);
    }
}
