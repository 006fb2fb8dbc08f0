/*
 * Builds the flow for one polled value: a retry path when the value is 2, otherwise a
 * fetch-and-parse path wrapped by the view model's collectLast.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class DiagnosisResultFlow(private val model: DiagnosisViewModel,private val minute: Int ){

    /**
     * Both branches run on IO; catch, onEach and map come after that flowOn, so they run under the
     * later Main dispatcher.
     */
    operator fun invoke(emit: Int) = if (emit == 2) {
        flowOf(emit).onStart(DiagnosisRetryStart(model,minute)).flatMapConcat(DiagnosisRetryCollect(model))
    } else {
        model.collectLast(flow(DiagnosisFetchSource(minute,model)).flatMapConcat(DiagnosisFetchParse(model)))
    }.flowOn(Dispatchers.IO).catch(DiagnosisFetchError(model)).onEach(DiagnosisFetchEach(model)).map(DiagnosisResultMap(model)).flowOn(Dispatchers.Main)
}
