package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import com.welbedex.shinetools.socket2.LocalManager
import kotlinx.coroutines.flow.FlowCollector

class FirstFrameCollector<T>(
    private val downstream: FlowCollector<DatalogResponBean.ParamBean>
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        val responBean = DataLogApDataParseUtil.parserfun0x26Protocol7(
            DataLogApDataParseUtil.removePro(value as ByteArray)
        )
        // Index 0 is read before the status check, so an empty list throws
        // IndexOutOfBoundsException, not IllegalArgumentException.
        val paramBean = responBean.paramBeanList[0]
        LocalManager.i(BluetoothUpgradeViewModel.TAG, "upgrade()-postFirstFrameOfFile:paramBean=$paramBean")
        // A non-zero status throws so that the retry(3) in FirstFrameSender resends this frame.
        if (responBean.statusCode != 0) {
            throw IllegalArgumentException("文件第一帧下发失败")
        }
        downstream.emit(paramBean)
    }

}
