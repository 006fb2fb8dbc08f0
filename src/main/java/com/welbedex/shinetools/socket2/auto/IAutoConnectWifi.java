/*
 * Contract for connecting to a named Wi-Fi network with the shared WIFI_PASSWORD passphrase; the
 * callback receives the result of each attempt.
 */
package com.welbedex.shinetools.socket2.auto;

public interface IAutoConnectWifi {

    String WIFI_PASSWORD = "12345678";

    void autoConnect(String wifiName, IAutoConnectWifi.OnAutoConnectWifiCallback callback);

    void release();

    interface OnAutoConnectWifiCallback {
        void onConnectWifiSuccess();

        void onConnectWifiFailure();

        void onConnectWifiTimeout();
    }
}
