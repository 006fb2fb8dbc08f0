/*
 * Holds shared string constants for Bluetooth connection states and keys.
 */
package com.welbedex.shinetools.bluetooth.constant;

/**
 * 蓝牙静态变量
 */
public class BluetoothConstant {



    /***蓝牙连接状态**/
    public static final String BLUETOOTH_STATUS_DISCONNECTED = "disconnet";
    public static final String BLUETOOTH_STATUS_CONNECTED = "conneted";
    public static final String BLUETOOTH_STATUS_CONNECTING = "conneting";

    public static final String BLUETOOTH_OSS_KEY = "YOUR_BLUETOOTH_OSS_KEY";
    /**
     * This field is not final, so any code can reassign it at runtime.
     */
    public static String BLUETOOTH_SHARE_KEY = "";
}
