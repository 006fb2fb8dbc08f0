package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.bluetooth.upgrade.exception.BluetoothCheckUpgradeProgressException
import com.welbedex.shinetools.core.DeviceManager
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil
import com.welbedex.shinetools.modbusbox.DatalogApUtil
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import com.welbedex.shinetools.socket2.LocalManager
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen

/**
 * 蓝牙远程升级
 *
 * 将升级文件分包发送，随后查询升级进度（参数101），并将进度映射到90-100区间
 */
internal suspend fun BluetoothUpgradeDialogViewModel.upgradeFileFlow(file: File): Flow<DatalogResponBean.ParamBean> {
    // Split once, so every stage below works on the same chunk list.
    val chunkList = BluetoothUpgradeManager.splitFile(file)
    return flow {
        chunkBlock(chunkList)
    }.flatMapConcat {
        sendChunkBlock(file)
    }.flatMapConcat {
        chunkStatusBlock(chunkList)
    }.flatMapConcat {
        chunkAckBlock(chunkList)
    }.flatMapConcat {
        chunkWaitBlock(chunkList)
    }.flatMapConcat {
        val upgradeStatusData = DatalogApUtil.sendMsg_blue19(
            25,
            DeviceManager.getBleBean()?.bleName,
            intArrayOf(101)
        )//查询升级进度的指令
        // Only this query chain is retried: chunks are not resent, and each poll reuses the same
        // query bytes built above.
        flow { statusBlock(this) }
            .flatMapConcat { statusCheckBlock(this) }
            .flatMapConcat { statusSendBlock(this, upgradeStatusData) }
            .onStart { statusStartBlock(this) }
            .map {
                val paramList = DataLogApDataParseUtil.paserData(
                    25, DataLogApDataParseUtil.removePro(it)
                ).paramBeanList
                val paramBean = paramList.firstOrNull { paramBean -> paramBean.num == 101 }
                LocalManager.e(BluetoothUpgradeDialogViewModel.TAG, "upgrade():check progress,paramBean=${paramBean}")
                paramBean?.let {
                    val progress = it.value.toInt()
                    when {
                        progress > 100 -> {
                            //请注意，此错误信息不应展示给用户
                            throw BluetoothCheckUpgradeProgressException(
                                progress,
                                "Check for upgrade progress errors（${progress}）"
                            )
                        }

                        progress < 100 -> {
                            // 映射进度到90-100区间
                            val mappedProgress = 90 +
                                    (progress * 0.100000024f).toInt()
                            //最后整体提交进度
                            this.progress.postValue(mappedProgress)
                            // Signals "not finished yet" so that retryWhen polls again.
                            throw NumberFormatException("continue")
                        }

                        else -> {
                            //升级完成，延迟后再提交最终进度
                            delay(2000L)
                            // Progress 100 maps to 90 + 10 = 100.
                            val mappedProgress = 90 +
                                    (progress * 0.100000024f).toInt()
                            this.progress.postValue(mappedProgress)
                        }
                    }
                }//end paramBean.let
                // A reply without parameter 101 is polled again like an unfinished one.
                paramBean ?: throw NumberFormatException()
            }.retryWhen { cause, attempt ->
                cause.printStackTrace()
                // 连接断开或进度未完成时重试，其他异常最多重试5次
                if (cause is CancellationException &&
                    (cause.message == "socket close" || cause.message == "broken pipe") &&
                    attempt < 5
                ) {
                    true
                } else if (cause is NumberFormatException) {
                    // No attempt limit here, so polling goes on until progress reaches 100 or
                    // another error occurs.
                    true
                } else {
                    // attempt counts every earlier retry, polling ones included, so other errors
                    // (such as progress above 100) retry only while that total is below 5.
                    attempt < 5
                }
            }

    }
}
