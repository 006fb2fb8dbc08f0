/*
 * Suspends five seconds, then hides loading and marks the upgrade as in progress.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class DelayStatusLambda(private val viewModel: BluetoothUpgradeDialogViewModel) {
   /**
    * Emits nothing, so the flow finishes empty after the status update.
    */
   suspend operator fun invoke(collector: FlowCollector<Triple<Int, Int, Int>>) {
                delay(5 * 1000)
                viewModel.hideLoading()
                viewModel.upgradeStatusEnum.postValue(UpgradeStatusEnum.DURING_UPGRADE)
    }

}
