/*
 * Three connection constants, with ordinals 0 to 2: USB_WIFI, AP_MODE and BLUETOOTH.
 */
package com.welbedex.okgrowatt.device;

public enum DeviceConnectionEnum {
    USB_WIFI,
    AP_MODE,
    BLUETOOTH,
}
