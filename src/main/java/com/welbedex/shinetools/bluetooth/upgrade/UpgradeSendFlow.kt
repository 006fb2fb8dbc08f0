/*
 * Builds the request that tells the device which upgrade type is starting, then sends it over BLE.
 * Collection checks the connection state, runs the reconnect step and posts the parameter frame.
 * UpgradeFlowMap parses the replies, and UpgradeRetryPredicate decides whether to retry. The
 * payload is built once per invoke, so every retry of the chain reuses the same bytes.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.core.DeviceManager
import com.welbedex.shinetools.modbusbox.DatalogApUtil
import com.welbedex.shinetools.modbusbox.bean.DatalogAPSetParam
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import com.welbedex.shinetools.socket2.LocalManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen

/**
 * 升级参数下发请求
 */
internal class UpgradeSendFlow(
    private val viewModel: BluetoothUpgradeViewModel
) : suspend (Boolean) -> Flow<DatalogResponBean> {

    override suspend fun invoke(params: Boolean): Flow<DatalogResponBean> {
        val parasData = upgradeParamsData()
        val sendFlow = flow(BleConnectedStateFlowAction(viewModel))
            .flatMapConcat(ReConnectRetryAction(viewModel))
            .flatMapConcat(PostFileTypeAction(viewModel, parasData))
        // retryWhen re-collects the whole chain from BleConnectedStateFlowAction, not only the step that failed.
        return UpgradeFlowMap(sendFlow).retryWhen(UpgradeRetryPredicate())
    }

    /**
     * 升级参数
     */
    private fun upgradeParamsData(): ByteArray {
        // Full upgrade is the default, and the first element of diffFilePair switches it to a
        // differential upgrade.
        var upGradeType = UpgradeTypeEnum.FULL
        if (viewModel.diffFilePair.first) {
            upGradeType = UpgradeTypeEnum.DIFF
        }
        // The value is the type's ordinal, then the literal "#type", then the collector-bin file
        // type's two-digit code. Reordering UpgradeTypeEnum therefore changes what the device
        // receives.
        val value =
            upGradeType.ordinal.toString() + "#type" + UpgradeFileTypeEnum.COLLECTOR_BIN.twoDigital()
        val datalogAPSetParams: MutableList<DatalogAPSetParam> = mutableListOf()
        val datalogAPSetParam = DatalogAPSetParam().apply {
            // length is set from the value string's character count, so it must be assigned after
            // value has been fully built.
            this.paramnum = 80
            this.length = value.length
            this.value = value
        }
        datalogAPSetParams.add(datalogAPSetParam)
        // A missing BLE bean logs its name as "null" instead of failing.
        LocalManager.e(
            BluetoothUpgradeViewModel.TAG,
            "upgrade():datalogAPSetParam=" + datalogAPSetParam + ",bleName=" + DeviceManager.getBleBean()?.bleName
        )
        // Packs the single parameter with command byte 0x18 and the current BLE name, which is
        // null when DeviceManager has no BLE bean.
        return DatalogApUtil.sendMsg_bt18(
            0x18.toByte(),
            DeviceManager.getBleBean()?.bleName,
            datalogAPSetParams
        )
    }

}
