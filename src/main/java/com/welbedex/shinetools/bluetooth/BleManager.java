/*
 * Process-wide BleController: the first getInstance call creates it and runs init with the
 * application context, and later calls return the same object. The extra methods report whether
 * the adapter is enabled and set the scan and data listeners.
 */
package com.welbedex.shinetools.bluetooth;

import com.welbedex.shinetools.ShineToosApplication;

public class BleManager extends BleController {

    private static BleManager bleManager;

    public static BleManager getInstance() {
        if (null == bleManager) {
            bleManager = new BleManager();
            bleManager.init(ShineToosApplication.getContext());
        }
        return bleManager;
    }

    public boolean isBluetoothOpen(){
        return bluetoothAdapter.isEnabled();
    }

    public void setScanCallBack(ScanCallBack scanCallBack){
        mScanCallBack = scanCallBack;
    }

    public void setDataCallBack(BleDataCallBack dataCallBack){
        mBleDataCallBack = dataCallBack;
    }

}
