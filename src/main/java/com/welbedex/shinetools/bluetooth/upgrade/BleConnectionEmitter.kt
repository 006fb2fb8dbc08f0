/*
 * Emits once per collection the view model's BleService connection flag; UpgradePipeline uses it
 * as the flow builder block that starts the upload.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.bluetooth.BleService
import kotlinx.coroutines.flow.FlowCollector

class BleConnectionEmitter(private val model: BluetoothUpgradeDialogViewModel) : suspend (FlowCollector<Boolean>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        val isConnected = (model.bleServer() as BleService).isConneted
        collector.emit(isConnected)
    }
}
