/*
 * Calls viewModel.model.diagnosis() for each Boolean it receives, true or false, and then passes
 * Unit downstream.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectAndEnableCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val viewModel: DiagnosisViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as Boolean
        viewModel.model.diagnosis()
        collector.emit(Unit)
    }
}
