/*
 * Sends the first frame of a file transfer and exposes the parsed reply as a flow. The first
 * buffer is the payload, and the frame also carries the combined size of all the other buffers.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.core.DeviceManager
import com.welbedex.shinetools.modbusbox.DatalogApUtil
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retry
import java.nio.ByteBuffer

/**
 * 第一帧文件数据下发
 */
internal class FirstFrameSender(
    private val bufferList: List<ByteBuffer>, private val viewModel: BluetoothUpgradeViewModel
) : suspend (DatalogResponBean) -> Flow<DatalogResponBean.ParamBean> {
    /**
     * The frame bytes are built and posted once, when invoke runs; retry(3) re-collects that same
     * upstream flow up to three more times on failure.
     */
    override suspend fun invoke(params: DatalogResponBean): Flow<DatalogResponBean.ParamBean> =
        FirstFrameFlowMap(viewModel.model.postFirstFrameOfFile(firstFrameSendData())).retry(3)

    /**
     * 第一帧数据集合
     */
    private fun firstFrameSendData(): ByteArray {
        var totalLength = 0
        // Buffer 0 is left out. For example, buffers of 1024, 1024 and 512 bytes give 1536. The
        // sizes come from the backing arrays, not from remaining(), and an empty list throws here.
        for (buffer in bufferList.subList(1, bufferList.size)) {
            totalLength += buffer.array().size
        }
        return DatalogApUtil.numberServerPro26Protocol7(
            0x26.toByte(),
            DeviceManager.getBleBean()?.bleName, totalLength, 0,
            bufferList[0].array()
        )
    }
}
