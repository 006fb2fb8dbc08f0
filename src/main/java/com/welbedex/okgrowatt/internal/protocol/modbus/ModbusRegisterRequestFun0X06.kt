/*
 * Builds a request that writes one holding register; the value to write becomes the two content
 * bytes after the register address.
 */
package com.welbedex.okgrowatt.internal.protocol.modbus

import com.welbedex.okgrowatt.code.Fun0x06
import com.welbedex.okgrowatt.to2Byte

/**
 *  写单个保持寄存器（06）
 *
 *  从机地址+06+寄存器地址+内容+CRC校验
 */
class ModbusRegisterRequestFun0X06(
    registerAddress: Int,
    val data:Int,
): ModbusRegisterRequest(Fun0x06, registerAddress){

    override fun contentToByteArray(): ByteArray =data.to2Byte()
}
