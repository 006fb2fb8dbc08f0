/*
 * Builds the 0x26 first-frame packet from an upgrade file split into buffers and sends it with
 * retries.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.core.DeviceManager
import com.welbedex.shinetools.modbusbox.DatalogApUtil
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean

import java.nio.ByteBuffer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retry

class FirstFrameRetryLambda(val bufferList: List<ByteBuffer>, val viewModel: BluetoothUpgradeDialogViewModel) {
    operator fun invoke(bean: DatalogResponBean): Flow<DatalogResponBean.ParamBean> {
        // Needs at least one buffer; e.g. buffers of 100, 200 and 50 bytes give total 250.
        var total = 0
        for (buffer in bufferList.subList(1, bufferList.size)) {  // total size of every buffer after the first frame
            total += buffer.array().size
        }

        val firstFrameOfFileArray = DatalogApUtil.numberServerPro26Protocol7(0x26.toByte(), DeviceManager.getBleBean()?.bleName, total, 0, bufferList[0].array())

        // retry(3) re-collects up to three more times after FirstFrameCollector throws.
        return FirstFrameFlow(viewModel.model.postFirstFrameOfFile(firstFrameOfFileArray)).retry(3)
    }
}
