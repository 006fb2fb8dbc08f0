/*
 * Parses a 0x03 read response while it is being built, so a frame whose CRC does not match never
 * produces an object.
 */
package com.welbedex.okgrowatt.internal.protocol.modbus

import kotlin.properties.Delegates

internal class ModbusRegisterResponseFun0X03(byteArray:ByteArray): ModbusRegisterResponse(byteArray){

    var byteCount:Int by Delegates.notNull()

    /**
     * This block must come after byteCount, because unpacking writes to that delegate and would
     * fail if it ran first.
     */
    init {
        onUnpacking()
    }

    override fun unpacking() {
        //0：服务器地址
        //1：功能码
        //2：字节个数
        byteCount = get(2).toInt() and 0xff
        //之后为寄存器内容，最后两个字节为 CRC 校验
    }
}
