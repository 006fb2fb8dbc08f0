package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.welbedex.okgrowatt.code.Fun0x06
import kotlinx.coroutines.flow.FlowCollector

/**
 * Replies with any other function byte are dropped without error, so downstream may see nothing.
 */
class EnableResultFilterCollector(private val downstream: FlowCollector<Pair<Byte, ByteArray>>) : FlowCollector<Pair<Byte, ByteArray>> {
    override suspend fun emit(it: Pair<Byte, ByteArray>) {
        // pass on only replies to function 0x06, normal or error
        if (it.first == Fun0x06.code.toByte() || it.first == Fun0x06.errorCode) {
            downstream.emit(it)
        }
    }
}
