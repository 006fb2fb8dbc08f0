package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionStatusEmitter(private val viewModel: BluetoothUpgradeDialogViewModel) :
    suspend (FlowCollector<Boolean>) -> Unit {
    /**
     * Reads the connection state once for each collection, including every retry.
     */
    override suspend fun invoke(p1: FlowCollector<Boolean>) {
        p1.emit(viewModel.bleServer()!!.isConneted)
    }
}
