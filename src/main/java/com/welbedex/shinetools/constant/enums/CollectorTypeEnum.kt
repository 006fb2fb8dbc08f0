/*
 * Lists the collector models a user can pick on the mobile side and maps each to a label, an
 * optional description and an icon. Each mapping is an exhaustive when over the constants, so
 * adding a constant needs a branch in all three. Labels and the one resource-based description are
 * read through the BaseApplication singleton at call time, so that instance must exist before
 * these methods run.
 */
package com.welbedex.shinetools.constant.enums

import com.welbedex.common.core.base.BaseApplication
import com.welbedex.shinetools.R

/**
 * 移动端根据用户选择的型号确定连接的设备type
 */
enum class CollectorTypeEnum {
    /**
     * USB WIFI
     */
    USB_WIFI,

    /**
     * SHINEWIFI-X
     */
    SHINEWIFI_X,

    /**
     * 直连(wifi)/蓝牙
     */
    DIRECT_WIFI_BLUETOOTH,

    /**
     * SHINEWIFI-X2
     */
    SHINEWIFI_X2,

    /**
     * WELINK
     */
    WELINK,

    /**
     * SHINEMASTER-X
     */
    SHINEMASTER_X,

    /**
     * SHINE4G-XO2
     */
    SHINE4G_XO2,

    /**
     * SHINEWILAN-X2
     */
    SHINEWILAN_X2;

    fun showName(): String {
        return when (this) {
            USB_WIFI -> BaseApplication.getInstance().getString(R.string.device_type_a)
            SHINEWIFI_X -> BaseApplication.getInstance().getString(R.string.device_type_b)
            DIRECT_WIFI_BLUETOOTH -> BaseApplication.getInstance().getString(R.string.device_type_c)
            SHINEWIFI_X2 -> BaseApplication.getInstance().getString(R.string.device_type_d)
            WELINK -> BaseApplication.getInstance().getString(R.string.device_type_e)
            SHINEMASTER_X -> BaseApplication.getInstance().getString(R.string.device_type_f)
            SHINE4G_XO2 -> BaseApplication.getInstance().getString(R.string.device_type_g)
            SHINEWILAN_X2 -> BaseApplication.getInstance().getString(R.string.device_type_h)
        }
    }

    /**
     * Only SHINEWIFI_X and DIRECT_WIFI_BLUETOOTH return text: the first from a string resource,
     * the second a fixed list of models. Every other constant returns an empty string.
     */
    fun description(): String {
        return when (this) {
            USB_WIFI -> ""
            SHINEWIFI_X -> BaseApplication.getInstance().getString(R.string.android_key3077)
            DIRECT_WIFI_BLUETOOTH -> "(MIN TL-XH-US , SPH 10000TL-HU- US)"
            SHINEWIFI_X2 -> ""
            WELINK -> ""
            SHINEMASTER_X -> ""
            SHINE4G_XO2 -> ""
            SHINEWILAN_X2 -> ""
        }
    }

    /**
     * Returns a resource id, and SHINEWILAN_X2 alone points into mipmap instead of drawable.
     */
    fun icon(): Int {
        return when (this) {
            USB_WIFI -> R.drawable.usb
            SHINEWIFI_X -> R.drawable.direct
            DIRECT_WIFI_BLUETOOTH -> R.drawable.debug_wifi
            SHINEWIFI_X2 -> R.drawable.debug_bluetooth
            WELINK -> R.drawable.welink
            SHINEMASTER_X -> R.drawable.icon_parallel
            SHINE4G_XO2 -> R.drawable.vig_xoii
            SHINEWILAN_X2 -> R.mipmap.wilan_x2
        }
    }

    /**
     * showElements keeps six constants in display order and leaves out SHINEWIFI_X2 and
     * SHINE4G_XO2.
     */
    companion object {
        /**
         * 显示的枚举
         */
        val showElements =
            listOf(USB_WIFI, SHINEWIFI_X, DIRECT_WIFI_BLUETOOTH, WELINK, SHINEMASTER_X,SHINEWILAN_X2)
    }
}
