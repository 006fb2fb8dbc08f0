/*
 * Wraps a ByteArray flow so that collecting it sends each reply through EnableResultMapCollector
 * with this view model, which yields function-byte and reply pairs.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnableResultMapFlow(private val self: Flow<ByteArray>, private val viewModel: DiagnosisViewModel) : Flow<Pair<Byte, ByteArray>> {
    override suspend fun collect(collector: FlowCollector<Pair<Byte, ByteArray>>) =
        self.collect(EnableResultMapCollector(collector, viewModel))
}
