/*
 * Singleton facade that picks the Wi-Fi connector once, by Android version, and forwards
 * autoConnect and release to it. The JVM creates Holder.INSTANCE on the first INSTANCE() call.
 */
package com.welbedex.shinetools.socket2.auto;

import android.os.Build;

public class AutoConnectWifiManager implements IAutoConnectWifi {

    private final IAutoConnectWifi autoConnectWifi;

    private AutoConnectWifiManager() {
        // Q is API level 29; older devices use the WifiManager-based connector.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            autoConnectWifi = new AutoConnectWifiForQ();
        } else {
            autoConnectWifi = new AutoConnectWifi();
        }
    }

    public static AutoConnectWifiManager INSTANCE() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final AutoConnectWifiManager INSTANCE = new AutoConnectWifiManager();
    }

    @Override
    public void autoConnect(String wifiName, OnAutoConnectWifiCallback callback) {
        autoConnectWifi.autoConnect(wifiName, callback);
    }

    @Override
    public void release() {
        autoConnectWifi.release();
    }
}
