/*
 * Turns a status into a flow: true becomes a single-value flow, and false starts the view model's
 * reConnectOld flow.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.retry

internal class ReConnectRetryAction(
    private val viewModel: BluetoothUpgradeViewModel
) : suspend (Boolean) -> Flow<Boolean> {
    override suspend fun invoke(status: Boolean): Flow<Boolean> {
        return if (status) {
            flowOf(true)
        } else {
            // retry(3) allows the first attempt plus up to three resubscriptions before the error
            // is passed on.
            viewModel.reConnectOld().retry(3)
        }
    }
}
