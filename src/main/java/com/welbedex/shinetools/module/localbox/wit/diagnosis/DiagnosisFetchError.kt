package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.FlowCollector

// A step of DiagnosisResultFlow: a poll with no finished result ends empty
// (collectLast's NoSuchElementException) and polling goes on; any other error marks FAILURE.
internal class DiagnosisFetchError(private val model: DiagnosisViewModel) : suspend (FlowCollector<IntArray>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<IntArray>, cause: Throwable) {
        if (cause !is NoSuchElementException) model.diagnosisStatus.postValue(DiagnosisItemStatusEnum.FAILURE)
    }
}
