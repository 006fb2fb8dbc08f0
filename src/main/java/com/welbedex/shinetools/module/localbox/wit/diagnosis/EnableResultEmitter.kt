package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.welbedex.okgrowatt.code.Fun0x06
import kotlinx.coroutines.flow.FlowCollector

/**
 * DiagnosisResultEmitter's counterpart for the enable command's 0x06 replies: the frame passes on
 * once, any other function byte fails with the 0x06 error code as message.
 */
class EnableResultEmitter(private val reply: Pair<Byte, ByteArray>) :
    suspend (FlowCollector<ByteArray>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ByteArray>) {
        if (reply.first != Fun0x06.code.toByte()) {
            throw IllegalArgumentException(Fun0x06.errorCode.toString())
        }
        collector.emit(reply.second)
    }
}
