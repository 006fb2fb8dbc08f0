/*
 * Decides the next step after a connection check: continue when connected, otherwise reconnect,
 * prompting a device reset on every maxAttempt-th attempt.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf

import kotlin.jvm.internal.Ref

class RetryStatusLambda(private val attemptNum: Ref.LongRef, private val maxAttempt: Long, private val viewModel: BluetoothUpgradeDialogViewModel) {
    operator fun invoke(connected: Boolean): Flow<Boolean> {
        return if (connected) {
            flowOf(true)
        } else {
            // reconnect
            if (attemptNum.element != 0L && attemptNum.element % maxAttempt == 0L) {
                // every maxAttempt attempts, show the reset device dialog before reconnecting
                viewModel.showResetDeviceDialogFlow().flatMapConcat(ReconnectLambda(viewModel)::invoke)
            } else {
                // Example: with maxAttempt 3, attempts 3 and 6 show the dialog; attempts 0, 1, 2
                // and 4 reconnect directly here.
                viewModel.reConnectOld()
            }
        }
    }
}
