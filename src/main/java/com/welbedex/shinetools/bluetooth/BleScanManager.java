/*
 * Runs a timed BLE scan, pulls a device name and type string out of each raw advertising record,
 * and hands devices whose type is accepted to a ScanListeners owner when their name is not yet in
 * its list. Call initCallBack before startBleScan so the callbacks exist; a main-thread timer ends
 * the scan and reports scanStop. Each constructor registers one broadcast receiver that turns
 * adapter, link and app-defined connection broadcasts into status calls on ConnetedListeners or an
 * EventBus message. unRegisterBleReceiver removes that receiver and drops the callbacks.
 */
package com.welbedex.shinetools.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.welbedex.common.core.manager.AppManager;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bluetooth.bean.BleBean;
import com.welbedex.shinetools.bluetooth.eventbus.BleConnectStateEventMessage;
import com.welbedex.shinetools.socket2.LocalManager;
import com.welbedex.shinetools.utils.CircleDialogUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BleScanManager {

    private static final String TAG = BleScanManager.class.getSimpleName();
    private final List<BleBean> mBleList = new ArrayList<>();
    /**
     * Bound to the main looper so the scan timeout runs on the UI thread and can be cancelled by
     * startBleScan before it fires.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * bleName, deviceType and bleBean live between parseRecord calls, so a value set while parsing
     * one record is still present when the next record is parsed.
     */
    private String bleName;
    private String deviceType;
    private String[] deviceTypeArrays;
    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    private BleBean bleBean;
    private ScanCallback mScanCallback;
    private final Context context;
    private final ScanListeners scanlisteners;
    private final ConnetedListeners connetedListeners;
    /**
     * Default scan length in milliseconds (10 s), replaced by 15 s when the current collector type
     * is 13.
     */
    int bleScanTime = 1000 * 10;

    /**
     * A non-empty deviceTypeArrays replaces the built-in type list used in parseRecord; the
     * receiver registered here must later be removed with unRegisterBleReceiver.
     */
    public BleScanManager(Context context, String[] deviceTypeArrays, ScanListeners scanlisteners, ConnetedListeners connetedListeners) {
        this.context = context;
        this.deviceTypeArrays = deviceTypeArrays;
        this.scanlisteners = scanlisteners;
        this.connetedListeners = connetedListeners;
        registerBluetoothReceiver();
    }

    /**
     * Leaves deviceTypeArrays null, so parseRecord falls back to its fixed list of accepted types.
     */
    public BleScanManager(Context context, ScanListeners scanlisteners, ConnetedListeners connetedListeners) {
        this.context = context;
        this.scanlisteners = scanlisteners;
        this.connetedListeners = connetedListeners;
        registerBluetoothReceiver();
    }

    /**
     * 初始化搜索回调
     */
    public void initCallBack() {

        mBleList.clear();

        // BLE扫描回调
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (mLeScanCallback != null) {
                    mLeScanCallback.onLeScan(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                }
            }
        };
        // 统一处理扫描结果的回调
        mLeScanCallback = (device, rssi, scanRecord) -> {
            // Classic ACTION_FOUND broadcasts pass a null record, so only scanner results reach
            // parseRecord.
            if (scanRecord != null) {
                parseRecord(scanRecord,device.getAddress());
            }
        };
    }

    /**
     * 解析搜索到的蓝牙信息
     */
    private void parseRecord(byte[] scanRecord,String address) {
        // Walks the record as BLE advertising structures: a length byte, then a type byte and
        // length-1 data bytes; nextIndex points to the next structure's length byte.
        int index = 0;
        int nextIndex = 0;
        while (index < scanRecord.length) {
            int length = scanRecord[index] & 0xff;
            // Structures with a length of 3 or less are stepped over without reading their type; a
            // zero length still advances one byte.
            if (length > 3) {
                // Stops before an arraycopy could read past the end of a truncated record.
                if (index + 1 + length > scanRecord.length) {
                    break;
                }
                int type = scanRecord[index + 1] & 0xff;
                // 广播数据第4个字节决定记录的格式
                int lengthNameNew = scanRecord[3] & 0xff;
                // The selector byte is read from the same fixed position for every structure, so
                // one record always takes the same branch.
                if (lengthNameNew == 0x0b || lengthNameNew == 0x11) {
                    // Type 9 is the standard Complete Local Name; it is only remembered here, and
                    // the bean is built when the manufacturer data follows.
                    if (type == 9) {
                        byte[] bytes = new byte[length - 1];
                        System.arraycopy(scanRecord, index + 2, bytes, 0, length - 1);
                        bleName = new String(bytes, StandardCharsets.UTF_8);
                    } else if (type == 0xff && length == 5) {
                        bleBean = new BleBean();
                        byte[] bytes = new byte[length - 1];
                        System.arraycopy(scanRecord, index + 2, bytes, 0, length - 1);
                        deviceType = new String(bytes, StandardCharsets.UTF_8);

                        bleBean.setBleName(bleName);
                        bleBean.setType(deviceType);
                        bleBean.setAddress(address);
                        break;
                    } else {
                        // Any other structure in this format is skipped; continue avoids advancing
                        // twice.
                        nextIndex += length + 1;
                        index = nextIndex;
                        continue;
                    }
                } else if (type == 0xff && lengthNameNew == 0x0a) {
                    byte[] bytesNew = new byte[length - 1];
                    System.arraycopy(scanRecord, index + 2, bytesNew, 0, length - 1);
                    deviceType = new String(bytesNew, StandardCharsets.UTF_8);
                } else if (type == 9 && lengthNameNew == 0x0a) {
                    bleBean = new BleBean();
                    byte[] bytes = new byte[length - 1];
                    System.arraycopy(scanRecord, index + 2, bytes, 0, length - 1);
                    String name = new String(bytes, StandardCharsets.UTF_8);
                    if (deviceType != null && deviceType.length() == 9) {
                        bleName = deviceType.substring(5) + name;
                        deviceType = deviceType.substring(0, 4);
                        bleBean.setBleName(bleName);
                        bleBean.setType(deviceType);
                        bleBean.setAddress(address);
                    }
                    break;
                } else {
                    // Records with any other selector value are ignored without touching the
                    // result check.
                    return;
                }
            }
            nextIndex += length + 1;
            index = nextIndex;
        }

        // Only a bean with name, type and address all non-empty is offered; bleBean may still be
        // the one built by an earlier record.
        if (bleBean != null && !TextUtils.isEmpty(bleBean.getBleName()) && !TextUtils.isEmpty(bleBean.getType()) && !TextUtils.isEmpty(bleBean.getAddress())) {
            LocalManager.i(TAG, "parseRecord():" + "deviceType=" + deviceType + ",bleName=" + bleName + ",address=" + address);

            // The loop variable shadows the field, so each allowed entry is compared with
            // this.deviceType, which matches the bean's type in both formats.
            if (deviceTypeArrays != null && deviceTypeArrays.length>0){
                for (String deviceType:deviceTypeArrays) {
                    if (deviceType.equalsIgnoreCase(this.deviceType)) {
                        addIfNameNew();
                    }
                }
            }else {
                // Built-in list of accepted type strings, compared case-insensitively.
                if (bleBean.getType().equalsIgnoreCase("g:33") || bleBean.getType().equalsIgnoreCase("g:34") ||
                        bleBean.getType().equalsIgnoreCase("g:44") || bleBean.getType().equalsIgnoreCase("g:54") ||
                        bleBean.getType().equalsIgnoreCase("g:51") || bleBean.getType().equalsIgnoreCase("g:35") ||
                        bleBean.getType().equalsIgnoreCase("g:36") || bleBean.getType().equalsIgnoreCase("g:53")) {
                    addIfNameNew();
                }
            }
        }
    }

    //名称不重复时添加蓝牙设备
    private void addIfNameNew() {
        // Linear search of the listener's list by exact name; an empty list means the device is
        // added.
        boolean isChongfu = false;
        List<BleBean> bleData = scanlisteners.getBleData();
        for (BleBean bleBean : bleData) {
            if (bleBean.getBleName().equals(this.bleBean.getBleName())) {
                isChongfu = true;
                break;
            } else {
                isChongfu = false;
            }
        }

        if (!isChongfu) {
            scanlisteners.addBleData(this.bleBean);
        }
    }

    /**
     * 开始搜索蓝牙
     */
    public void startBleScan() {
        // Stopping first keeps the same callback from being registered twice when a scan is
        // restarted.
        BluetoothUtils.getBluetoothLeScanner().stopScan(mScanCallback);
        BluetoothUtils.getBluetoothLeScanner().startScan(mScanCallback);
        // Cancels the timeout of any earlier start so only the newest scan's timer stops it and
        // calls scanStop.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            try {
                BluetoothUtils.getBluetoothLeScanner().stopScan(mScanCallback);
                scanlisteners.scanStop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, getBleScanTime());
    }

    //采集器类型为13时扫描15秒，否则使用设置的扫描时间
    public int getBleScanTime() {
        // Read at each start, so setBleScanTime only affects later scans.
        return AppManager.INSTANCE.getCurrentCollectorType() == 13 ? 1000 * 15 : bleScanTime;
    }

    public void setBleScanTime(int bleScanTime) {
        this.bleScanTime = bleScanTime;
    }

    /**
     * 停止搜索蓝牙
     */
    public void stopBleScan() {
        // Null checks let this run before initCallBack or after unRegisterBleReceiver without
        // failing.
        if (mScanCallback != null) {
            BluetoothLeScanner scanner = BluetoothUtils.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(mScanCallback);
            }
        }
    }

    /**
     * Called by both constructors; calling it again registers the same receiver object a second
     * time.
     */
    public void registerBluetoothReceiver() {

        IntentFilter filter = new IntentFilter();

        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);// 开关变化广播
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);//连接广播
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);//断开广播
        filter.addAction(BluetoothDevice.ACTION_FOUND);// 搜索到新设备的广播
        filter.addAction("ACTION_BLE_CONNECTING");
        filter.addAction("ACTION_BLE_CONNECT_FAIL");

        context.registerReceiver(mBleReceiver, filter);
    }

    private final BroadcastReceiver mBleReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Adapter state broadcasts usually carry no device, so device can be null here and
            // every use is guarded.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Log.e(TAG, "BroadcastReceiver-onReceive():action=" + action + ",device:" + (device != null ? device.getName() : null));
            switch (action) {
                case BluetoothDevice.ACTION_FOUND:
                    // Short.MIN_VALUE stands in when the broadcast has no signal value; the rssi
                    // is not used by parseRecord.
                    short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                    if (mLeScanCallback != null) {
                        mLeScanCallback.onLeScan(device, rssi, null);
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED: // 蓝牙开关状态改变
                    // 0 is returned when the extra is absent, matching neither handled case.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_ON: {
                            // Turning the adapter on is reported through EventBus rather than the
                            // listener, since no device is involved.
                            BleConnectStateEventMessage eventMessage = new BleConnectStateEventMessage();
                            eventMessage.setBleState(BleConnectStateEventMessage.OPEN_BLUE_ADAPTER);
                            EventBus.getDefault().post(eventMessage);
                            break;
                        }
                        case BluetoothAdapter.STATE_OFF:
                            // Switching the adapter off is reported only when the broadcast names
                            // a device.
                            if (device != null) {
                                connetedListeners.setBleConnStatus(new BleBean(device.getName(), device.getAddress()), "disconnet");
                            }
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED://连接成功
                    Log.i(TAG, "BroadcastReceiver-onReceive():蓝牙设备:" + (device != null ? device.getName() : null) + "已连接");
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED: //连接断开
                    Log.i(TAG, "BroadcastReceiver-onReceive():蓝牙设备:" + (device != null ? device.getName() : null) + "已断开");
                    if (device != null) {
                        connetedListeners.setBleConnStatus(new BleBean(device.getName(), device.getAddress()), "disconnet");
                    }
                    break;
                // App-defined actions matched by plain string; they report the device as
                // "conneting" or "disconnet".
                case "ACTION_BLE_CONNECTING":   //连接中
                    Log.i(TAG, "BroadcastReceiver-onReceive():蓝牙设备:" + (device != null ? device.getName() : null) + "连接中");
                    if (device != null) {
                        connetedListeners.setBleConnStatus(new BleBean(device.getName(), device.getAddress()), "conneting");
                    }
                    break;
                case "ACTION_BLE_CONNECT_FAIL":  // 连接失败
                    Log.i(TAG, "BroadcastReceiver-onReceive():蓝牙设备:" + (device != null ? device.getName() : null) + "连接失败");
                    if (device != null) {
                        connetedListeners.setBleConnStatus(new BleBean(device.getName(), device.getAddress()), "disconnet");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Unregisters the receiver added in the constructor; the framework throws if it is not
     * registered, so call this once per instance.
     */
    public void unRegisterBleReceiver() {
        mBleList.clear();
        BluetoothUtils.cancelDiscovery();
        context.unregisterReceiver(mBleReceiver);
        // Nulling the callbacks makes late results and discovery broadcasts no-ops, and
        // startBleScan needs initCallBack again afterwards.
        mLeScanCallback = null;
        mScanCallback = null;
    }

    public boolean scanBluetooth() {
        boolean supportBle = BluetoothUtils.isSupportBle();
        // When BLE is missing the context must be an activity, because it is cast for the dialog
        // and the dialog's OK button finishes that activity.
        if (!supportBle) {
            CircleDialogUtils.showCommentDialog((FragmentActivity) context, context.getString(R.string.温馨提示), context.getString(R.string.not_support_bluetooth), context.getString(R.string.all_ok), "", Gravity.CENTER, v -> ((Activity) context).finish(), null, null);
        }
        return supportBle;
    }

    /**
     * Implemented by the owner of the device list: read for the name check, appended to, and told
     * when the timer ends a scan.
     */
    public interface ScanListeners {
        List<BleBean> getBleData();

        void addBleData(BleBean bleBean);

        void scanStop();
    }

    /**
     * Receives a status string ("conneting" or "disconnet") with a bean holding the device's name
     * and address.
     */
    public interface ConnetedListeners {
        void setBleConnStatus(BleBean bleBean, String connStatus);
    }
}
