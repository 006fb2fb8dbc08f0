/*
 * Parses the echo of a single-register write: after the CRC check, bytes 2–3 give the address and
 * bytes 4–5 give the value.
 */
package com.welbedex.okgrowatt.internal.protocol.modbus

import kotlin.properties.Delegates

internal class ModbusRegisterResponseFun0X06(byteArray:ByteArray): ModbusRegisterResponse(byteArray){

    var registerAddress: Int by Delegates.notNull()

    var data: Int by Delegates.notNull()

    init {
        onUnpacking()
    }

    override fun unpacking() {
        // parseValue reads high byte first, so 00 0A gives 10.
        registerAddress = parseValue(2,4)
        data = parseValue(4,6)
    }
}
