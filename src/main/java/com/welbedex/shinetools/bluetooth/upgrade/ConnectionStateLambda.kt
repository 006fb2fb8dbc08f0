/*
 * Emits, once, whether the view model's BLE service reports itself connected; the cast requires
 * bleServer() to return a BleService.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.bluetooth.BleService

import kotlinx.coroutines.flow.FlowCollector

class ConnectionStateLambda(private val viewModel: BluetoothUpgradeDialogViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<Boolean>,
    ) {
        collector.emit((viewModel.bleServer() as BleService).isConneted)
    }
}
