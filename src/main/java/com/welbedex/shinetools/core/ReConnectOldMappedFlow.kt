/*
 * Wraps a response flow so each collector receives responses checked by ReConnectOldMapCollector
 * as Boolean results. Nothing runs until collect is called.
 */
package com.welbedex.shinetools.core

import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReConnectOldMappedFlow(private val upstream: Flow<DatalogResponBean?>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ReConnectOldMapCollector(collector))
    }

}
