package com.welbedex.shinetools.utils;

import android.Manifest;

/**
 * Permission groups the screens ask for.
 */
public class PermissionUtils {

    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Android 12 and later scan for Bluetooth devices with these. */
    public static final String[] BLE_SCAN = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION};
}
