/*
 * Builds a request that writes several registers starting at the given address, with each value in
 * dataList becoming two bytes.
 */
package com.welbedex.okgrowatt.internal.protocol.modbus

import com.welbedex.okgrowatt.code.Fun0x10
import com.welbedex.okgrowatt.to2Byte

/**
 *  写多个寄存器（10）
 *
 * 从机地址+10+起始地址+寄存器个数+字节数+各寄存器内容+CRC校验
 *
 */
class ModbusRegisterRequestFun0X10(
    registerAddress: Int,
    val dataList: IntArray
) : ModbusRegisterRequest(Fun0x10, registerAddress) {
    override fun contentToByteArray(): ByteArray {
        // For three values this gives the count 3 as two bytes, then one byte holding 6.
        val registerAndByteCount = dataList.size.to2Byte() + (dataList.size * 2).toByte()
        return registerAndByteCount + dataList.flatMap { it.to2Byte().toList() }.toByteArray()
    }
}
