package com.welbedex.shinetools.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

/**
 * The phone's Bluetooth adapter: its state, the system dialog that turns it on, classic discovery
 * and the LE scanner.
 */
public class BluetoothUtils {

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static boolean isSupportBle() {
        return adapter() != null
                && Utils.getApp().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothOpen() {
        return adapter() != null && adapter().isEnabled();
    }

    /**
     * Asks the user to turn Bluetooth on; the answer comes back to onActivityResult with requestCode.
     */
    public static void openBluetooth(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    public static BluetoothLeScanner getBluetoothLeScanner() {
        return adapter().getBluetoothLeScanner();
    }

    public static void startDiscovery() {
        if (adapter() != null) adapter().startDiscovery();
    }

    public static void cancelDiscovery() {
        if (adapter() != null) adapter().cancelDiscovery();
    }
}
