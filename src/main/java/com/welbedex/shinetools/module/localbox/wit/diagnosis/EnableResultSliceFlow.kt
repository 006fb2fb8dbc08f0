/*
 * Wraps a ByteArray flow so that collecting it emits only the two-byte slice
 * EnableResultSliceCollector cuts from each reply.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnableResultSliceFlow(private val self: Flow<ByteArray>) : Flow<ByteArray> {
    override suspend fun collect(collector: FlowCollector<ByteArray>) =
        self.collect(EnableResultSliceCollector(collector))
}
