package com.welbedex.okgrowatt.internal.protocol.modbus

/**
 * 操作寄存器的响应 modbus 协议定义
 *
 * @property byteArray 数据
 */
internal sealed class ModbusResponseProtocolOfRegister(
    val byteArray: ByteArray
) : ModbusProtocol()
