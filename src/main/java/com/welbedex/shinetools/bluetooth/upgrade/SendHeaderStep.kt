/*
 * Sends one request carrying the total upgrade data length and returns the replies as ParamBean
 * values through sendProgress, running UpgradePauseLambda before the send and retrying up to three
 * times on failure.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.core.DeviceManager
import com.welbedex.shinetools.modbusbox.DatalogApUtil
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import java.nio.ByteBuffer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry

internal class SendHeaderStep(
    private val bufferList: List<ByteBuffer>,
    private val viewModel: BluetoothUpgradeViewModel,
) {
    suspend operator fun invoke(value: Int): Flow<DatalogResponBean.ParamBean> {
        // Skips the first buffer: sizes 10, 512 and 300 give 812; array() counts each whole
        // backing array.
        val fileLength = bufferList.subList(1, bufferList.size).sumOf { it.array().size }
        val byteArray = DatalogApUtil.numberServerPro26Protocol7(
            38,
            DeviceManager.bleBean?.bleName, fileLength, fileLength, byteArrayOf()
        )
        return viewModel.model.sendByteArray(byteArray)
            .onStart(UpgradePauseLambda())
            .sendProgress(viewModel)
            .retry(3)
    }
}
