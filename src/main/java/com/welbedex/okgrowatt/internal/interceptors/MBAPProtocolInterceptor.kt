/*
 * Wraps the request's Modbus body in the MBAP frame chosen by the request's protocol code and
 * sends it down the chain. It then turns the reply back into a Modbus response. The reply bytes
 * are parsed with the same protocol code used for sending, so both directions of one call share
 * one framing.
 */
package com.welbedex.okgrowatt.internal.interceptors

import com.welbedex.okgrowatt.code.ProtocolCode
import com.welbedex.okgrowatt.core.Interceptor
import com.welbedex.okgrowatt.core.Response
import com.welbedex.okgrowatt.core.ResponseBody.Companion.toResponseBody
import com.welbedex.okgrowatt.internal.protocol.MBAPProtocol0x03
import com.welbedex.okgrowatt.internal.protocol.MBAPProtocol0x05
import com.welbedex.okgrowatt.internal.protocol.MBAPProtocol0x06
import com.welbedex.okgrowatt.internal.protocol.MBAPProtocol0x07
import com.welbedex.okgrowatt.internal.protocol.mbapToModbus
import com.welbedex.okgrowatt.internal.protocol.modbus.ModbusProtocol

class MBAPProtocolInterceptor : Interceptor {

    override fun intercept(
        chain: Interceptor.Chain
    ): Response {
        val request = chain.request()

        // The cast throws ClassCastException if the request body is any other type.
        val modbus: ModbusProtocol = request.body as ModbusProtocol

        val mbapProtocol = when (request.protocol) {
            ProtocolCode.Protocol0x0003 -> MBAPProtocol0x03(request.command, modbus)
            ProtocolCode.Protocol0x0005 -> MBAPProtocol0x05(request.command, modbus)
            ProtocolCode.Protocol0x0006 -> MBAPProtocol0x06(request.command, modbus)
            ProtocolCode.Protocol0x0007 -> MBAPProtocol0x07(request.command, modbus)
        }

        val mbapRequest = request.newBuilder().apply {
            body = mbapProtocol
        }.build()

        val response = chain.proceed(mbapRequest)

        val mbapResponseByte = response.body?.bytes()

        // The function code for parsing comes from the reply's own Modbus frame, not from the
        // request.
        val modbusResponse =
            if (mbapResponseByte != null) mbapResponseByte.mbapToModbus(request.protocol) else null

        return response.newBuilder().apply {
            // The parsed object is serialized again, so the caller receives plain Modbus bytes
            // without the MBAP header, encryption or CRC.
            setBody(modbusResponse!!.toByteArray().toResponseBody())
        }.build()
    }

}
