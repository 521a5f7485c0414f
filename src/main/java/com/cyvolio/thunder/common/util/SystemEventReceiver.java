package com.cyvolio.thunder.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the system broadcasts that the holder's filter names. No part of the app listens to
 * them, so each one is only logged.
 */
public final class SystemEventReceiver extends BroadcastReceiver {

    private static final String TAG = "SystemEventReceiver";

    public SystemEventReceiver(SystemEventMonitor.ReceiverHolder holder) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: " + intent.getAction());
    }
}
