/*
 * Maps a connection flag to a Boolean flow: a connected link yields a single true, otherwise the
 * inner model's reConnectOld flow.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ReconnectFlowSelector(private val model: BluetoothUpgradeDialogViewModel) : suspend (Boolean) -> Flow<Boolean> {

    override suspend fun invoke(connected: Boolean): Flow<Boolean> {
        return if (connected) flowOf(true) else model.model.reConnectOld()
    }
}
