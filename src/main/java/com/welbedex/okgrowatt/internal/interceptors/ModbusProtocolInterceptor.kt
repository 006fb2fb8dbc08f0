/*
 * Passes the request through unchanged and re-parses the response bytes as the Modbus reply type
 * picked by the request's function code. A response without a body keeps a null body.
 */
package com.welbedex.okgrowatt.internal.interceptors

import com.welbedex.okgrowatt.core.Interceptor
import com.welbedex.okgrowatt.core.Response
import com.welbedex.okgrowatt.core.ResponseBody.Companion.toResponseBody
import com.welbedex.okgrowatt.internal.protocol.modbusUnpacking

class ModbusProtocolInterceptor : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val response = chain.proceed(request)

        val modbus = response.body?.bytes()?.let {
            // Only reached when the response has a body.
            val funCode = request.funCode!!
            it.modbusUnpacking(funCode)
        }

        return response.newBuilder().apply {
            setBody(modbus?.toByteArray()?.toResponseBody())
        }.build()
    }


}
