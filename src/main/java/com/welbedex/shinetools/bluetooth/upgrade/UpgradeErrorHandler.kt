/*
 * Reports a failed upgrade: it logs the throwable, posts the ERROR status, then opens a fail
 * dialog whose content depends on the exception type.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.bluetooth.upgrade.exception.BluetoothCheckUpgradeProgressException
import com.welbedex.shinetools.socket2.LocalManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理升级过程中的异常
 */
internal suspend fun BluetoothUpgradeDialogViewModel.handleUpgradeError(
    collector: FlowCollector<Int>,
    e: Throwable
) {
    e.printStackTrace()
    LocalManager.e(BluetoothUpgradeDialogViewModel.TAG, "upgrade():catch=${e}")
    //升级状态为升级失败的状态
    this@handleUpgradeError.upgradeStatusEnum.postValue(UpgradeStatusEnum.ERROR)
    // A progress-check failure carries its progress value, so the dialog receives that value as
    // status instead of a message.
    if (e is BluetoothCheckUpgradeProgressException) {
        showFailDialog(status = e.progress)//升级进度校验错误
    } else {
        showFailDialog(e.message)//其他升级错误
    }
}
