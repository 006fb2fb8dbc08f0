// Stand-in for FastBle's com.clj.fastble.data.BleDevice: a device found in a scan. Here each
// device is a loopback endpoint (host:port) that plays the datalogger's serial characteristic.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice device;
    private final String name;
    private final String endpoint;

    public BleDevice(BluetoothDevice device, String name, String endpoint) {
        this.device = device;
        this.name = name;
        this.endpoint = endpoint;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return device.getAddress();
    }

    public String getEndpoint() {
        return endpoint;
    }
}
