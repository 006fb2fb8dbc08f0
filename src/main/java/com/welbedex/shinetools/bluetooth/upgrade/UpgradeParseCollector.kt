/*
 * Collector that parses each raw reply with removePro and then parserfun0x18_03, logs it, and
 * forwards it only on success.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import com.welbedex.shinetools.socket2.LocalManager
import kotlinx.coroutines.flow.FlowCollector

class UpgradeParseCollector<T>(
    private val downstream: FlowCollector<DatalogResponBean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast throws ClassCastException if the value is not a ByteArray.
        val data = DataLogApDataParseUtil.parserfun0x18_03(DataLogApDataParseUtil.removePro(value as ByteArray))
        LocalManager.i(
            BluetoothUpgradeViewModel.TAG, "upgrade():datalogResponBean=${data}"
        )
        // Only statusCode 0 together with paramNum 80 reaches downstream; any other result throws
        // IllegalArgumentException, which fails the collecting flow.
        if (data.statusCode == 0) {
            if (data.paramNum == 80) {
                downstream.emit(data)
            } else {
                throw IllegalArgumentException("设置文件类型失败")
            }
        } else {
            throw IllegalArgumentException("设置文件类型失败")
        }
    }
}
