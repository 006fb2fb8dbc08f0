/*
 * Device group arrays of "g:" codes, plus a mapping from a numeric device type to a sub-type label
 * by range.
 */
package com.welbedex.shinetools.constant;

public class DeviceTypeConstant {
    public static String[] DEVICE_MASTER_ARRAY = new String[]{"g:36", "g:53", "g:35"};//控制器设备

    public static String[] DEVICE_SHINE_WIFI_X2_ARRAY = new String[]{"g:33", "g:34", "g:44"};//控制器设备

    public final static String GTSubDeviceType_Inverter = "GTSubDeviceType_Inverter";//逆变器
    public final static String GTSubDeviceType_SYN = "GTSubDeviceType_SYN";
    public final static String GTSubDeviceType_HX = "GTSubDeviceType_XH";
    public final static String GTSubDeviceType_X = "GTSubDeviceType_X";
    public final static String GTSubDeviceType_MMMM = "GTSubDeviceType_MMMM";

    public static String getDTCType(int deviceType) {
        // The ranges are inclusive and do not overlap. For example, 5250 maps to the X label,
        // while 5100, which falls between ranges, and any negative value fall through to the
        // inverter default.
        if (deviceType >= 5900 && deviceType <= 5999) {//SYN
            return GTSubDeviceType_SYN;
        } else if (deviceType >= 5400 && deviceType <= 5499) {//HX
            return GTSubDeviceType_HX;
        } else if (deviceType >= 5200 && deviceType <= 5299) {//X
            return GTSubDeviceType_X;
        } else if (deviceType >= 5000 && deviceType <= 5099) {//MM
            return GTSubDeviceType_MMMM;
        } else {
            return GTSubDeviceType_Inverter;//默认逆变器
        }

    }
}
