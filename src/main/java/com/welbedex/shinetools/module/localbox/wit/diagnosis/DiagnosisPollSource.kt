package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Written from its caller DiagnosisResultScope: emits the poll count 1, 2, 3… every 5 s, like the
// view model's queryDiagnosisResult loop, until DiagnosisResultProducer's timeout cancels it.
internal class DiagnosisPollSource : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(p1: FlowCollector<Int>) {
        var poll = 0
        while (true) { p1.emit(++poll); delay(5000) }
    }
}
