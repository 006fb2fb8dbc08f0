package com.welbedex.okgrowatt.internal.protocol

import com.welbedex.okgrowatt.code.Command0x17
import com.welbedex.okgrowatt.code.Fun0x03
import com.welbedex.okgrowatt.code.Fun0x04
import com.welbedex.okgrowatt.code.Fun0x06
import com.welbedex.okgrowatt.code.Fun0x10
import com.welbedex.okgrowatt.code.FunCode
import com.welbedex.okgrowatt.code.ProtocolCode
import com.welbedex.okgrowatt.core.RequestBody
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusProtocol
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusRegisterResponseFun0X03
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusRegisterResponseFun0X04
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusRegisterResponseFun0X06
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusRegisterResponseFun0X10
import com.welbedex.okgrowatt.internal.ssl.AESCBC
import com.welbedex.okgrowatt.internal.ssl.XOR
import okio.BufferedSink

/**
 * Serializes once when the body is created, so contentLength always matches what writeTo writes,
 * and later changes to this object are not picked up.
 */
fun ProtocolBase.toRequestBody(): RequestBody {
    val byteArray = this.toByteArray()
    return object : RequestBody() {
        override fun contentLength(): Long {
            return byteArray.size.toLong()
        }

        override fun writeTo(sink: BufferedSink) {
            sink.write(byteArray, 0, byteArray.size)
        }
    }
}


/**
 * Undoes [MBAPProtocol.toByteArray]: after the 8-byte header comes the data zone, as is for 0x03,
 * XOR-encoded for 0x05 and AES-encrypted (zero-padded, cut back to the header's length) for 0x06
 * and 0x07, those three followed by a CRC16. In the zone, the 10-byte serial number, for command
 * 0x17 a two-byte length, then the Modbus frame, which is parsed by its function code.
 */
fun ByteArray.mbapToModbus(protocolType: ProtocolCode): ModbusProtocol {
    val zoneLength = ((this[4].toInt() and 0xFF) shl 8 or (this[5].toInt() and 0xFF)) - 2
    val zone = when (protocolType) {
        ProtocolCode.Protocol0x0003 -> copyOfRange(8, size)
        ProtocolCode.Protocol0x0005 -> XOR.decode(copyOfRange(8, size - 2))
        ProtocolCode.Protocol0x0006 -> AESCBC.decode(copyOfRange(8, size - 2)).copyOf(zoneLength)
        ProtocolCode.Protocol0x0007 -> AESCBC.decode(copyOfRange(8, size - 2)).copyOf(zoneLength)
    }
    val modbus = if (this[7].toInt() == Command0x17.code) {
        zone.copyOfRange(12, 12 + ((zone[10].toInt() and 0xFF) shl 8 or (zone[11].toInt() and 0xFF)))
    } else {
        zone.copyOfRange(10, zone.size)
    }
    return modbus.modbusUnpacking(FunCode.valueOf(modbus[1].toInt()))
}

/**
 * Chooses the response parser by function code; with no else branch, each new FunCode subtype must
 * be added here.
 */
fun ByteArray.modbusUnpacking(funCode: FunCode): ModbusProtocol {
    return when (funCode) {
        is Fun0x03 -> ModbusRegisterResponseFun0X03(this)
        is Fun0x04 -> ModbusRegisterResponseFun0X04(this)
        is Fun0x06 -> ModbusRegisterResponseFun0X06(this)
        is Fun0x10 -> ModbusRegisterResponseFun0X10(this)
    }
}
