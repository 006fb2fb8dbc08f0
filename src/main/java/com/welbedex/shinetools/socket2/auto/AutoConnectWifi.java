/*
 * Connects a device older than Android Q to a named Wi-Fi network through the WifiManager API and
 * reports the result through one callback. autoConnect first looks for the SSID in the latest scan
 * results. If the SSID is missing, it scans once more and checks again after 2 s. connectWifi then
 * enables a saved configuration or adds a WPA/WPA2 one. After the system accepts the request, a
 * broadcast receiver waits for the network to reach CONNECTED while a 10 s main-thread timer runs
 * against it, and whichever fires first ends the watch. Each report clears the shared callback
 * field, so at most one outcome reaches the caller per autoConnect.
 */
package com.welbedex.shinetools.socket2.auto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.utils.ConnectUtils;

import java.util.List;

public class AutoConnectWifi implements IAutoConnectWifi {

    /**
     * Bound to the main looper, so the scan retry and the timeout runnables run on the main thread
     * and removeCallbacks can cancel them.
     */
    private Handler mainHandler;
    /**
     * Cleared after any report or by release; while it is null, every later outcome is dropped.
     */
    private IAutoConnectWifi.OnAutoConnectWifiCallback callback;
    private WifiConnectMonitor wifiConnectMonitor;
    private String wifiName;
    /**
     * Ten seconds, counted from an accepted enableNetwork call until the receiver sees the target
     * network connected.
     */
    private static final long CHECK_WIFI_CONNECT_TIMEOUT = 10 * 1000;

    public AutoConnectWifi() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void autoConnect(String wifiName, IAutoConnectWifi.OnAutoConnectWifiCallback callback) {
        this.callback = callback;
        this.wifiName = wifiName;
        if (containWifi()) {
            connectWifi(wifiName);
        } else {
            // The target is not in the cached scan results, so a fresh scan is requested and the
            // list is checked again after 2000 ms instead of failing at once.
            getWifiManager().startScan();
            mainHandler.postDelayed(scanWifiListRunnable, 2000);
        }
    }

    private boolean containWifi() {
        // Reads the cached results from the last completed scan, so a scan requested moments ago
        // shows up only if it has already finished.
        List<ScanResult> scanResults = getWifiManager().getScanResults();
        for (ScanResult scanResult : scanResults) {
            if (isSameWifi(wifiName, scanResult.SSID)) {
                return true;
            }
        }
        return false;
    }

    private Runnable scanWifiListRunnable = new Runnable() {
        @Override
        public void run() {
            // Single retry: if the SSID is still not listed after the delay, the attempt is
            // reported as a failure and no further scan is made.
            if (containWifi()) {
                connectWifi(wifiName);
            } else {
                connectWifiFailure();
            }
        }
    };

