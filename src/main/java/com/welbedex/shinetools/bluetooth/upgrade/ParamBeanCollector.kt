/*
 * Turns raw byte replies into parameter beans for the upgrade flow and fails the flow when a reply
 * reports an error. sendProgress wraps the upstream in a new flow whose collector is a
 * ParamBeanCollector, so each array is stripped, parsed and judged by its first bean. A data code
 * of 0 is forwarded downstream; any other code throws with a localized message.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import android.util.Log
import com.welbedex.shinetools.R
import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

private class ParamBeanCollector<T>(private val collector: FlowCollector<DatalogResponBean.ParamBean>, private val viewModel: BluetoothUpgradeViewModel) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Each value is cast to ByteArray, so a non-array upstream fails here, and an empty
        // paramBeanList throws.
        val paramBean = DataLogApDataParseUtil.parserfun0x26Protocol7(DataLogApDataParseUtil.removePro(value as ByteArray)).paramBeanList[0]
        Log.d(BluetoothUpgradeViewModel.TAG, "upgrade()-文件下发完成设置:paramBean=${paramBean}")
        //2为升级文件检查异常 //0为升级正常 1为接收异常
        when (paramBean.dataCode) {
            1 -> throw IllegalArgumentException(viewModel.getString(R.string.shineWiLan_x2_upgrade_receive_exception))
            2 -> throw IllegalArgumentException(viewModel.getString(R.string.shineWiLan_x2_upgrade_check_exception))
            // Any thrown exception ends the flow.
            0 -> collector.emit(paramBean)
            else -> throw IllegalArgumentException(viewModel.getString(R.string.shineWiLan_x2_upgrade_other_exception))
        }
    }

}

/** Parses each reply of the "file sent" command through [ParamBeanCollector]. */
internal fun Flow<ByteArray>.sendProgress(viewModel: BluetoothUpgradeViewModel): Flow<DatalogResponBean.ParamBean> =
    flow { this@sendProgress.collect(ParamBeanCollector(this, viewModel)) }
