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

/**
 * 设置文件类型，等待回包
 */
internal class UpgradeFileFlow(
    private val model: BluetoothUpgradeDialogViewModel,
    private val file: File
) {

    operator fun invoke(buffers: List<ByteBuffer>): Flow<DatalogResponBean> {
        val ute =
            if (model.isDiff.value == true) UpgradeTypeEnum.DIFF else UpgradeTypeEnum.FULL
        val fileType = BluetoothUpgradeManager.upgradeFileType(file.absolutePath)
        // Type string is the upgrade enum ordinal, then "#type", then the file type passed through
        // twoDigital().
        val dataType = "${ute.ordinal}#type${fileType.twoDigital()}"

        val datalogAPSetParams: MutableList<DatalogAPSetParam> = mutableListOf()

        val datalogAPSetParam = DatalogAPSetParam()
        // Parameter 80 must match the paramNum checked in the reply below.
        datalogAPSetParam.paramnum = 80
        datalogAPSetParam.length = dataType.length
        datalogAPSetParam.value = dataType
        datalogAPSetParams.add(datalogAPSetParam)

        LocalManager.e(
            BluetoothUpgradeDialogViewModel.TAG,
            "upgrade():datalogAPSetParam=${datalogAPSetParam},bleName=${DeviceManager.getBleBean()?.bleName},file=${file.absolutePath},currentUploadFileIndex=${model.currentUploadFileIndex.value}"
        )

        // Built once, so every retry resends the same bytes.
        val bytes = DatalogApUtil.sendMsg_bt18(
            0x18.toByte(),
            DeviceManager.getBleBean()?.bleName,
            datalogAPSetParams
        )
        return flow {
            // retryWhen re-collects from here, so each retry checks the connection again.
            emit((model.bleServer.invoke() as BleService).isConneted)
        }.flatMapConcat {
            if (it) {
                flowOf(true)
            } else {
                // A failed reconnect is retried up to 3 more times before the error reaches
                // retryWhen.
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
            // Only a zero status that echoes parameter 80 counts as success; anything else throws
            // and is retried.
            if (datalogResponBean.statusCode == 0 && datalogResponBean.paramNum == 80) {
                datalogResponBean
            } else {
                throw IllegalArgumentException("设置文件类型失败")
            }
        }.retryWhen { cause, attempt ->
            cause.printStackTrace()
            // Every failure, socket close and broken pipe included, is retried while attempt < 5,
            // so there are at most six tries.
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
