/*
 * Wraps any protocol frame and returns that frame's bytes unchanged.
 */
package com.welbedex.okgrowatt.internal.protocol.modbus

import com.welbedex.okgrowatt.internal.protocol.ProtocolBase

/**
 * 发送完整的modbus请求
 *
 */
internal class ModbusRequest(val value: ModbusProtocol) : ProtocolBase {
    override fun toByteArray(): ByteArray {
        return value.toByteArray()
    }
}
