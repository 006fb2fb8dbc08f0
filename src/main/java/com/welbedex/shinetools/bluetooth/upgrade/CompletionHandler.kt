/*
 * Runs when an upgrade flow completes: a non-null throwable is logged and sets the status to
 * ERROR, and loading is hidden whether or not it failed.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.socket2.LocalManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * 例外処理
 */
internal class CompletionHandler(private val viewModel: BluetoothUpgradeViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Int>, e: Throwable?) {
        e?.let {
            LocalManager.e(BluetoothUpgradeViewModel.TAG, "upgrade():onCompletion=$it")
            viewModel.upgradeStatusEnum.postValue(UpgradeStatusEnum.ERROR)
        }
        viewModel.hideLoading()
    }
}
