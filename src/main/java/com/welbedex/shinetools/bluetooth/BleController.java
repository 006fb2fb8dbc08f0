/*
 * Drives a Bluetooth LE link to one device. init fetches the system manager, adapter and scanner;
 * scans stop after ten seconds; connect opens a GATT link to the address in the BleBean given by
 * setBleInfo. Once services are found, notifications are enabled on the shared characteristic and
 * a key is sent a second later, and the link counts as connected only when the key reply reports
 * success. Incoming notifications are reassembled, verified and decrypted through DatalogApUtil,
 * then routed to the key check or the data listener. Timers and listener calls go through one
 * main-thread Handler, and init and setBleInfo must precede connect.
 */
package com.welbedex.shinetools.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.welbedex.shinetools.bluetooth.bean.BleBean;
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil;
import com.welbedex.shinetools.modbusbox.DatalogApUtil;
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean;
import com.welbedex.shinetools.socket2.ConnectStatus;
import com.welbedex.shinetools.socket2.HexUtils;
import com.welbedex.shinetools.socket2.LocalManager;

import java.lang.reflect.Field;
import java.util.UUID;

public class BleController {
    /**
     * 蓝牙连接超时
     */
    private static final long CONNECT_TIME = 10 * 1000;
    /**
     * 蓝牙扫描超时
     */
    private static final long SCAN_PERIOD = 10 * 1000;
    /**
     * 蓝牙通信UUID
     */
    public static final UUID SERVICE_UUID = UUID.fromString("000000FF-0000-1000-8000-00805f9b34fb");
    public static final UUID RX_TX_CHAR_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    // 通信指令超时
    private static long HONEY_CMD_TIMEOUT = 2000;
    public Context context;
    /**
     * Main-looper handler: every timeout and every listener call is posted here, so listeners run
     * on the UI thread rather than on the thread that delivered the GATT event.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public BluetoothLeScanner bleScanner;
    public ScanCallback scanCallback;
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothAdapter.LeScanCallback leScanCallback;
    public BleGattCallback gattCallback;
    public BluetoothGatt bluetoothGatt;
    /**
     * Set by startLeScan and cleared by stopLeScan; stopLeScan only calls into the scanner while
     * this is true.
     */
    public boolean scanning = false;

    /**
     * 连接回调
     */
    public BleConnectCallback mConnectCallback;
    public ScanCallBack mScanCallBack;
    public BleDataCallBack mBleDataCallBack;
    private BleBean bleBean;
    /**
     * Last status passed through dispatchConnectEvent; a repeat of the same status is ignored, and
     * close resets it to INIT.
     */
    private ConnectStatus connectStatus = ConnectStatus.INIT;
    /**
     * Reset to zero by every real status change in dispatchConnectEvent.
     */
    private int connectionsNumber = 0;//连接中的次数，需要设置尝试连接2次
    /**
     * Last packet that passed the length check but failed verification; mergeData puts it in front
     * of the next packet whose length header does not match.
     */
    private byte[] tempIncompleteData;
    /**
     * Put back to 0 by handleData once the key reply has been processed.
     */
    public int bleSecretKeyCode = 0; //54为等待密钥配对回应；0为其他数据

    /**
     * Fires CONNECT_TIME after each attempt. Example: the first timeout raises the count to 1 and
     * retries; the retry dispatches CONNECTING again, a repeat that does not reset the count; the
     * second timeout reaches 2 and reports DISCONNECTED, about 20 seconds after connect.
     */
    Runnable runnableConnectionsNumber = () -> {
        connectionsNumber++;
        if (connectionsNumber == 2) {
            dispatchConnectEvent(ConnectStatus.DISCONNECTED);
        } else {
            toConnect();
        }
    };
    /**
     * Ends a scan after SCAN_PERIOD and then tells the scan listener the scan has finished.
     */
    Runnable runnableScanPeriod = () -> {
        stopLeScan();
        if (mScanCallBack != null) {
            mScanCallBack.onScanSuccess();
        }
    };
    /**
     * Runs a second after notifications are enabled; the flag is raised before sending so that the
     * reply goes to handleBleKey instead of the data listener.
     */
    Runnable runnableCmdConnect = () -> {
        bleSecretKeyCode = 54;
        DatalogApUtil.sendBleSecretKey(bleBean.getBleName());
    };

