package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.Flow

/**
 * Reconnects when true, otherwise aborts with a cancel error.
 */
class ReconnectLambda(private val viewModel: BluetoothUpgradeDialogViewModel) { 
    operator fun invoke(reconnect: Boolean): Flow<Boolean> {
        return if (reconnect) {
            viewModel.reConnectOld()
        } else {
            // Thrown while building the flow, so it ends the enclosing flatMapConcat chain.
            throw IllegalArgumentException("cancel")
        }
    }
}
