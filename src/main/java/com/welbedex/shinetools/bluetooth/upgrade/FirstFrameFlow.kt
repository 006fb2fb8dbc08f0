/*
 * Turns raw first-frame reply bytes into ParamBeans through FirstFrameCollector, which fails
 * collection on non-zero status so callers can retry.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstFrameFlow(private val flow: Flow<ByteArray>) : Flow<DatalogResponBean.ParamBean> {
    override suspend fun collect(collector: FlowCollector<DatalogResponBean.ParamBean>) {
        flow.collect(FirstFrameCollector(collector))
    }

}
