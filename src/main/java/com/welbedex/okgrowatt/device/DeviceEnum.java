/*
 * Holds the same three constants as DeviceConnectionEnum, in the same order.
 */
package com.welbedex.okgrowatt.device;

public enum DeviceEnum {
    USB_WIFI,
    AP_MODE,
    BLUETOOTH,
}
