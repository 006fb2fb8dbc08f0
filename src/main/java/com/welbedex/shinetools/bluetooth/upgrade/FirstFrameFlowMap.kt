/*
 * Turns an untyped upstream flow into a flow of ParamBean by passing every upstream value through
 * a FirstFrameCollector wrapped around the downstream collector.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstFrameFlowMap(private val upstream: Flow<Any>) : Flow<DatalogResponBean.ParamBean> {
    override suspend fun collect(collector: FlowCollector<DatalogResponBean.ParamBean>) {
        upstream.collect(FirstFrameCollector(collector))
    }
}
