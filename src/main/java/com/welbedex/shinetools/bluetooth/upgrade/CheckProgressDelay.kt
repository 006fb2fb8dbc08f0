/*
 * Used as a flow body: posts the check-progress status, then suspends five seconds without
 * emitting any value to the collector.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class CheckProgressDelay(
    private val viewModel: BluetoothUpgradeDialogViewModel
) : suspend (FlowCollector<ByteArray>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ByteArray>) {
        viewModel.upgradeStatusEnum.postValue(UpgradeStatusEnum.CHECK_PROGRESS)
        delay(5000)
    }
}
