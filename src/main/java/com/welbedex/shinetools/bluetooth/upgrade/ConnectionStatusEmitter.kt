/*
 * Flow body that emits the current connection flag once; the !! throws NullPointerException when
 * bleServer() returns null.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionStatusEmitter(private val viewModel: BluetoothUpgradeDialogViewModel) :
    suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        collector.emit(viewModel.bleServer()!!.isConneted)
    }
}
