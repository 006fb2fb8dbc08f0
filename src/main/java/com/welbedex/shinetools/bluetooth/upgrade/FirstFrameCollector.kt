package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import com.welbedex.shinetools.socket2.LocalManager

import kotlinx.coroutines.flow.FlowCollector

/**
 * tag names the view model in the log: BluetoothUpgradeDialogViewModel's by default, or
 * BluetoothUpgradeViewModel.TAG for the upgrade screen.
 */
class FirstFrameCollector<T>(
    private val downstream: FlowCollector<DatalogResponBean.ParamBean>,
    private val tag: String = BluetoothUpgradeDialogViewModel.TAG,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException unless the upstream emits ByteArray, which
        // FirstFrameFlow guarantees.
        val bean = DataLogApDataParseUtil.parserfun0x26Protocol7(DataLogApDataParseUtil.removePro(value as ByteArray))
        // An empty paramBeanList throws here before the status is checked.
        val paramBean = bean.paramBeanList[0]
        LocalManager.i(tag, "upgrade()-postFirstFrameOfFile:paramBean=$paramBean")
                if (bean.statusCode == 0) {
                    downstream.emit(paramBean)
                } else {
                    // Throwing fails collection, letting the retry around FirstFrameFlow resend
                    // the frame (the retry(3) in FirstFrameSender).
                    throw IllegalArgumentException("文件第一帧下发失败")
                }

    }

}
