/*
 * Builds a read input registers request; as with 0x03, the only content is the register count as
 * two bytes, between the address prefix and the CRC.
 */
package com.welbedex.okgrowatt.internal.protocol.modbus

import com.welbedex.okgrowatt.code.Fun0x04
import com.welbedex.okgrowatt.to2Byte

/**
 * Read Input Registers（04）
 * 从机地址+04+寄存器地址高+寄存器地址低+寄存器数量高+寄存器数量低+CRC校验低+CRC校验高
 *
 */
class ModbusRegisterRequestFun0X04(
    registerAddress: Int,
    val length: Int
) : ModbusRegisterRequest(Fun0x04, registerAddress) {

    override fun contentToByteArray(): ByteArray {
        return length.to2Byte()
    }
}
