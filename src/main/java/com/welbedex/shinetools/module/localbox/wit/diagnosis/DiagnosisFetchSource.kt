package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.withTimeout

// A step of DiagnosisResultFlow: sends the query through DiagnosisModel and emits its
// replies (IntArray once done, else the raw bytes); one fetch waits at most `minute` minutes.
internal class DiagnosisFetchSource(private val minute: Int, private val model: DiagnosisViewModel) : suspend (FlowCollector<Any>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any>) =
        withTimeout(minute * 60_000L) { collector.emitAll(model.model.queryDiagnosisResult()) }
}
