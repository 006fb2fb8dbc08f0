/*
 * Drives polling: each value from DiagnosisPollSource, after DiagnosisPollStart runs, becomes a
 * DiagnosisResultFlow, and its results go to DiagnosisResultCollector.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class DiagnosisResultScope(private val model: DiagnosisViewModel,private val minute: Int,private val channel: ProducerScope<Boolean>  ) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flow(DiagnosisPollSource())
            .onStart(DiagnosisPollStart(model))
            .flatMapConcat { DiagnosisResultFlow(model,minute).invoke(it) }
            .onCompletion { DiagnosisResultCompletion().invoke(it) }
            .collect(DiagnosisResultCollector(channel, scope, model))
    }
}
