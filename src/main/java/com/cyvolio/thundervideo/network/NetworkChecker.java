/*
 * Holds one lazily created instance: the nested holder class builds it on the first getInstance
 * call, and the constructor is private.
 */
package com.cyvolio.thundervideo.network;

public class NetworkChecker {

    static final String TAG = NetworkChecker.class.getSimpleName();

    private NetworkChecker() {
    }

    public static NetworkChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {

        private static NetworkChecker INSTANCE = new NetworkChecker();
    }
}
