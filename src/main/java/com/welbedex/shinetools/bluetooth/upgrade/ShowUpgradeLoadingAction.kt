/*
 * Flow-builder step that opens the upgrade loading dialog through the view model.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.flow.FlowCollector

/** 打开升级进度框。 */
private class ShowUpgradeLoadingAction(
    private val viewModel: BluetoothUpgradeDialogViewModel,
    private val fragmentManager: FragmentManager,
) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        // The collector is never emitted to, so a flow built from this step completes with no
        // values once this call returns.
        viewModel.showLoading(fragmentManager)
    }
}
