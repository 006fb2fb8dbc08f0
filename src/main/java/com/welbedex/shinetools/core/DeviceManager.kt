package com.welbedex.shinetools.core

import com.welbedex.shinetools.bluetooth.bean.BleBean

/**
 *
 *Description 设备管理
 *
 */
object DeviceManager {
    /**
     * This is held process-wide. Null means no device is set, so readers must check it.
     */
    @get:JvmName("bleBeanValue")
    var bleBean: BleBean? = null

    // Kotlin callers ask for it as getBleBean().
    fun getBleBean(): BleBean? = bleBean

}
