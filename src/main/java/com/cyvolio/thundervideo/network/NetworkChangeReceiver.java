/*
 * Listens for connectivity broadcasts and, when a connected network is found, reads the device IP
 * and runs a UPnP port-mapping check on a new thread; the result goes to NetStatReporter. The
 * isFirstReceive flag is shared across calls: reports started during the first broadcast are
 * tagged startup and later ones use, because the flag is cleared only after onReceive finishes.
 * Before Lollipop the per-type Wi-Fi and mobile infos are checked; from Lollipop on, each network
 * is checked against the active network's type.
 */
package com.cyvolio.thundervideo.network;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.cyvolio.thunder.common.util.IpUtils;
import com.cyvolio.thundervideo.app.ThunderApplication;
import com.cyvolio.upnp.PortMapper;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = NetworkChangeReceiver.class.getSimpleName();

    private boolean isFirstReceive = true;

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            assert manager != null;
            NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // If both infos are null nothing is reported; if only one exists, a report happens
            // only when that one is connected.
            if (wifiNetworkInfo == null || mobileNetworkInfo == null) {
                if (wifiNetworkInfo != null) {
                    if (wifiNetworkInfo.isConnected()) {
                        reportIp();
                    }
                } else {
                    if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
                        reportIp();
                    }
                }
            } else if (wifiNetworkInfo.isConnected() && mobileNetworkInfo.isConnected()) {
                reportIp();
            } else if (wifiNetworkInfo.isConnected() && !mobileNetworkInfo.isConnected()) {
                reportIp();
            } else if (!wifiNetworkInfo.isConnected() && mobileNetworkInfo.isConnected()) {
                reportIp();
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            assert connectivityManager != null;
            // Each network can trigger its own report, so one broadcast may start more than one
            // UPnP check.
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null) {
                    String typeName = networkInfo.getTypeName();
                    boolean isConnect = networkInfo.isConnected();
                    // These two checks look at the active network, not at the network in this
                    // loop, so a network reports only if its type name matches the active type.
                    // For example, with Wi-Fi active, a WIFI entry reports and a MOBILE entry does
                    // not, even when isConnect is true.
                    boolean isMobileConnect = isMobileEnable();
                    boolean isWifiConnect = isWifiEnable();
                    new StringBuilder("netType, isConnect == ").append(typeName).append(", ").append(isConnect);
                    if (isWifiConnect && "WIFI".equals(typeName)) {
                        reportIp();
                    } else if (isMobileConnect && "MOBILE".equals(typeName)) {
                        reportIp();
                    }
                }
            }
        }
        isFirstReceive = false;
    }

    /**
     * report current ip to server
     */
    private void reportIp() {
        // The label is fixed here and captured by the callback, so a result that arrives after
        // later broadcasts keeps the phase it was started in.
        final String type = isFirstReceive ? "startup" : "use";
        final String ipAddress = IpUtils.getIpAddress();
        // A null or empty IP means no check and no report.
        if (!TextUtils.isEmpty(ipAddress)) {
            PortMapper portMapper = new PortMapper(ipAddress, new PortMapper.Callback() {
                @Override
                public final void onResult(boolean upnpAvailable) {
                    new StringBuilder("ipAddress check result = ").append(ipAddress).append(", ")
                            .append(upnpAvailable);
                    NetStatReporter.report(ipAddress, type, upnpAvailable);
                }
            });
            // run the UPnP check on its own thread
            if (portMapper.workerThread != null) {
                portMapper.workerThread.interrupt();
                portMapper.workerThread = null;
            }
            // PortMapper runs as the thread's Runnable, and its callback sends the report from
            // that worker thread.
            portMapper.workerThread = new Thread(portMapper);
            portMapper.workerThread.start();
        }
    }

    /**
     * Returns true only when the active network has one of the five mobile types handled in the
     * switch.
     */
    private boolean isMobileEnable() {
        boolean isMobileConnect = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) ThunderApplication.getAppContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                        isMobileConnect = true;
                        break;
                    default:
                        break;
                }
            }
        }
        return isMobileConnect;
    }

    /**
     * Returns true only when the active network's type is Wi-Fi.
     */
    private boolean isWifiEnable() {
        boolean isWifiConnect = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) ThunderApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                switch (activeNetworkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        isWifiConnect = true;
                        break;
                    default:
                        break;
                }
            }
        }
        return isWifiConnect;
    }
}
