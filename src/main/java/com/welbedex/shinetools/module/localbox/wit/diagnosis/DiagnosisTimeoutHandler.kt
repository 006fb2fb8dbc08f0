/*
 * Turns a timeout during diagnosis into a false emission; other errors are only printed.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.FlowCollector

internal class DiagnosisTimeoutHandler {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, e: Throwable) {
        e.printStackTrace()
        // withTimeout throws TimeoutCancellationException, so only the time limit leads to false.
        if (e is TimeoutCancellationException) { //任务超时，停止诊断
            collector.emit(false)

        }
    }
}
