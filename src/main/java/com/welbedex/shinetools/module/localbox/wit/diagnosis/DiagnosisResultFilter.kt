/*
 * Passes on only the (code, frame) pairs whose code is Fun0x04's function code or its error code,
 * and drops every other reply.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DiagnosisResultFilter(
    private val source: Flow<Pair<Byte, ByteArray>>,
) : Flow<Pair<Byte, ByteArray>> {
    override suspend fun collect(collector: FlowCollector<Pair<Byte, ByteArray>>) {
        source.collect(DiagnosisResultFilterCollector(collector = collector))
    }
}
