/*
 * Sends a net_change stat event that carries an IP address, a phase label, a UPnP result and a
 * network type label, which is read from the app-wide connectivity service.
 */
package com.cyvolio.thundervideo.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;
import com.cyvolio.thundervideo.app.ThunderApplication;

public class NetStatReporter {

    private static final String TAG = NetStatReporter.class.getSimpleName();

    /**
     * The type argument is stored under the key time; NetworkChangeReceiver passes startup or use
     * here.
     */
    public static void report(String ipAddress, String type, boolean upnpResult) {
        StatEvent statEvent = StatEventFactory.create("overseas_player_netchange", "net_change");
        statEvent.put("IP", ipAddress);
        statEvent.put("nettype", getNetworkType());
        statEvent.put("time", type);
        statEvent.put("UPNP", upnpResult);
        StatReporter.report(statEvent);
        new StringBuilder("statEvent = ").append(statEvent);
    }

    /**
     * Starts from the literal text null, which is returned when there is no connectivity service,
     * no active network or no type name. Wi-Fi gives wifi. Any other type is replaced by the
     * lowercased extra info when that is present, and if the result is #777 the subtype name is
     * used instead, without lowercasing.
     */
    private static String getNetworkType() {
        String strNetworkType = "null";
        ConnectivityManager connectivityManager = (ConnectivityManager) ThunderApplication.getAppContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getTypeName() != null) {
                strNetworkType = networkInfo.getTypeName().toLowerCase();
                if (!strNetworkType.equals("wifi")) {
                    if (networkInfo.getExtraInfo() != null) {
                        strNetworkType = networkInfo.getExtraInfo().toLowerCase();
                    }
                    if (strNetworkType.equals("#777")) {
                        if (networkInfo.getSubtypeName() != null) {
                            strNetworkType = networkInfo.getSubtypeName();
                        }
                    }
                }
            }
        }
        return strNetworkType;
    }
}
