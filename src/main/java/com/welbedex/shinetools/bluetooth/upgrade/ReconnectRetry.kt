/*
 * Chooses the next step after a connection check. True passes straight through. Otherwise, the
 * shared attempt counter picks between a plain reconnect and first asking the user to reset the
 * device.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlin.jvm.internal.Ref

/**
 * 重连处理
 */
internal class ReconnectRetry(
    private val attemptNum: Ref.LongRef, private val maxAttempt: Long,
    private val viewModel: BluetoothUpgradeViewModel
) : suspend (Boolean) -> Flow<Boolean> {
    override suspend fun invoke(response: Boolean): Flow<Boolean> {
        if (response) return flowOf(true)
        // With maxAttempt 3, counts 3, 6 and 9 show the reset dialog, and a count of 0 never does.
        return if (attemptNum.element != 0L && attemptNum.element % maxAttempt == 0L) {
            viewModel.showResetDeviceDialogFlow().flatMapConcat(ResetDeviceRetry(viewModel))
        } else {
            viewModel.reConnectOld()
        }
    }
}
