/*
 * Names the link a device uses: none, Bluetooth, Wi-Fi or both.
 */
package com.welbedex.common.core.enums

enum class ConnectionTypeEnum {
    NONE,BLUETOOTH,WIFI,BLUETOOTH_WIFI
}
