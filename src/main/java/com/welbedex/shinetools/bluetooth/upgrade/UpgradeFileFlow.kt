/*
 * Drives a Bluetooth firmware upgrade as a chain of flows: the file is split into chunks, the file
 * type is set on the device, the chunks pass through further stages, and the device is then polled
 * for progress. UpgradeFileFlow builds the set-type command once, makes sure the BLE service is
 * connected, sends the command and accepts only a reply with status 0 for parameter 80. The
 * extension function passes the chunk list through each stage with flatMapConcat, so a stage
 * starts only after the previous one emits. Progress is posted to the view model mapped into the
 * 90 to 100 range.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.bluetooth.BleService
import com.welbedex.shinetools.core.DeviceManager
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil
import com.welbedex.shinetools.modbusbox.DatalogApUtil
import com.welbedex.shinetools.modbusbox.bean.DatalogAPSetParam
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import com.welbedex.shinetools.socket2.LocalManager
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.retryWhen
import com.welbedex.shinetools.bluetooth.upgrade.exception.BluetoothCheckUpgradeProgressException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onStart

/**
 * 设置文件类型，等待回包
 */
internal class UpgradeFileFlow(
    private val model: BluetoothUpgradeDialogViewModel,
    private val file: File
) {

    operator fun invoke(buffers: List<ByteBuffer>): Flow<DatalogResponBean> {
        // Only an isDiff value of exactly true selects DIFF; false or null falls back to FULL.
        val upgradeType =
            if (model.isDiff.value == true) UpgradeTypeEnum.DIFF else UpgradeTypeEnum.FULL
        val fileType = BluetoothUpgradeManager.upgradeFileType(file.absolutePath)
        // The payload is the upgrade type's ordinal, then "#type", then the file type formatted by
        // twoDigital, so reordering the UpgradeTypeEnum constants changes what the device
        // receives.
        val dataType = "${upgradeType.ordinal}#type${fileType.twoDigital()}"

        val datalogAPSetParams: MutableList<DatalogAPSetParam> = mutableListOf()

        val datalogAPSetParam = DatalogAPSetParam()
        // Parameter 80 must match the paramNum check on the reply below; length is the payload's
        // character count.
        datalogAPSetParam.paramnum = 80
        datalogAPSetParam.length = dataType.length
        datalogAPSetParam.value = dataType
        datalogAPSetParams.add(datalogAPSetParam)

        LocalManager.e(
            BluetoothUpgradeDialogViewModel.TAG,
            "upgrade():datalogAPSetParam=${datalogAPSetParam},bleName=${DeviceManager.getBleBean()?.bleName},file=${file.absolutePath},currentUploadFileIndex=${model.currentUploadFileIndex.value}"
        )

        // The command bytes are built once, before collection, so every retry resends the same
        // bytes.
        val bytes = DatalogApUtil.sendMsg_bt18(
            0x18.toByte(),
            DeviceManager.getBleBean()?.bleName,
            datalogAPSetParams
        )
        // Nothing runs until the flow is collected, and each retry re-reads the connection state.
        return flow {
            emit((model.bleServer.invoke() as BleService).isConneted)
        }.flatMapConcat {
            if (it) {
                flowOf(true)
            } else {
                // When disconnected, reconnectOld is retried up to three more times before its
                // error reaches the retryWhen below.
                model.reConnectOld().retry(3)
            }
        }.flatMapConcat {
            model.model.postFileType(bytes)
        }.map {
            val datalogResponBean = DataLogApDataParseUtil.parserfun0x18_03(
                DataLogApDataParseUtil.removePro(it)
            )
            LocalManager.e(
                BluetoothUpgradeDialogViewModel.TAG,
                "upgrade():datalogResponBean=${datalogResponBean}"
            )
            // Any other status or parameter number throws, and retryWhen treats this like a
            // transport error.
            if (datalogResponBean.statusCode == 0 && datalogResponBean.paramNum == 80) {
                datalogResponBean
            } else {
                throw IllegalArgumentException("设置文件类型失败")
            }
        }.retryWhen { cause, attempt ->
            cause.printStackTrace()
            // Both branches give the same result: retry while attempt is below 5, so at most six
            // runs in total before the last error propagates.
            if (cause is CancellationException && (cause.message == "socket close" || cause.message == "broken pipe")) {
                attempt < 5
            } else {
                if (attempt < 5) {
                    true
                } else {
                    false
                }
            }
        }
    }
}

