/*
 * Collects the first diagnosis result, signals success downstream, stops polling and passes the
 * possibly null result to the view model.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class DiagnosisResultCollector(private val channel: ProducerScope<Boolean>, private val timeoutScope: CoroutineScope, private val model: DiagnosisViewModel):FlowCollector<IntArray?> {
    override suspend fun emit(value: IntArray?) {
        // 查到结果，结束channelFlow并取消超时轮询
        channel.send(true)
        // Closing after the send ends the channelFlow; cancelling timeoutScope, which is the
        // withTimeout block's scope, stops further polling.
        channel.close()
        timeoutScope.cancel()
        model.toDiagnosisResult(value)
    }
}
