/*
 * Suspending callback that maps a device to the Boolean flow returned by
 * viewModel.model.reConnectOld().
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.clj.fastble.data.BleDevice
import kotlinx.coroutines.flow.Flow

/** 通过模型重连旧设备。 */
private class ReConnectOldAction(
    private val viewModel: BluetoothUpgradeDialogViewModel,
) : suspend (BleDevice) -> Flow<Boolean> {
    override suspend fun invoke(old: BleDevice): Flow<Boolean> =
        viewModel.model.reConnectOld()
}
