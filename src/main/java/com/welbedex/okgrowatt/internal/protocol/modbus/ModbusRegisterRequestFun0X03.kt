/*
 * Builds a read holding registers request whose content is only the register count, so the whole
 * frame is prefix, two count bytes and CRC.
 */
package com.welbedex.okgrowatt.internal.protocol.modbus

import com.welbedex.okgrowatt.code.Fun0x03
import com.welbedex.okgrowatt.to2Byte

/**
 * 读保持寄存器（03）
 * 从机地址+03+寄存器地址+寄存器数量+CRC校验
 *
 */
class ModbusRegisterRequestFun0X03(
    registerAddress: Int,
    val length: Int
) : ModbusRegisterRequest(Fun0x03, registerAddress) {
    override fun contentToByteArray(): ByteArray {
        return length.to2Byte()
    }
}
