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
    @get:JvmName("bleBean")
    var bleBean: BleBean? = null

    // Callers also ask for it in the Java getter form.
    fun getBleBean(): BleBean? = bleBean

}
