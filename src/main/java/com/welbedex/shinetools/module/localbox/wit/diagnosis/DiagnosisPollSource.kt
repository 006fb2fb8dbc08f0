package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// A step of DiagnosisResultScope: emits the poll count 1, 2, 3… every 5 s, like the
// view model's queryDiagnosisResult loop, until DiagnosisResultProducer's timeout cancels it.
internal class DiagnosisPollSource : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>) {
        var poll = 0
        while (true) { collector.emit(++poll); delay(5000) }
    }
}
