/*
 * Reacts to restart progress during an upgrade: for each value it logs the value, disconnects
 * every Bluetooth device and calls the model's toManual.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.clj.fastble.BleManager
import com.welbedex.shinetools.socket2.LocalManager
import kotlinx.coroutines.flow.FlowCollector

internal class UpgradeRestartCollector(private val model: BluetoothUpgradeViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        LocalManager.i(BluetoothUpgradeViewModel.TAG, "upgrade():restartProgress=${value}")
        BleManager.getInstance().disconnectAllDevice()
        model.toManual()
    }
}
