/*
 * Wraps a Boolean flow so that collecting it calls the diagnosis once for each source value and
 * emits Unit each time; nothing is sent until collection starts.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectAndEnableFlow(
    private val source: Flow<Boolean>,
    private val viewModel: DiagnosisViewModel,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(
            ConnectAndEnableCollector<Boolean>(
                collector = collector,
                viewModel = viewModel,
            ),
        )
    }
}
