package com.welbedex.okgrowatt.internal.protocol.modbus

import com.welbedex.okgrowatt.internal.protocol.ProtocolBase

/**
 * modbus 协议定义
 *
 */
sealed class ModbusProtocol : ProtocolBase
