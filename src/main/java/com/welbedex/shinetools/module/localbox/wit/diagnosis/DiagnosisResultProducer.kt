/*
 * Runs result polling under a time limit, then keeps the channelFlow open until the collector
 * closes it.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.withTimeout

internal class DiagnosisResultProducer(private val model: DiagnosisViewModel) {
    suspend fun run(scope: ProducerScope<Boolean>) {
        // 420 * 1000L ms is seven minutes; on expiry withTimeout throws
        // TimeoutCancellationException out of run, so awaitClose is not reached.
        withTimeout(420 * 1000L){
            DiagnosisResultScope(model,5,scope).invoke(this)
        }
        // 让这个channelFlow一直存在，等上面的5分钟反复轮询查询结束才取消
        scope.awaitClose { DiagnosisAwaitCloseBlock().invoke() }
    }
}
