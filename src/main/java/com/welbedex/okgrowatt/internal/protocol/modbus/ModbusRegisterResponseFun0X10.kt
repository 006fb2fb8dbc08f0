/*
 * Parses the reply to a multi-register write, which holds the start address and register count,
 * each taken high byte first after the CRC passes.
 */
package com.welbedex.okgrowatt.internal.protocol.modbus

import kotlin.properties.Delegates

/**
 *  从机地址+0x10+起始地址+个数+CRC校验
 */
internal class ModbusRegisterResponseFun0X10(byteArray:ByteArray): ModbusRegisterResponse(byteArray){

    /**
     *  起始地址
     */
    var registerAddress: Int by Delegates.notNull()

    /**
     * 个数
     */
    var registerCount: Int by Delegates.notNull()

    /**
     * This block runs after both delegates exist; moved above them, unpacking would write to
     * delegates that do not yet exist.
     */
    init {
        onUnpacking()
    }


    override fun unpacking() {
        registerAddress = parseValue(2,4)
        registerCount = parseValue(4,6)
    }
}
