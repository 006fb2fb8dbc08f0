// Stand-in for FastBle's com.clj.fastble.bluetooth.MultipleBluetoothController: the open links by
// device address.
package com.clj.fastble.bluetooth;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MultipleBluetoothController {
    /**
     * Unbounded here; the library caps links at its max connect count, disconnecting the oldest.
     */
    private final Map<String, BleBluetooth> links = new ConcurrentHashMap<>();

    public BleBluetooth getBleBluetooth(BleDevice bleDevice) {
        return bleDevice == null ? null : links.get(bleDevice.getMac());
    }

    public void add(BleBluetooth link) {
        links.put(link.getDevice().getMac(), link);
    }

    public BleBluetooth remove(BleDevice bleDevice) {
        return bleDevice == null ? null : links.remove(bleDevice.getMac());
    }

    public List<BleBluetooth> removeAll() {
        List<BleBluetooth> all = new ArrayList<>(links.values());
        links.clear();
        return all;
    }
}
