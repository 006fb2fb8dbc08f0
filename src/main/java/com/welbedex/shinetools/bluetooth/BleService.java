/*
 * Clients reach the single instance through LocalBinder. connect stores the address and name so
 * reConnect can repeat the call. The GATT callback keeps the BleDevice that every write, split
 * write and disconnect then targets. isConneted turns true only after notifications are enabled.
 * Bytes of a frame that is not yet complete are kept in incomplete across notifications and
 * dropped on each new connection. Writes belong after BLUE_CONNECT has been posted.
 */
package com.welbedex.shinetools.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.bluetooth.SplitWriter;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.welbedex.shinetools.bluetooth.eventbus.BleConnectStateEventMessage;
import com.welbedex.shinetools.bluetooth.eventbus.BleEvent;
import com.welbedex.shinetools.bluetooth.extension.BleManagerExtensionKt;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

/**
 * Keeps the one BLE link to a datalogger. connect() opens the link and turns on notifications of
 * the datalogger's serial characteristic; each frame it notifies is posted, decrypted, as a BleEvent. Link
 * changes are posted as BleConnectStateEventMessage (BLUE_CONNECT once notifications are on,
 * BLUE_CONNECT_FAIL when a connect fails or the link drops, BLUE_DISCONNECT when a write fails)
 * and broadcast as ACTION_BLE_CONNECTING / ACTION_BLE_CONNECT_FAIL for BleScanManager.
 */
public class BleService extends Service {
    private static final String TAG = "BleService";
    /**
     * The same service and characteristic serve both for writes and for notifications.
     */
    public static final String UUID_SERVICE = "000000ff-0000-1000-8000-00805f9b34fb";
    public static final String UUID_CHARACTERISTIC = "0000ff01-0000-1000-8000-00805f9b34fb";

    /**
     * True only from a successful notify until disconnect, a failed connect or a dropped link.
     */
    public boolean isConneted;
    /**
     * Set on connect success. It is null before the first connection and after close.
     */
    private BleDevice bleDevice;
    private String address;
    private String bleName;
    private int connectType;
    private boolean internalProcessing = true;
    /**
     * Leftover bytes of a frame that does not yet pass the CRC check; the next notification is
     * appended to them.
     */
    private byte[] incomplete;

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made on each bind, but every binder returns this same service.
        return new LocalBinder();
    }

    public void connect(String address, String bleName) {
        this.address = address;
        this.bleName = bleName;
        Log.i(TAG, "connect:" + address + "," + bleName);
        // The outcome arrives in gattCallback, not as a return value.
        BleManager.getInstance().connect(address, gattCallback);
    }

    public void reConnect() {
        connect(address, bleName);
    }

    public void disconnect() {
        // Cleared before asking the library to disconnect, so readers see the link as down at
        // once.
        isConneted = false;
        if (bleDevice != null) BleManager.getInstance().disconnect(bleDevice);
    }

    /** Drops the link and forgets the device. */
    public void close() {
        disconnect();
        bleDevice = null;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setInternalProcessing(boolean internalProcessing) {
        this.internalProcessing = internalProcessing;
    }

    public void writeCharacteristic(byte[] data) {
        BleManager.getInstance().write(bleDevice, UUID_SERVICE, UUID_CHARACTERISTIC, data, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Log.e(TAG, "write failed:" + exception);
                // A failed write is reported as a lost link.
                postState(BleConnectStateEventMessage.BLUE_DISCONNECT);
            }
        });
    }

    /**
     * Writes a large block in packets without waiting for replies; callback hears of each packet.
     */
    public SplitWriter writeWithNoResponse(byte[] data, BleWriteCallback callback) {
        // Returns the writer so the caller can later pass it to removeWriteCallback.
        return BleManagerExtensionKt.splitWrite(BleManager.getInstance(), bleDevice, UUID_SERVICE, UUID_CHARACTERISTIC,
                data, true, false, 10, callback);
    }

    public void removeWriteCallback(SplitWriter writer) {
        // Removal goes by device and characteristic; the writer is only checked for null.
        if (writer != null) BleManager.getInstance().removeWriteCallback(bleDevice, UUID_CHARACTERISTIC);
    }

    private static byte[] concat(byte[] head, byte[] tail) {
        // copyOf pads with zeros up to the full length, and tail then fills the padding; for
        // example, 3 head bytes plus 2 tail bytes give 5.
        byte[] out = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, out, head.length, tail.length);
        return out;
    }

    private void postState(int state) {
        BleConnectStateEventMessage message = new BleConnectStateEventMessage();
        message.setBleState(state);
        // Delivered to subscribers such as BaseActivity.onEventTask, which run on the main thread.
        EventBus.getDefault().post(message);
    }

    private void broadcast(String action, BluetoothDevice device) {
        Intent intent = new Intent(action);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        sendBroadcast(intent);
    }

    private final BleNotifyCallback notifyCallback = new BleNotifyCallback() {
        @Override
        public void onNotifySuccess() {
            // The link counts as up only now, since frames cannot arrive before notifications are
            // on.
            isConneted = true;
            postState(BleConnectStateEventMessage.BLUE_CONNECT);
        }

        @Override
        public void onNotifyFailure(BleException exception) {
            Log.e(TAG, "notify failed:" + exception);
            // Drops the link so it does not stay open without notifications.
            disconnect();
            postState(BleConnectStateEventMessage.BLUE_CONNECT_FAIL);
        }

        /**
         * A frame split over several notifications is joined until its CRC checks, then posted with
         * its data zone decrypted.
         */
        @Override
        public void onCharacteristicChanged(byte[] data) {
            byte[] frame = incomplete == null ? data : concat(incomplete, data);
            // If the joined bytes fail the check but the new notification alone is a whole frame,
            // the stale remainder is discarded and only the new frame is used.
            if (incomplete != null && !DatalogApUtil.verifyDataComplete(frame)
                    && DatalogApUtil.verifyDataComplete(data)) {
                frame = data;
            }
            if (DatalogApUtil.verifyDataComplete(frame)) {
                // Cleared so the next notification starts a new frame.
                incomplete = null;
                EventBus.getDefault().post(new BleEvent(DatalogApUtil.decryptData(frame)));
            } else {
                // Kept and joined with later notifications until the check passes.
                incomplete = frame;
            }
        }
    };

    private final BleGattCallback gattCallback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
            // The device is built from the stored address, since no BleDevice exists yet at this
            // point.
            broadcast("ACTION_BLE_CONNECTING", BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
        }

        @Override
        public void onConnectFail(BleDevice device, BleException exception) {
            Log.e(TAG, "connect failed:" + exception);
            isConneted = false;
            broadcast("ACTION_BLE_CONNECT_FAIL", device.getDevice());
            postState(BleConnectStateEventMessage.BLUE_CONNECT_FAIL);
        }

        @Override
        public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
            bleDevice = device;
            // Stops bytes left over from an earlier link being joined to the first new frame.
            incomplete = null;
            // BLUE_CONNECT is posted from notifyCallback only once this succeeds.
            BleManager.getInstance().notify(device, UUID_SERVICE, UUID_CHARACTERISTIC, notifyCallback);
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            isConneted = false;
            // A disconnect made through disconnect() posts nothing; only an unexpected drop
            // reports BLUE_CONNECT_FAIL.
            if (!isActiveDisConnected) postState(BleConnectStateEventMessage.BLUE_CONNECT_FAIL);
        }
    };
}
