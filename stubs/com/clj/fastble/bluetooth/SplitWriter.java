// Stand-in for FastBle's com.clj.fastble.bluetooth.SplitWriter: writes data in packets of the
// manager's split size on one writer thread, reporting each packet to the write callback registered
// for the characteristic (nothing is reported once it is removed).
package com.clj.fastble.bluetooth;

import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.OtherException;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SplitWriter {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** One writer thread for all links, so packets of successive writes never interleave. */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    public void splitWrite(BleBluetooth bleBluetooth, String uuid_service, String uuid_write, byte[] data,
                           boolean sendNextWhenLastSuccess, long intervalBetweenTwoPackage, BleWriteCallback callback) {
        write(bleBluetooth, uuid_write, data, BleManager.getInstance().getSplitWriteNum(), intervalBetweenTwoPackage, callback);
    }

    /** Writes data in packets of size bytes. */
    public void write(BleBluetooth bleBluetooth, String uuid_write, byte[] data, int size, long intervalBetweenTwoPackage,
                      BleWriteCallback callback) {
        bleBluetooth.addWriteCallback(uuid_write, callback);
        int total = Math.max(1, (data.length + size - 1) / size);
        WRITER.execute(() -> {
            for (int i = 0; i < total; i++) {
                byte[] packet = Arrays.copyOfRange(data, i * size, Math.min(data.length, (i + 1) * size));
                int current = i + 1;
                try {
                    bleBluetooth.write(packet);
                } catch (IOException e) {
                    BleWriteCallback cb = bleBluetooth.getWriteCallback(uuid_write);
                    if (cb != null) MAIN.post(() -> cb.onWriteFailure(new OtherException("write failed: " + e)));
                    return;
                }
                BleWriteCallback cb = bleBluetooth.getWriteCallback(uuid_write);
                if (cb != null) MAIN.post(() -> cb.onWriteSuccess(current, total, packet));
                if (intervalBetweenTwoPackage > 0 && current < total) {
                    try {
                        Thread.sleep(intervalBetweenTwoPackage);
                    } catch (InterruptedException ex) {
                        return;
                    }
                }
            }
        });
    }
}