    public void setBleInfo(BleBean bleBean) {
        this.bleBean = bleBean;
    }

    /** The device a search handed on; null before any did. */
    public BleBean getBleInfo() {
        return bleBean;
    }

    /**
     * Returns false only when the Bluetooth manager or adapter is missing. A missing scanner is
     * only logged, because startLeScan and stopLeScan fetch it again. The GATT and scan callbacks
     * are built here, so init must run before any scan or connect.
     */
    public boolean init(Context context) {
        this.context = context;
        //检查蓝牙管理器是否存在
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            LocalManager.log("蓝牙管理器为null");
            return false;
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        //检查蓝牙适配器是否存在
        if (bluetoothAdapter == null) {
            LocalManager.log("蓝牙适配器为null");
            return false;
        }
        //创建蓝牙回调通道
        gattCallback = new BleGattCallback();
        bleScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (bleScanner == null) {
            LocalManager.log("蓝牙扫描器为null,检查手机蓝牙是否开启");
        }
        initScanCallBack();
        LocalManager.log("蓝牙初始化成功");
        return true;
    }

    /**
     * 启用通知
     *
     * @param RemoteService
     */
    private boolean enableNotification(BluetoothGattService RemoteService) {
        // Turns on local notification delivery for the characteristic and returns the stack's
        // result; a false result makes onServicesDiscovered report DISCONNECTED.
        BluetoothGattCharacteristic TxChar = RemoteService.getCharacteristic(RX_TX_CHAR_UUID);
        if (TxChar == null) {
            LocalManager.log("蓝牙未找到enableTXNotification特征");
            return false;
        }

        boolean success = bluetoothGatt.setCharacteristicNotification(TxChar, true);
        LocalManager.log("蓝牙启用读写通知:[" + success + "]");
        return success;
    }


