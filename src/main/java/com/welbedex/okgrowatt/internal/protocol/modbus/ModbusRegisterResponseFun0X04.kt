package com.welbedex.okgrowatt.internal.protocol.modbus

import kotlin.properties.Delegates

/**
 * Parses a 0x04 read response during construction, after the CRC check; only the byte count at
 * index 2 is read into a field.
 */
internal class ModbusRegisterResponseFun0X04(byteArray:ByteArray): ModbusRegisterResponse(byteArray){

    var byteCount:Int by Delegates.notNull()

    init {
        onUnpacking()
    }

    override fun unpacking() {
        //0：服务器地址
        //1：功能码
        //2：字节个数
        byteCount = get(2).toInt() and 0xff
        //之后每个值占两个字节，高字节在前，最后两个字节为 CRC 校验
    }
}
