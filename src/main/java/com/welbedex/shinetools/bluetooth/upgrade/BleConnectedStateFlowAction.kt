/*
 * Flow body that emits the view model's current BLE connection flag once.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.FlowCollector

internal class BleConnectedStateFlowAction(
    private val viewModel: BluetoothUpgradeViewModel
) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        collector.emit(
            viewModel.run {
                // A null result from bleServer throws NullPointerException into the collecting
                // flow.
                bleServer.invoke()
            }!!.isConneted
        )
    }
}
