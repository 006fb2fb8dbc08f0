/*
 * Polls the device for upgrade progress until it reports exactly 100, then emits that value. Each
 * retry re-collects the whole upstream, so onStart posts CHECK_PROGRESS and waits one second
 * before every resend of the same request. The map step signals its outcome by throwing, and
 * retryWhen picks by exception type whether to poll again.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.core.DeviceManager
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil
import com.welbedex.shinetools.modbusbox.DatalogApUtil
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import com.welbedex.shinetools.socket2.LocalManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen

internal class CheckProgressStep(private val viewModel: BluetoothUpgradeViewModel) {

    suspend operator fun invoke(bean: DatalogResponBean.ParamBean): Flow<Int> {
        val byte =
            DatalogApUtil.sendMsg_blue19(
                25,
                DeviceManager.bleBean?.bleName, intArrayOf(101)
            )
        return viewModel.model.sendByteArray(byte)
            .onStart {
                viewModel.upgradeStatusEnum.postValue(UpgradeStatusEnum.CHECK_PROGRESS)
                delay(1000)
            }
            .map {
                val responBean = DataLogApDataParseUtil.paserData(
                    25,
                    DataLogApDataParseUtil.removePro(it)
                )
                // Only the entry numbered 101 is read; a reply without it throws
                // NumberFormatException and is polled again.
                val paramBean =
                    responBean.paramBeanList.firstOrNull { pBean -> pBean.num == 101 }
                LocalManager.i(BluetoothUpgradeViewModel.TAG, "upgrade():check progress,paramBean=$paramBean")
                paramBean?.let { progressBean ->
                    val progress = progressBean.value.toInt()
                    when {
                        // attempt counts every earlier retry, including progress polls, so an
                        // out-of-range value is retried only while fewer than three retries of any
                        // kind have happened; otherwise the flow fails.
                        progress > 100 -> throw IllegalArgumentException("Check for upgrade progress errors")

                        // E.g. 40 is posted to restartProgress, and the thrown
                        // NumberFormatException makes retryWhen resend after the one-second delay.
                        progress < 100 -> {
                            viewModel.restartProgress.postValue(progress)
                            throw NumberFormatException("continue")
                        }

                        else -> {
                            delay(2000)
                            viewModel.restartProgress.postValue(progress)
                            return@map progress
                        }
                    }
                } ?: throw NumberFormatException()
            }
            // NumberFormatException means "not finished yet" and keeps polling
            .retryWhen { cause, attempt ->
                cause is NumberFormatException || (cause is IllegalArgumentException && attempt < 3)
            }
    }
}
