/*
 * Turns the view model's auto-dismiss dialog flow, created with a 30000L argument, into the
 * returned Flow of Int.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import kotlinx.coroutines.flow.Flow

/**
 * 收集自动关闭信号
 */
internal suspend fun BluetoothUpgradeDialogViewModel.autoDismissCollect(bean: DatalogResponBean.ParamBean): Flow<Int> {
    return showAutoDismissDialogFlow(30000L).collectLast()
}
