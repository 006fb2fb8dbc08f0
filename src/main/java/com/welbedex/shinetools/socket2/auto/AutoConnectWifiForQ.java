/*
 * Connects Android Q and later devices to a named Wi-Fi network by requesting it from
 * ConnectivityManager with a WPA2 network specifier, and reports the result through one callback.
 * autoConnect builds the request and hands networkCallback to the system, which then calls
 * onAvailable, onUnavailable or onLost. Success is reported only when the whole process can be
 * bound to the granted network. release undoes that binding and unregisters the callback.
 */
package com.welbedex.shinetools.socket2.auto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.NetworkSpecifier;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WifiNetworkSuggestion;

import androidx.annotation.NonNull;

import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.socket2.WifiClient;

import java.util.ArrayList;
import java.util.List;

public class AutoConnectWifiForQ implements IAutoConnectWifi {

    private IAutoConnectWifi.OnAutoConnectWifiCallback callback;

    @Override
    public void autoConnect(String wifiName, IAutoConnectWifi.OnAutoConnectWifiCallback callback) {
        this.callback = callback;
        WifiNetworkSuggestion suggestion = new WifiNetworkSuggestion
                .Builder()
                .setSsid(wifiName)
                .setWpa2Passphrase(IAutoConnectWifi.WIFI_PASSWORD)
                .build();
        WifiManager wifiManager = (WifiManager) ShineToosApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiNetworkSuggestion> list = new ArrayList<>();
        list.add(suggestion);
        // Drops any earlier network suggestion with this SSID and passphrase before the direct
        // request is made.
        wifiManager.removeNetworkSuggestions(list);
        NetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                .setSsid(wifiName)
                .setWpa2Passphrase(IAutoConnectWifi.WIFI_PASSWORD)
                .build();
        NetworkRequest request = new NetworkRequest
                .Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier)
                .build();
        // With a 10 * 1000 ms timeout, the system calls onUnavailable if the network is not
        // granted within 10 s, so this class reports that case as a failure, never as a timeout.
        getConnectivityManager().requestNetwork(request, networkCallback, 10 * 1000);
    }

    ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            // Binding routes the process's network traffic, sockets included, through this Wi-Fi
            // network; the caller hears success only if the binding worked.
            boolean isSuccess = getConnectivityManager().bindProcessToNetwork(network);
            if (callback != null) {
                if (isSuccess) {
                    callback.onConnectWifiSuccess();
                } else {
                    callback.onConnectWifiFailure();
                }
                callback = null;
            }
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            if (callback != null) {
                callback.onConnectWifiFailure();
                callback = null;
            }
            // Unregisters networkCallback after a refused or timed-out request.
            release();
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            // The network is gone, so the process binding is undone and the client from
            // LocalManager is closed when it is a WifiClient.
            getConnectivityManager().bindProcessToNetwork(null);
            if (LocalManager.getClient() instanceof WifiClient) {
                LocalManager.getClient().close();
            }
        }
    };

    @Override
    public void release() {
        callback = null;
        // Unregistering a callback that is not registered throws an exception, for example after
        // onUnavailable has already called release, so errors are ignored.
        try {
            getConnectivityManager().bindProcessToNetwork(null);
            getConnectivityManager().unregisterNetworkCallback(networkCallback);
        } catch (Exception ignore) {
        }
    }

    private ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) ShineToosApplication.getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
