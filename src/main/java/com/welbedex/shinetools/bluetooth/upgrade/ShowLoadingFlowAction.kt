/*
 * Flow body that asks the view model to show its loading state and emits no value to the
 * collector.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.FlowCollector

internal class ShowLoadingFlowAction(
    private val viewModel: BluetoothUpgradeViewModel
) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        viewModel.showLoading("")
    }
}
