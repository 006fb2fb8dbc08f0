/*
 * Handles an error thrown by an Int flow by hiding the view model's loading indicator.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.FlowCollector

/** 收到 Throwable 时隐藏加载框，委托给 [BluetoothUpgradeDialogViewModel.hideLoading]。 */
private class UpgradeCatchHandler(private val viewModel: BluetoothUpgradeDialogViewModel) {
    /** 隐藏加载框。 */
    suspend operator fun invoke(
        collector: FlowCollector<Int>,
        e: Throwable
    ) {
        // The collector and error go unused, so nothing is emitted downstream and the error itself
        // is not logged here.
        viewModel.hideLoading()
    }
}
