// Stand-in for FastBle's com.clj.fastble.BleManager (scan, connect, notify, write, disconnect).
// There is no radio here: the devices "in the air" are named by the system property
// fastble.devices, as "MAC|name|host:port" entries separated by ';'. A scan reports each listed
// device whose endpoint accepts a TCP connection; connecting opens that TCP connection, writes go
// out on it and what comes back arrives through the notify callback. Callbacks run on the main
// thread, as in the library.
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.clj.fastble.bluetooth.BleBluetooth;
import com.clj.fastble.bluetooth.MultipleBluetoothController;
import com.clj.fastble.bluetooth.SplitWriter;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MultipleBluetoothController multipleBluetoothController = new MultipleBluetoothController();
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private volatile boolean scanning;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public BluetoothManager getBluetoothManager() {
        return (BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public MultipleBluetoothController getMultipleBluetoothController() {
        return multipleBluetoothController;
    }

    public int getSplitWriteNum() {
        // Fixed at 20 here; the library's split size defaults to 20, but setSplitWriteNum can
        // change it.
        return 20;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    /** The listed devices, optionally only the one with the rule's address. */
    private List<BleDevice> air(String onlyMac) {
        List<BleDevice> devices = new ArrayList<>();
        for (String entry : System.getProperty("fastble.devices", "").split(";")) {
            String[] f = entry.trim().split("\\|");
            if (f.length != 3 || (onlyMac != null && !onlyMac.equalsIgnoreCase(f[0]))) continue;
            devices.add(new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(f[0].toUpperCase()), f[1], f[2]));
        }
        return devices;
    }

    private static Socket open(String endpoint, int timeoutMs) throws IOException {
        int colon = endpoint.lastIndexOf(':');
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(endpoint.substring(0, colon), Integer.parseInt(endpoint.substring(colon + 1))), timeoutMs);
        return socket;
    }

    public void scan(BleScanCallback callback) {
        BleScanRuleConfig rule = scanRule;
        scanning = true;
        // Always reported as true here; the library reports false and does not scan while
        // Bluetooth is off.
        handler.post(() -> callback.onScanStarted(true));
        new Thread(() -> {
            List<BleDevice> found = new ArrayList<>();
            for (BleDevice device : air(rule.getDeviceMac())) {
                if (!scanning) break;
                try (Socket probe = open(device.getEndpoint(), (int) Math.min(rule.getScanTimeOut(), 3000))) {
                    found.add(device);
                    handler.post(() -> {
                        if (!scanning) return;
                        callback.onLeScan(device);
                        callback.onScanning(device);
                    });
                } catch (IOException | RuntimeException notAdvertising) {
                    // not reachable: not in range
                }
            }
            handler.post(() -> {
                scanning = false;
                callback.onScanFinished(found);
            });
        }, "fastble-scan").start();
    }

    public void cancelScan() {
        scanning = false;
    }

    public void connect(String mac, BleGattCallback callback) {
        List<BleDevice> devices = air(mac);
        BleDevice device = devices.isEmpty()
                ? new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), null, null) : devices.get(0);
        handler.post(callback::onStartConnect);
        new Thread(() -> {
            try {
                if (device.getEndpoint() == null) throw new IOException("device not in range");
                BleBluetooth link = new BleBluetooth(device, open(device.getEndpoint(), 5000));
                multipleBluetoothController.add(link);
                link.startReading(() -> {
                    multipleBluetoothController.remove(device);
                    handler.post(() -> callback.onDisConnected(false, device, null, 0));
                });
                handler.post(() -> callback.onConnectSuccess(device, null, 0));
            } catch (IOException | RuntimeException e) {
                handler.post(() -> callback.onConnectFail(device, new OtherException("connect failed: " + e)));
            }
        }, "fastble-connect").start();
    }

    public void notify(BleDevice bleDevice, String uuid_service, String uuid_notify, BleNotifyCallback callback) {
        BleBluetooth link = multipleBluetoothController.getBleBluetooth(bleDevice);
        if (link == null) {
            callback.onNotifyFailure(new OtherException("This device not connect!"));
            return;
        }
        // Both uuids are ignored, and the link holds a single notify callback, so a later call
        // replaces an earlier one; the library keeps one per characteristic and fails for a
        // missing one.
        link.setNotify(callback);
        handler.post(callback::onNotifySuccess);
    }

    public void write(BleDevice bleDevice, String uuid_service, String uuid_write, byte[] data, BleWriteCallback callback) {
        write(bleDevice, uuid_service, uuid_write, data, true, callback);
    }

    /** With split false, data goes as one packet. */
    public void write(BleDevice bleDevice, String uuid_service, String uuid_write, byte[] data, boolean split,
                      BleWriteCallback callback) {
        BleBluetooth link = multipleBluetoothController.getBleBluetooth(bleDevice);
        if (link == null) {
            callback.onWriteFailure(new OtherException("This device not connect!"));
            return;
        }
        // Null data throws a NullPointerException here, where the library reports onWriteFailure;
        // the service uuid is ignored.
        new SplitWriter().write(link, uuid_write, data, split ? getSplitWriteNum() : Math.max(1, data.length), 0, callback);
    }

    public void removeWriteCallback(BleDevice bleDevice, String uuid_write) {
        BleBluetooth link = multipleBluetoothController.getBleBluetooth(bleDevice);
        if (link != null) link.removeWriteCallback(uuid_write);
    }

    public void disconnect(BleDevice bleDevice) {
        BleBluetooth link = multipleBluetoothController.remove(bleDevice);
        // Closing actively stops the reader from running onLost, so no onDisConnected follows
        // here; the library reports onDisConnected with isActiveDisConnected true.
        if (link != null) link.close(true);
    }

    public void disconnectAllDevice() {
        for (BleBluetooth link : multipleBluetoothController.removeAll()) link.close(true);
    }
}
