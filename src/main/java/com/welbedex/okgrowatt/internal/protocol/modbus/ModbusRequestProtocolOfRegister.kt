package com.welbedex.okgrowatt.internal.protocol.modbus

import com.welbedex.okgrowatt.code.FunCode

/**
 * 请求操作寄存器 modbus 协议定义
 *
 */
sealed class ModbusRequestProtocolOfRegister(
    private val slaveAddress: Byte,
    val funCode: FunCode,
    val registerAddress: Int
) : ModbusProtocol()