/**
 * 蓝牙远程升级
 *
 * 将升级文件分包发送，随后查询升级进度（参数101），并将进度映射到90-100区间
 */
internal suspend fun BluetoothUpgradeDialogViewModel.upgradeFileFlow(file: File): Flow<DatalogResponBean.ParamBean> {
    // The file is split once, eagerly, when the function is called; every stage receives this same
    // chunk list.
    val chunkList = BluetoothUpgradeManager.splitFile(file)
    return flow {
        UpgradeBufferListFlow(chunkList)(this)
    }.flatMapConcat {
        UpgradeFileFlow(this, file)(it)
    }.flatMapConcat {
        FirstFrameRetryLambda(chunkList, this)(it)
    }.flatMapConcat {
        UpgradePipeline(chunkList, this)(it)
    }.flatMapConcat {
        UpgradeFlowFactory(chunkList, this)(it)
    }.flatMapConcat {
        // The progress query asks for parameter 101 with code 25 and is built once, so every poll
        // resends the same bytes.
        val upgradeStatusData = DatalogApUtil.sendMsg_blue19(
            25,
            DeviceManager.getBleBean()?.bleName,
            intArrayOf(101)
        )//查询升级进度的指令
        // Each run checks the connection, reconnects if needed and sends the query; onStart runs
        // CheckProgressDelay before every run, including retries.
        flow { ConnectionStateLambda(this@upgradeFileFlow)(this) }
            .flatMapConcat { ReconnectFlowSelector(this)(it) }
            .flatMapConcat { SendUpgradeBytesLambda(this, upgradeStatusData)(it) }
            .onStart { CheckProgressDelay(this@upgradeFileFlow)(this) }
            .map {
                val paramList = DataLogApDataParseUtil.paserData(
                    25, DataLogApDataParseUtil.removePro(it)
                ).paramBeanList
                // Only parameter 101 is used; if it is missing, the null check below throws
                // NumberFormatException, which keeps polling.
                val paramBean = paramList.firstOrNull { paramBean -> paramBean.num == 101 }
                LocalManager.e(BluetoothUpgradeDialogViewModel.TAG, "upgrade():check progress,paramBean=${paramBean}")
                paramBean?.let {
                    val progress = it.value.toInt()
                    when {
                        // A value above 100 throws an exception that retryWhen retries only while
                        // attempt is below 5.
                        progress > 100 -> {
                            //请注意，此错误信息不应展示给用户
                            throw BluetoothCheckUpgradeProgressException(
                                progress,
                                "Check for upgrade progress errors（${progress}）"
                            )
                        }

                        // Below 100 the mapped value is posted and NumberFormatException is thrown
                        // so polling continues; e.g. 50 gives 90 + (5.0000012).toInt() = 95.
                        progress < 100 -> {
                            // 映射进度到90-100区间
                            val mappedProgress = 90 +
                                    (progress * 0.100000024f).toInt()
                            //最后整体提交进度
                            this.progress.postValue(mappedProgress)
                            throw NumberFormatException("continue")
                        }

                        else -> {
                            //升级完成，延迟后再提交最终进度
                            delay(2000L)
                            // At exactly 100 the factor gives 10.0000024, truncated to 10, so the
                            // final posted value is 100.
                            val mappedProgress = 90 +
                                    (progress * 0.100000024f).toInt()
                            this.progress.postValue(mappedProgress)
                        }
                    }
                }//end paramBean.let
                // On success the matched paramBean is emitted, which ends the polling.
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
                    // NumberFormatException, which signals progress below 100 or a missing
                    // parameter, is retried with no limit, so polling runs until 100, another
                    // error or cancellation.
                    true
                } else {
                    // attempt counts every retry, including progress polls, so after five polls
                    // any other error, even a socket close, ends the flow at once.
                    attempt < 5
                }
            }

    }
}
