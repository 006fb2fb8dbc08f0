/*
 * AES variant: it fixes the protocol code at 0x0006, so the data zone is zero-padded,
 * AES-encrypted and followed by a CRC16.
 */
package com.welbedex.okgrowatt.internal.protocol

import com.welbedex.okgrowatt.code.CommandCode
import com.welbedex.okgrowatt.code.ProtocolCode
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusProtocol

class MBAPProtocol0x06(command: CommandCode, modbusBean: ModbusProtocol) :
    MBAPProtocol(command = command, dataZone = DataZone(command, modbusBean)) {

    override val protocolType: ProtocolCode = ProtocolCode.Protocol0x0006

}
