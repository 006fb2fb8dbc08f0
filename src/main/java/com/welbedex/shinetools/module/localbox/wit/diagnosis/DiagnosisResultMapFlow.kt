/*
 * Turns a flow of raw frames into a flow of (code, frame) pairs by collecting the source through
 * DiagnosisResultMapCollector, so one frame that is too short ends the whole collection with
 * IllegalArgumentException.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DiagnosisResultMapFlow(
    private val source: Flow<ByteArray>,
    private val viewModel: DiagnosisViewModel,
) : Flow<Pair<Byte, ByteArray>> {
    override suspend fun collect(collector: FlowCollector<Pair<Byte, ByteArray>>) {
        source.collect(
            DiagnosisResultMapCollector<ByteArray>(
                collector = collector,
                viewModel = viewModel,
            ),
        )
    }
}
