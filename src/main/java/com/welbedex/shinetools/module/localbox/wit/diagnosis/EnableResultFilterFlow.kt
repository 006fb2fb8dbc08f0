/*
 * Wraps a reply-pair flow so that collection passes on only pairs whose function byte is Fun0x06's
 * code or error code.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnableResultFilterFlow(private val self: Flow<Pair<Byte, ByteArray>>) : Flow<Pair<Byte, ByteArray>> {
    override suspend fun collect(collector: FlowCollector<Pair<Byte, ByteArray>>) =
        self.collect(EnableResultFilterCollector(collector))
}
