/*
 * Parses each upstream item into a DatalogResponBean with DataLogApDataParseUtil and forwards it
 * downstream, while null items pass through as null.
 */
package com.welbedex.shinetools.core

import com.welbedex.shinetools.modbusbox.DataLogApDataParseUtil
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import kotlinx.coroutines.flow.FlowCollector

internal class SendBluetoothOsskeyMapCollector(private val downstream: FlowCollector<DatalogResponBean?>) : FlowCollector<Any?> {
    suspend override fun emit(bytes: Any?) {
        val responBean: DatalogResponBean? = if (bytes == null) {
            null
        } else {
            // A non-null item must be a ByteArray of at least eight bytes, or the cast or the
            // index throws.
            DataLogApDataParseUtil.paserData((bytes as ByteArray)[7], DataLogApDataParseUtil.removePro(bytes))
        }
        downstream.emit(responBean)
    }
}
