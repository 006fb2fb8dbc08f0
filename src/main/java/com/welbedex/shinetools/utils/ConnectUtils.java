/*
 * Reports Wi-Fi and location state through Android system services and helps the user turn Wi-Fi
 * on. isWifiConnect first requires the radio switch to be on via isWifiSwitchOpen, then picks a
 * check by API level. getWifiSSID consults isSystemLocationEnable and the fine-location permission
 * before reading the network name. No state is kept between calls; each method fetches its service
 * from the given Context.
 */
package com.welbedex.shinetools.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import static android.content.Context.CONNECTIVITY_SERVICE;
import static android.content.Context.LOCATION_SERVICE;
import static android.content.Context.WIFI_SERVICE;

public class ConnectUtils {
    /**
     * Returns false when the Wi-Fi service cannot be obtained, so callers treat a missing service
     * the same as a switched-off radio.
     */
    public static boolean isWifiSwitchOpen(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wifiManager != null) {
            return wifiManager.isWifiEnabled();
        }
        return false;
    }

    public static boolean isWifiConnect(Context context) {
        if (isWifiSwitchOpen(context)) {
            // Uses one of three checks by API level. From Q on, the supplicant state must have
            // reached COMPLETED. From M up to Q, the active network must have a Wi-Fi transport.
            // On older releases, the active network's legacy type must be TYPE_WIFI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                    return true;
                } else {
                    return false;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                Network network = conMan.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities networkCapabilities = conMan.getNetworkCapabilities(network);
                    if (networkCapabilities != null) {
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            return true;
                        }
                    }
                }
                // Also reached when the active network is cellular or when no network is active,
                // for example when Wi-Fi is on but not associated.
                return false;
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null
                        && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getWifiSSID(Context context) {
        String wifi = "";
        // Returns the empty string early only when all three conditions hold: the API is P or
        // later, both location providers are off, and fine-location permission is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && !isSystemLocationEnable(context)
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return wifi;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // "<unknown ssid>" leaves the result empty. Otherwise the surrounding quotes are stripped,
        // so "Home" becomes Home.
        if (wifiInfo != null && !"<unknown ssid>".equals(wifiInfo.getSSID())) {
            wifi = wifiInfo.getSSID().replace("\"", "");
        }
        return wifi;
    }

    public static boolean isSystemLocationEnable(Context context) {
        boolean onGPS = false;
        try {
            LocationManager locationManager = (LocationManager)context.getSystemService(LOCATION_SERVICE);
            // Location counts as on when either the GPS provider or the network provider is
            // enabled.
            onGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            // location service unavailable: treat as disabled
        }
        return onGPS;
    }

    public static void toOpenWifiSwitch(Context context) {
        // Below Q the radio is switched on directly. From Q on, the Wi-Fi settings screen is
        // opened so the user can switch it on there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
            wifiManager.setWifiEnabled(true);
        } else {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
    }
}
