package com.cyvolio.thunder.common.util;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * Holds the app-wide receiver of system broadcasts (network, screen, volume, battery), so the
 * Application can register it at start and unregister the same instance at the end.
 */
public final class SystemEventMonitor {

    private static final SystemEventMonitor sInstance = new SystemEventMonitor();

    public final ReceiverHolder receiverHolder = new ReceiverHolder();

    private SystemEventMonitor() {
    }

    public static SystemEventMonitor getInstance() {
        return sInstance;
    }

    public static final class ReceiverHolder {
        public BroadcastReceiver receiver;
        public IntentFilter filter;
    }
}
