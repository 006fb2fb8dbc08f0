/*
 * Builds the flow that closes an upgrade file transfer. It totals the sizes of the buffers after
 * the first and wraps that total in a 0x26 command via numberServerPro26Protocol7. It then chains
 * ConnectionStatusEmitter, ReconnectStep and SendBytesStep, so the command is sent only after the
 * link is confirmed or restored. Each reply is parsed, its first param bean is checked by
 * dataCode, and failures re-run the whole chain.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import android.util.Log
import com.welbedex.shinetools.R
import com.welbedex.shinetools.core.DeviceManager
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil
import com.welbedex.shinetools.modbusbox.DatalogApUtil
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen

internal class UpgradeFlowFactory(
    private val bufferList: List<ByteBuffer>,
    private val viewModel: BluetoothUpgradeDialogViewModel
) :
    suspend (Int) -> Flow<DatalogResponBean.ParamBean> {
    override suspend fun invoke(progress: Int): Flow<DatalogResponBean.ParamBean> {
        var tmpSize = 0
        // Element 0 is skipped, so bufferList needs at least one buffer or subList throws; array()
        // counts whole backing arrays, so buffers of 1024, 512 and 300 bytes give tmpSize 812.
        bufferList.subList(1, bufferList.size).forEach {
            tmpSize += it.array().size
        }
        val byteArray =
            DatalogApUtil.numberServerPro26Protocol7(
                0x26.toByte(),
                DeviceManager.bleBean?.bleName,
                tmpSize,
                tmpSize,
                byteArrayOf()
            )
        // Check the connection, reconnect if needed, then send the "file sent" command
        val byteFlow = flow(ConnectionStatusEmitter(viewModel))
            .flatMapConcat(ReconnectStep(viewModel))
            .flatMapConcat(SendBytesStep(viewModel, byteArray))
            .onStart { }

        return byteFlow.map { value ->
            val bean =
                DataLogApDataParseUtil.parserfun0x26Protocol7(
                    DataLogApDataParseUtil.removePro(
                        value
                    )
                ).getParamBeanList()[0]
            Log.e(
                BluetoothUpgradeDialogViewModel.TAG,
                "upgrade()-文件下发完成设置:paramBean=$bean"
            )
            // Only dataCode 0 passes the bean downstream; every other code throws a localized
            // error, which reaches retryWhen below.
            when (bean.dataCode) {
                0 -> {
                    bean
                }

                1 -> {
                    //数据包接收异常
                    throw IllegalArgumentException(viewModel.getString(R.string.shineWiLan_x2_upgrade_receive_exception))
                }

                2 -> {
                    //数据包校验异常
                    throw IllegalArgumentException(viewModel.getString(R.string.shineWiLan_x2_upgrade_check_exception))
                }

                else -> {
                    //其他异常
                    throw IllegalArgumentException(viewModel.getString(R.string.shineWiLan_x2_upgrade_other_exception))
                }
            }
        }.retryWhen { cause, attempt ->
            cause.printStackTrace()
            // Both branches return attempt < 5, so any failure is retried, including the dataCode
            // errors and a missing BLE server. Attempts 0 to 4 re-collect byteFlow, re-checking
            // the link and resending the command, and the sixth failure propagates.
            if (cause is CancellationException
                && (cause.message == "socket close" || cause.message == "broken pipe")
                && attempt < 5
            ) {
                true
            } else {
                attempt < 5
            }
        }
    }
}
