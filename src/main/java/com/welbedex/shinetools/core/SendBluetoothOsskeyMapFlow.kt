/*
 * Wraps an untyped flow so that collecting it sends every item through
 * SendBluetoothOsskeyMapCollector, which emits a parsed DatalogResponBean or null.
 */
package com.welbedex.shinetools.core

import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendBluetoothOsskeyMapFlow(private val flow: Flow<*>) : Flow<DatalogResponBean?> {
    suspend override fun collect(collector: FlowCollector<DatalogResponBean?>) {
        flow.collect(SendBluetoothOsskeyMapCollector(collector))
    }
}