    private class WifiConnectMonitor extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Only CONNECTED states count; connecting or disconnected broadcasts are ignored,
                // so the timeout can still fire.
                if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    String wifiSSID = ConnectUtils.getWifiSSID(ShineToosApplication.getContext());
                    // Compares wifiName exactly with the SSID that ConnectUtils returns; a
                    // connection to any other network leaves the watch running.
                    if (wifiName.equals(wifiSSID)) {
                        connectWifiSuccess();
                        // Cancels the timeout and unregisters this receiver, so a later CONNECTED
                        // broadcast cannot report a second time.
                        finishWatchWifiConnect();
                    }
                }
            }
        }
    }

    private void connectWifiSuccess() {
        if (callback != null) {
            callback.onConnectWifiSuccess();
            callback = null;
        }
    }

    private void connectWifiFailure() {
        if (callback != null) {
            callback.onConnectWifiFailure();
            callback = null;
        }
    }

    private void connectWifiTimeout() {
        if (callback != null) {
            callback.onConnectWifiTimeout();
            callback = null;
        }
    }

    @Override
    public void release() {
        callback = null;
        // Both pending runnables are cancelled before unregistering, so neither a delayed scan
        // check nor a timeout can run after release.
        mainHandler.removeCallbacks(checkWifiConnectResultTimeoutRunnable);
        mainHandler.removeCallbacks(scanWifiListRunnable);
        finishWatchWifiConnect();
    }

    private void unRegisterReceiver(BroadcastReceiver receiver) {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, which happens when release runs with nothing being watched, so the exception
        // is swallowed.
        try {
            ShineToosApplication.getContext().unregisterReceiver(receiver);
        } catch (Exception ignore) {
        }
    }

    private WifiManager getWifiManager() {
        return (WifiManager) ShineToosApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 连接热点
     *
     * @param newSSID 热点wifi名字
     */
    private void connectWifi(final String newSSID) {
        final WifiManager wifiManager = getWifiManager();
        boolean result = false;
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration configuration : configurations) {
                // Saved SSIDs may be stored with or without surrounding quotes, so both forms
                // match; for example, newSSID AP1 matches "AP1" or AP1.
                if (("\"" + newSSID + "\"").equals(configuration.SSID)
                        || newSSID.equals(configuration.SSID)) {
                    // Disconnecting first, then enabling with attemptConnect set to true and
                    // reconnecting, asks the system to move to this network instead of staying on
                    // the current one.
                    wifiManager.disconnect();
                    result = wifiManager.enableNetwork(configuration.networkId, true);
                    wifiManager.reconnect();
                    // Watching starts only after the system accepts the request; a rejected
                    // enableNetwork reports failure and returns before the add-new branch below.
                    if (result) {
                        watchWifiConnect();
                        checkWifiConnectResultTimeout();
                    } else {
                        connectWifiFailure();
                        return;
                    }
                    break;
                }
        }
        // This runs only when no saved entry matched.
        if (!result) {
            WifiConfiguration configuration = new WifiConfiguration();
            configuration.allowedAuthAlgorithms.clear();
            configuration.allowedGroupCiphers.clear();
            configuration.allowedKeyManagement.clear();
            configuration.allowedPairwiseCiphers.clear();
            configuration.allowedProtocols.clear();
            // WifiConfiguration expects ASCII SSIDs and passphrases wrapped in double quotes.
            configuration.SSID = "\"" + newSSID + "\"";

            configuration.preSharedKey = "\"" + IAutoConnectWifi.WIFI_PASSWORD + "\"";
            // Describes a WPA/WPA2 personal network that allows TKIP or CCMP ciphers, protected by
            // the shared passphrase.
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            configuration.status = WifiConfiguration.Status.ENABLED;

            int wcgID = wifiManager.addNetwork(configuration);
            // addNetwork returns -1 when the system refuses the configuration.
            if (wcgID == -1) {
                connectWifiFailure();
            } else {
                wifiManager.disconnect();
                result = wifiManager.enableNetwork(wcgID, true);
                wifiManager.reconnect();
                if (result) {
                    checkWifiConnectResultTimeout();
                    watchWifiConnect();
                } else {
                    connectWifiFailure();
                }
            }
        }
    }

    private void checkWifiConnectResultTimeout() {
        mainHandler.postDelayed(checkWifiConnectResultTimeoutRunnable, CHECK_WIFI_CONNECT_TIMEOUT);
    }

    /**
     * Runs 10 s after an accepted connect request if no matching CONNECTED broadcast arrived; it
     * reports a timeout and then removes the receiver.
     */
    private Runnable checkWifiConnectResultTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            connectWifiTimeout();
            finishWatchWifiConnect();
        }
    };

    /**
     * 验证SSID是否同一个
     */
    private boolean isSameWifi(String input, String ssid) {
        // Example: input AP1 equals ssid "AP1" through the quoted form, or AP1 directly; any other
        // spelling, including a change of case, does not match.
        return ("\"" + input + "\"").equals(ssid) || input.equals(ssid);
    }

    private void watchWifiConnect() {
        wifiConnectMonitor = new WifiConnectMonitor();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        ShineToosApplication.getContext().registerReceiver(wifiConnectMonitor, intentFilter);
    }

    private void finishWatchWifiConnect() {
        // The timer is removed before the receiver, so a queued timeout cannot follow a success.
        mainHandler.removeCallbacks(checkWifiConnectResultTimeoutRunnable);
        unRegisterReceiver(wifiConnectMonitor);
    }
}
