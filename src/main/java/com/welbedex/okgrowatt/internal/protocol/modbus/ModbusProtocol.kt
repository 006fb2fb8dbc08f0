package com.welbedex.okgrowatt.internal.protocol.modbus

import com.welbedex.okgrowatt.internal.protocol.ProtocolBase

/**
 * modbus 协议定义
 *
 */
internal sealed class ModbusProtocol : ProtocolBase
