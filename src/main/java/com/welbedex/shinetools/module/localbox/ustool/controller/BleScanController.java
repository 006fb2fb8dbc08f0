/*
 * Receives BLE scan results from the shared BleManager and parses each advertisement record into a
 * BleBean of name, type and address. Beans whose type is g:33, g:34 or g:94 go to the
 * ScanListeners, unless a device with the same name is already listed. The constructor registers
 * this object as the scan callback and starts scanning. onScanning feeds each result to
 * parseRecord, and onScanSuccess tells the listeners the scan ended.
 */
package com.welbedex.shinetools.module.localbox.ustool.controller;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.welbedex.shinetools.bluetooth.BleController;
import com.welbedex.shinetools.bluetooth.BleManager;
import com.welbedex.shinetools.bluetooth.BleScanManager;
import com.welbedex.shinetools.bluetooth.BluetoothUtils;
import com.welbedex.shinetools.bluetooth.bean.BleBean;
import com.welbedex.shinetools.socket2.LocalManager;

import java.nio.charset.StandardCharsets;

public class BleScanController implements BleController.ScanCallBack, LifecycleObserver {


    private Activity mActivity;
    private BleScanManager.ScanListeners mScanListeners;

    private String bleName;//蓝牙名
    private String deviceType;
    private BleBean bleBean;

    public BleScanController(Activity activity, BleScanManager.ScanListeners listeners) {
        mScanListeners = listeners;
        this.mActivity = activity;
        // Registered before scanning starts so that results from this scan are delivered here.
        BleManager.getInstance().setScanCallBack(this);
        startScan();
    }

    public void startScan() {
        if (BleManager.getInstance().isBluetoothOpen()) {//如果蓝牙打开就直接扫描,否就打开蓝牙
            BleManager.getInstance().startLeScan();
        } else {
            // With Bluetooth off, only the enable request is made, so no results arrive until
            // startScan runs again with Bluetooth on.
            BluetoothUtils.openBluetooth(mActivity, 1);
        }
    }

    @Override
    public void onScanSuccess() {
        LocalManager.log("扫描结束");
        mScanListeners.scanStop();
    }

    @Override
    public void onScanning(BluetoothDevice result, int rssi, byte[] data) {
        LocalManager.log("deviceName:" + result.getName());
        parseRecord(data, result.getAddress());
    }

    /**
     * Walks the record as length-prefixed structures: byte i holds len, byte i+1 the type, and the
     * len-1 bytes after it the payload, so the next structure starts len+1 bytes later. Structures
     * with len of 3 or less are skipped.
     */
    private void parseRecord(byte[] scanRecord, String address) {
        int i = 0;
        // running start of the next AD structure; i normally follows it
        int offset = 0;
        this.bleName = null;
        while (i < scanRecord.length) {

            int len = scanRecord[i] & 0xFF;
            if (len > 3) {
                // Stops when a structure would run past the end; for example, len 10 at i 25 in a
                // 31-byte record gives 35, which is at least 31.
                if (i + len >= scanRecord.length) {
                    break;
                }
                int type = scanRecord[i + 1] & 0xFF;
                // Read from a fixed index of the whole record rather than from the current
                // structure, so every structure in one record takes the same branch.
                int deviceType = scanRecord[3] & 0xFF;
                if (deviceType == 0x0B || deviceType == 0x11) {//发送了广播才有的设备类型和蓝牙名
                    if (type == 0x09) {//蓝牙名
                        byte[] data = new byte[len - 1];
                        System.arraycopy(scanRecord, i + 1 + 1, data, 0, data.length);
                        this.bleName = new String(data, StandardCharsets.UTF_8);
                    } else if (type == 0xFF && len == 5) {
                        bleBean = new BleBean();
                        byte[] data = new byte[len - 1];
                        System.arraycopy(scanRecord, i + 1 + 1, data, 0, data.length);
                        this.deviceType = new String(data, StandardCharsets.UTF_8);
                        bleBean.setBleName(bleName);
                        bleBean.setType(this.deviceType);
                        bleBean.setAddress(address);
                        break;
                    } else {
                        // skips to the next AD structure
                        offset += len + 1;
                        i = offset;
                        continue;
                    }
                } else if (type == 0xFF && deviceType == 0x0A) {//设备类型 未发送广播的切割设备类型
                    byte[] data = new byte[len - 1];
                    System.arraycopy(scanRecord, i + 1 + 1, data, 0, data.length);
                    this.deviceType = new String(data, StandardCharsets.UTF_8);
                } else if (type == 0x09 && deviceType == 0x0A) {//蓝牙名 未发送广播的切割蓝牙名
                    bleBean = new BleBean();
                    byte[] data = new byte[len - 1];
                    System.arraycopy(scanRecord, i + 1 + 1, data, 0, data.length);
                    String name = new String(data, StandardCharsets.UTF_8);
                    // The 9-character string holds both type and name prefix; for "ABCD_WXYZ" the
                    // type becomes "ABCD", the name becomes "WXYZ" plus the advertised name, and
                    // character 4 is dropped.
                    if (this.deviceType != null && this.deviceType.length() == 9) {//未发送广播的设备类型长度是9位
                        this.bleName = this.deviceType.substring(5) + name;
                        this.deviceType = this.deviceType.substring(0, 4);

                        bleBean.setBleName(this.bleName);
                        bleBean.setType(this.deviceType);
                        bleBean.setAddress(address);
                    }
                    break;
                } else {
                    // Any other structure longer than 3 bytes ends parsing without reporting a
                    // device.
                    return;
                }
            }
            offset += len + 1;
            i = offset;
        }

        if (null == bleBean
                || TextUtils.isEmpty(bleBean.getBleName())
                || TextUtils.isEmpty(bleBean.getType())
                || TextUtils.isEmpty(bleBean.getAddress())) {
            return;
        }

        LocalManager.log("设备类型:" + deviceType + " 蓝牙名:" + bleName + " 地址:" + address);
        boolean a = bleBean.getType().equalsIgnoreCase("g:33");
        boolean b = bleBean.getType().equalsIgnoreCase("g:34");
        boolean c = bleBean.getType().equalsIgnoreCase("g:94");
        if (a||b||c) {
            // Devices are matched by name only, so two devices with one name but different
            // addresses appear once, with the first one kept.
            boolean alreadyListed = false;
            for (BleBean data : mScanListeners.getBleData()) {
                if (data.getBleName().equals(bleBean.getBleName())) {
                    alreadyListed = true;
                    break;
                }
            }
            if (!alreadyListed) {
                mScanListeners.addBleData(bleBean);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void stopScan() {
        BleManager.getInstance().setScanCallBack(null);
        BleManager.getInstance().stopLeScan();
    }
}
