/*
 * Terminal collector for an Int flow that logs success and marks the upgrade status as SUCCESS.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.socket2.LocalManager
import kotlinx.coroutines.flow.FlowCollector

/** 收集上游结果，记录日志并标记升级成功。 */
private class UpgradeSuccessCollector(private val viewModel: BluetoothUpgradeDialogViewModel) : FlowCollector<Int> {
    /**
     * The emitted value is ignored, so any value is treated as success.
     */
    override suspend fun emit(value: Int) {
        LocalManager.i(BluetoothUpgradeDialogViewModel.TAG, "upgrade():success")
        // This runs on every emission, so an upstream that emits twice posts SUCCESS twice.
        viewModel.upgradeStatusEnum.postValue(UpgradeStatusEnum.SUCCESS)
    }
}
