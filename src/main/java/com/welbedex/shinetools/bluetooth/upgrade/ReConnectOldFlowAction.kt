/*
 * Maps a BLE device to the reconnect flow that the view model's model returns from reConnectOld.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.clj.fastble.data.BleDevice
import kotlinx.coroutines.flow.Flow

internal class ReConnectOldFlowAction(
    private val viewModel: BluetoothUpgradeViewModel
) : suspend (BleDevice) -> Flow<Boolean> {
    override suspend fun invoke(bleDevice: BleDevice): Flow<Boolean> {
        return viewModel.model.reConnectOld()
    }
}