    /**
     * New-API scan results are passed into the legacy callback, so both scan paths share one
     * filter: a null device, or one that reports no name, is dropped before it reaches the scan
     * listener.
     */
    private void initScanCallBack() {
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (leScanCallback != null) {
                    leScanCallback.onLeScan(result.getDevice(),
                            result.getRssi(), result.getScanRecord().getBytes());
                }
            }
        };

        leScanCallback = (device, rssi, scanRecord) -> {
            if (device != null && mScanCallBack != null && device.getName() != null) {
                mScanCallBack.onScanning(device, rssi, scanRecord);
            }
        };
    }

    /**
     * 连接
     *
     * @param connectCallback
     */
    public void connect(BleConnectCallback connectCallback) {
        // The listener is stored before connecting because every later status change is reported
        // to it.
        this.mConnectCallback = connectCallback;
        toConnect();
    }

    /**
     * 这个方法支持连接不同设备
     */
    @SuppressLint("MissingPermission")
    private void toConnect() {
        // 如果正在扫描,需要停止扫描
        if (isScanning()) {
            stopLeScan();
        }
        // Needs setBleInfo to have been called first, since the device is looked up by its stored
        // address.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(bleBean.getAddress());
        // Any earlier GATT link is closed first, so only one client is held across retries.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        // From API 23 the LE transport is asked for explicitly. autoConnect is false in both
        // branches, so the stack makes one direct attempt and the timer below drives retries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bluetoothGatt = device.connectGatt(context, false,
                    gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            bluetoothGatt = device.connectGatt(context, false, gattCallback);
        }

        // On a retry this is a repeat status and is ignored, which keeps connectionsNumber
        // counting up.
        dispatchConnectEvent(ConnectStatus.CONNECTING);

        //10s后如果没有连接成功 重新连接或断开
        handler.removeCallbacks(runnableConnectionsNumber);
        // Because the pending timer is removed first, only the latest attempt's timeout can fire.
        handler.postDelayed(runnableConnectionsNumber, CONNECT_TIME);
        LocalManager.log("蓝牙连接:地址:[" + bleBean.getAddress()
                + "]蓝牙名:[" + bleBean.getBleName() + "]");
    }

    /**
     * 发送字节码
     */
    @SuppressLint("MissingPermission")
    public boolean sendByteData(byte[] bytes) {
        // Returns false without writing when there is no link, no service or no characteristic;
        // true only means the stack accepted the write request.
        if (bluetoothGatt == null) {
            LocalManager.log("蓝牙通道找不到");
            return false;
        }
        BluetoothGattService RemoteService = bluetoothGatt.getService(SERVICE_UUID);
        if (RemoteService == null) {
            LocalManager.log("获取服务失败");
            //获取服务失败说明设备连接已经失效，关闭通道
            close();
            return false;
        }
        BluetoothGattCharacteristic TxChar = RemoteService.getCharacteristic(RX_TX_CHAR_UUID);
        if (TxChar == null) {
            LocalManager.log("找不到通讯特征");
            return false;
        }
        // Below API 30 this checks isDeviceBusy every 10 ms for up to HONEY_CMD_TIMEOUT, blocking
        // the calling thread, then writes once the flag clears or the time runs out.
        if (Build.VERSION.SDK_INT < 30) {
            long currentTimeMillis = System.currentTimeMillis();
            while (System.currentTimeMillis() - currentTimeMillis < HONEY_CMD_TIMEOUT) {
                if (isDeviceBusy()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            }
        }

        TxChar.setValue(bytes);
        return bluetoothGatt.writeCharacteristic(TxChar);
    }

    /**
     * 蓝牙扫描
     */
    @SuppressLint("MissingPermission")
    public void startLeScan() {
        LocalManager.log("startScan: ");
        // The scanner can be null while Bluetooth is off, so it is fetched again here.
        if (bleScanner == null) {
            LocalManager.log("Unable to obtain a mBLEScanner.");
            bleScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // If the scanner still cannot be had, the method returns without setting scanning or
            // the stop timer.
            if (bleScanner == null) {
                return;
            }
            bleScanner.startScan(scanCallback);
        } else {
            bluetoothAdapter.startLeScan(leScanCallback);
        }
        scanning = true;
        // Restarting the timer gives each call a full SCAN_PERIOD before runnableScanPeriod stops
        // the scan.
        handler.removeCallbacks(runnableScanPeriod);
        handler.postDelayed(runnableScanPeriod, SCAN_PERIOD);
    }

    /**
     * 停止蓝牙扫描
     */
    @SuppressLint("MissingPermission")
    public void stopLeScan() {
        if (bleScanner == null) {
            LocalManager.log("蓝牙扫描器为null,检查手机蓝牙是否开启");
            bleScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        // The timer is cancelled even when no scan is running, so a manual stop never triggers
        // onScanSuccess.
        handler.removeCallbacks(runnableScanPeriod);
        if (scanning) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bleScanner.stopScan(scanCallback);
            } else {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
            scanning = false;
        }
    }

    /**
     * 关闭蓝牙通道
     */
    @SuppressLint("MissingPermission")
    public void close() {
        // Releases the GATT link and resets the status to INIT without telling the listener; when
        // no link is open, it only logs.
        LocalManager.log("关闭蓝牙通道");
        if (bluetoothAdapter != null && bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
            connectStatus = ConnectStatus.INIT;
        }
    }

    /**
     * 判断是否在扫描中
     *
     * @return
     */
    public boolean isScanning() {
        return scanning;
    }

    /**
     * Receives GATT events from the stack, changes controller state directly and hands listener
     * work to the handler.
     */
    @SuppressLint("MissingPermission")
    private class BleGattCallback extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LocalManager.log("蓝牙连接状态[" + status + "]");
            // A successful connect only starts service discovery; success is reported after the
            // key exchange.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothGatt.STATE_CONNECTED) {
                    bluetoothGatt.discoverServices();
                } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    // The retry timer is cancelled only if the link dropped during an attempt.
                    if (connectStatus == ConnectStatus.CONNECTING) {
                        handler.removeCallbacks(runnableConnectionsNumber);
                    }
                    dispatchConnectEvent(ConnectStatus.DISCONNECTED);
                }
            } else {
                //连接失败会走两次回调，这里要做判断
                if (connectStatus != ConnectStatus.CONNECTING) {
                    // During CONNECTING a failure is left to the retry timer, so the attempt is
                    // retried rather than reported at once.
                    dispatchConnectEvent(ConnectStatus.DISCONNECTED);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Returns if close ran while discovery was pending. A non-success status does nothing
            // here and leaves the retry timer to settle the attempt.
            if (bluetoothGatt == null) {
                return;
            }

            if (status == BluetoothGatt.GATT_SUCCESS) {
                //获取通信服务
                BluetoothGattService linkService = bluetoothGatt.getService(SERVICE_UUID);
                // Asks for a 512-byte MTU whether or not the service was found; onMtuChanged only
                // logs the result.
                bluetoothGatt.requestMtu(512);
                if (linkService != null) {
                    //启用蓝牙读写
                    if (enableNotification(linkService)) {
                        //延迟1秒启用蓝牙验证密钥
                        handler.removeCallbacks(runnableCmdConnect);
                        handler.postDelayed(runnableCmdConnect, 1000);
                    } else {
                        // Notifications could not be enabled, so the attempt ends now instead of
                        // waiting for the timer.
                        handler.removeCallbacks(runnableConnectionsNumber);
                        dispatchConnectEvent(ConnectStatus.DISCONNECTED);
                    }
                } else {
                    handler.removeCallbacks(runnableConnectionsNumber);
                    dispatchConnectEvent(ConnectStatus.DISCONNECTED);
                    LocalManager.log("获取服务失败");
                }
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LocalManager.log("Mtu设置成功 MTU：" + mtu);
            } else {
                LocalManager.log("Mtu设置失败");
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            try {
                byte[] data = characteristic.getValue();

                // Packets under 8 bytes are dropped without touching the stored fragment.
                if (data.length < 8) {
                    return;
                }
                // The first two bytes hold a length that leaves out those two bytes, so a 20-byte
                // packet counts as whole when they read 18.
                int length = DatalogApUtil.byte2Int(new byte[]{data[0], data[1]});
                LocalManager.log("蓝牙回应数据长度:" + length + "  实际长度:" + data.length);
                if (length != data.length - 2) { //数据存在丢包现象，导致解析出来的数据长度对不上
                    // A length mismatch means this packet is the rest of an earlier one, so it is
                    // joined to tempIncompleteData.
                    mergeData(data);
                } else {
                    if (DatalogApUtil.verifyDataComplete(data)) {
                        handleData(DatalogApUtil.decryptData(data));
                    } else {
                        // A packet whose length fits but which fails verification is kept as the
                        // start of a split message.
                        tempIncompleteData = data;
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing is printed and the packet is dropped.
                e.printStackTrace();
            }
        }
    }

    /**
     * 拼凑蓝牙数据
     *
     * @param data
     */
    private void mergeData(byte[] data) {
        // Joins the stored fragment and this packet. If the joined bytes verify, they are
        // decrypted and handled; otherwise nothing happens. The stored fragment is kept in both
        // cases.
        byte[] newData = new byte[tempIncompleteData.length + data.length];

        // 复制第一个数组的内容到新数组
        System.arraycopy(tempIncompleteData, 0, newData, 0, tempIncompleteData.length);

        // 复制第二个数组的内容到新数组（从第一个数组的长度位置开始）
        System.arraycopy(data, 0, newData, tempIncompleteData.length, data.length);

        if (DatalogApUtil.verifyDataComplete(newData)) {
            handleData(DatalogApUtil.decryptData(newData));
        }
    }

    /**
     * 数据分流
     *
     * @param data
     */
    private void handleData(byte[] data) {
        try {
            // While a key reply is awaited, the next complete packet goes to the key check
            // whatever its function code, and the flag then returns to 0.
            if (bleSecretKeyCode == 54) {
                handleBleKey(data);
                bleSecretKeyCode = 0;
                return;
            }

            if (mBleDataCallBack != null) {
                // Delivery is posted to the main thread, and the listener gets the decrypted
                // packet.
                handler.post(() -> {
                    // When byte 7 is 23, the last two bytes, which the log labels CRC, are
                    // stripped, so a 30-byte packet reaches the listener as 28 bytes.
                    if ((data[7] & 0xff) == 23) {
                        int byteLength = data.length - 2; // 去掉最后两个元素
                        byte[] buffer = new byte[byteLength];
                        System.arraycopy(data, 0, buffer, 0, byteLength);
                        LocalManager.log("原始数据带去掉CRC,消息["
                                + HexUtils.bytesToHexString(buffer) + "]");
                        mBleDataCallBack.onBleData(buffer);
                    } else {
                        mBleDataCallBack.onBleData(data);
                    }
                });
            }
        } catch (Exception e) {
            LocalManager.log("处理数据异常：" + e.getMessage());
            e.printStackTrace();
            // On failure the data listener receives null, so listeners must accept null.
            if (mBleDataCallBack != null) {
                handler.post(() -> mBleDataCallBack.onBleData(null));
            }
        }

    }

    private void handleBleKey(byte[] data) throws Exception {
        // Byte 7 selects the parser and removePro supplies the payload. A reply with any function
        // code other than 24 changes nothing and leaves the retry timer running.
        DatalogResponBean datalogResponBean = DataLogApDataParseUtil.paserData(data[7], DataLogApDataParseUtil.removePro(data));
        //蓝牙配对密钥是否成功
        if (datalogResponBean.getFuncode() == 24) {
            if (datalogResponBean.getStatusCode() == 0) {
                LocalManager.log("蓝牙密钥配对成功");
                dispatchConnectEvent(ConnectStatus.CONNECTED);
            } else {
                LocalManager.log("蓝牙密钥配对失败");
                dispatchConnectEvent(ConnectStatus.DISCONNECTED);
            }
            // The retry timer is cancelled after either outcome, so a settled attempt is not
            // retried.
            handler.removeCallbacks(runnableConnectionsNumber);
        }
    }

    /**
     * 设置各类型的回调
     *
     * @param connectStatus
     */
    public void dispatchConnectEvent(ConnectStatus connectStatus) {
        // Repeated statuses are dropped. This stops duplicate callbacks and lets retries keep
        // their attempt count.
        if (connectStatus == this.connectStatus) {
            return;
        }
        this.connectStatus = connectStatus;
        connectionsNumber = 0;
        // CONNECTING and INIT reach no listener method. DISCONNECTED closes the link on the main
        // thread before onConnectFail; while a link is still open, that close resets the status to
        // INIT, so a later failure can be reported again.
        handler.post(() -> {
            if (mConnectCallback == null) {
                return;
            }

            switch (connectStatus) {
                case CONNECTED:
                    mConnectCallback.onConnectSuccess();
                    break;
                case DISCONNECTED:
                    close();
                    mConnectCallback.onConnectFail();
                    break;
            }
        });
    }


    public interface BleConnectCallback {
        void onConnectSuccess();

        void onConnectFail();
    }

    /**
     * onScanSuccess is called only when the scan period runs out, and onScanning reports named
     * devices with no deduplication here.
     */
    public interface ScanCallBack {
        void onScanSuccess();

        void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord);

    }

    /**
     * Receives decrypted packets on the main thread, or null when handling failed.
     */
    public interface BleDataCallBack {
        void onBleData(byte[] data);
    }

    /**
     * 检查参数状态 是否忙碌  蓝牙发送时如果是忙碌状态不能发送数据
     */
    private boolean isDeviceBusy() {
        // Reads the GATT object's private mDeviceBusy field by reflection; if the field is missing
        // or cannot be read, the error is printed and the device counts as not busy.
        if (bluetoothGatt != null) {
            boolean mDeviceBusy = false;
            try {
                mDeviceBusy = (boolean) readField(bluetoothGatt, "mDeviceBusy");
                LocalManager.log("isDeviceBusy:" + mDeviceBusy);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            return mDeviceBusy;
        }
        return false;
    }

    /**
     * 动态获取属性值
     */
    public Object readField(Object target, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        // getDeclaredField finds only fields declared on the target's own class, not inherited
        // ones.
        Field field = target.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(target);

    }
}
