/*
 * Adapts any ProtocolBase to a RequestBody by serializing it with toByteArray when written and
 * handing the bytes to a byte-array body.
 */
package com.welbedex.okgrowatt.internal.request

import com.welbedex.okgrowatt.core.RequestBody
import com.welbedex.okgrowatt.internal.protocol.ProtocolBase
import okio.BufferedSink

class MBAPProtocolRequestBody(private val protocolBase: ProtocolBase) : RequestBody() {
    override fun writeTo(sink: BufferedSink) {
        protocolBase.toByteArray().toRequestBody().writeTo(sink)
    }
}
