/*
 * Handles the reset-device dialog's answer: true starts a reconnect, and false aborts the flow by
 * throwing IllegalArgumentException("cancel").
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.Flow

internal class ResetDeviceRetry(
    private val viewModel: BluetoothUpgradeViewModel
) : suspend (Boolean) -> Flow<Boolean> {
    override suspend fun invoke(response: Boolean): Flow<Boolean> {
        return if (response) {
            viewModel.reConnectOld()
        } else throw IllegalArgumentException("cancel")
    }
}
