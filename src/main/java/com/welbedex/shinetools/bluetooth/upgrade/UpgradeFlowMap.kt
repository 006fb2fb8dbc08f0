package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 升级请求响应转换
 */
class UpgradeFlowMap(private val upstream: Flow<Any>) : Flow<DatalogResponBean> {
    /**
     * Wraps the collector so every upstream value passes through UpgradeParseCollector first.
     */
    override suspend fun collect(collector: FlowCollector<DatalogResponBean>) {
        upstream.collect(UpgradeParseCollector(collector))
    }
}
