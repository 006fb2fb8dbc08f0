/*
 * A shared preference-style key plus integer type codes. The codes cover 0 to 14 with each value
 * used once, so a new type needs the unused value 15 or above.
 */
package com.welbedex.shinetools.constant;

public class DebugConstant {
    //常量
    public static final String KEY_WIFI_TYPE = "key_wifi_type";
    public static final String DEVICE_TYPE_G_CODE = "myDeviceType";//g码
    public static final int TYPE_DIRCT_WIFI = 2;
    public static final int TYPE_DIRCT_BLUE = 3;
    public static final int TYPE_WELINK_BLUE = 5;
    public static final int TYPE_SHINE_WIFI = 1;
    public static final int TYPE_USB_WIFI = 0;
    /**
     * At 14 this is the highest code, though it is declared out of numeric order.
     */
    public static final int TYPE_UART_BT = 14;
    public static final int TYPE_INV_US = 4;
    public static final int TYPE_US_TUTORIAL = 6;
    public static final int TYPE_SPH10K = 7;
    public static final int TYPE_SPH10K_HU = 10;
    public static final int TYPE_WIT_A_US = 8;
    public static final int TYPE_WIT_H_US = 9;
    public static final int TYPE_MASTER_X_BLUE = 11;
    public static final int TYPE_4G_BLUE = 12;
    public static final int TYPE_WILAN_X2 = 13;


}
