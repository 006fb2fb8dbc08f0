/*
 * Wraps a ModbusProtocol as a RequestBody; each writeTo call serializes the protocol again and
 * streams those bytes into the sink.
 */
package com.welbedex.okgrowatt.internal.request

import com.welbedex.okgrowatt.core.RequestBody
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusProtocol
import okio.BufferedSink

class ModbusProtocolRequestBody(val modbusProtocol: ModbusProtocol) : RequestBody() {

    override fun writeTo(sink: BufferedSink) {
        modbusProtocol.toByteArray().toRequestBody().writeTo(sink)
    }
}
