// Stand-in for FastBle's com.clj.fastble.bluetooth.BleBluetooth: one open link. The link is a TCP
// connection to the device's loopback endpoint: writes go out on it, and what the device sends
// back is handed to the notify callback of the characteristic, one read at a time.
package com.clj.fastble.bluetooth;

import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BleBluetooth {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final BleDevice device;
    private final Socket socket;
    private final Map<String, BleWriteCallback> writeCallbacks = new ConcurrentHashMap<>();
    private volatile BleNotifyCallback notifyCallback;
    private volatile boolean closedActively;

    public BleBluetooth(BleDevice device, Socket socket) {
        this.device = device;
        this.socket = socket;
    }

    public BleDevice getDevice() {
        return device;
    }

    /** Reads until the link drops, then runs onLost (unless closed through close()). */
    public void startReading(Runnable onLost) {
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                InputStream in = socket.getInputStream();
                int n;
                while ((n = in.read(buf)) > 0) {
                    byte[] data = Arrays.copyOf(buf, n);
                    BleNotifyCallback cb = notifyCallback;
                    if (cb != null) MAIN.post(() -> cb.onCharacteristicChanged(data));
                }
            } catch (IOException ignored) {
            }
            if (!closedActively) {
                close(false);
                onLost.run();
            }
        }, "fastble-link-" + device.getMac());
        reader.setDaemon(true);
        reader.start();
    }

    public void setNotify(BleNotifyCallback callback) {
        notifyCallback = callback;
    }

    public synchronized void write(byte[] packet) throws IOException {
        socket.getOutputStream().write(packet);
        socket.getOutputStream().flush();
    }

    public void addWriteCallback(String uuidWrite, BleWriteCallback callback) {
        writeCallbacks.put(uuidWrite, callback);
    }

    public BleWriteCallback getWriteCallback(String uuidWrite) {
        return writeCallbacks.get(uuidWrite);
    }

    public void removeWriteCallback(String uuidWrite) {
        writeCallbacks.remove(uuidWrite);
    }

    public void close(boolean active) {
        closedActively = active;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
