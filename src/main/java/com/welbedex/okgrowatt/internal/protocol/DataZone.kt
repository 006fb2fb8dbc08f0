/*
 * Builds the data zone of an MBAP frame. It is the fixed serial number followed by the serialized
 * Modbus frame, with a length prefix for command 0x17 only.
 */
package com.welbedex.okgrowatt.internal.protocol

import com.welbedex.okgrowatt.code.Command0x17
import com.welbedex.okgrowatt.code.Command0x18
import com.welbedex.okgrowatt.code.Command0x19
import com.welbedex.okgrowatt.code.Command0x26
import com.welbedex.okgrowatt.code.CommandCode
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusProtocol
import com.welbedex.okgrowatt.to2Byte

open class DataZone(
    val command: CommandCode,
    private val modbus: ModbusProtocol
) :
    ProtocolBase {

    /**
     * 序列号 固定为10位字节的'0'
     */
    private val serialNumber = "0000000000".toByteArray()

    override fun toByteArray(): ByteArray {
        val serialNumber = this.serialNumber

        // This when has no else branch, so these four cases cover every CommandCode subtype.
        val modbus = when (command) {
            is Command0x17 -> {
                val modbusByte = modbus.toByteArray()
                // The two-byte length comes before the frame. For example, an 8-byte frame gives 2
                // + 8 bytes, and with the serial number the zone totals 20.
                modbusByte.size.to2Byte() + modbusByte
            }
            is Command0x18 -> {
                modbus.toByteArray()
            }
            is Command0x19 -> {
                modbus.toByteArray()
            }
            is Command0x26 -> {
                modbus.toByteArray()
            }
        }

        return serialNumber + modbus
    }
}
