/*
 * Emits exactly one Boolean when collected: whether the view model's BLE server, cast to
 * BleService, reports itself connected at that moment.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.bluetooth.BleService
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionStateEmitter(
    private val viewModel: BluetoothUpgradeViewModel
) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        val isSuccess = (viewModel.bleServer() as BleService).isConneted
        collector.emit(isSuccess)
    }
}
