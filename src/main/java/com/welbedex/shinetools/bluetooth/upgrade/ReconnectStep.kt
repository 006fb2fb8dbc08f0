/*
 * flatMapConcat step: a connected link yields a single true, while a disconnected one returns the
 * model's reConnectOld flow unchanged.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class ReconnectStep(private val viewModel: BluetoothUpgradeDialogViewModel) :
    suspend (Boolean) -> Flow<Boolean> {
    override suspend fun invoke(connected: Boolean): Flow<Boolean> {
        return if (connected) {
            flowOf(true)
        } else {
            viewModel.model.reConnectOld()
        }
    }
}
