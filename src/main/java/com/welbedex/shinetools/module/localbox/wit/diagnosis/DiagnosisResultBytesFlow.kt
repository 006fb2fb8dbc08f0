package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts any upstream flow to a ByteArray flow through DiagnosisResultDataCollector (its payload bytes).
 */
class DiagnosisResultBytesFlow(private val self: Flow<*>) : Flow<ByteArray> {
    override suspend fun collect(collector: FlowCollector<ByteArray>) =
        self.collect(DiagnosisResultDataCollector(collector))
}
