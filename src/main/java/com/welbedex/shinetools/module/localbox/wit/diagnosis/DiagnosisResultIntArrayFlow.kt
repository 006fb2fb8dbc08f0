/*
 * Wraps a ByteArray flow so that collecting it runs each element through
 * DiagnosisResultIntArrayCollector and yields parsed IntArrays.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DiagnosisResultIntArrayFlow(private val self: Flow<ByteArray>) : Flow<IntArray> {
    override suspend fun collect(collector: FlowCollector<IntArray>) =
        self.collect(DiagnosisResultIntArrayCollector(collector))
}
