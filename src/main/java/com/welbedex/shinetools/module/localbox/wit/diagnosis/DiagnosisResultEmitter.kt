/*
 * Checks one reply pair's function byte against Fun0x04, then emits the pair's byte payload once
 * to the collector.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.welbedex.okgrowatt.code.Fun0x04
import kotlinx.coroutines.flow.FlowCollector

class DiagnosisResultEmitter(private val reply: Pair<Byte, ByteArray>) :
    suspend (FlowCollector<ByteArray>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ByteArray>) {
        if (reply.first != Fun0x04.code.toByte()) {
            // A mismatch fails the collection, and nothing is emitted.
            throw IllegalArgumentException(Fun0x04.errorCode.toString())
        }
        collector.emit(reply.second)
    }
}
