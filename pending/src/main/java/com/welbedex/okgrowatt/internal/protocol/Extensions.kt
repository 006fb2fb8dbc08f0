package com.welbedex.okgrowatt.internal.protocol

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


fun ByteArray.mbapToModbus(protocolType: ProtocolCode): ModbusProtocol {
    return when (protocolType) {
        ProtocolCode.Protocol0x0003 -> TODO()
        ProtocolCode.Protocol0x0005 -> TODO()
        ProtocolCode.Protocol0x0006 -> TODO()
        ProtocolCode.Protocol0x0007 -> TODO()
    }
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
