package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.FlowCollector

// Written from its caller DiagnosisResultFlow: a poll with no finished result ends empty
// (collectLast's NoSuchElementException) and polling goes on; any other error marks FAILURE.
internal class DiagnosisFetchError(private val model: DiagnosisViewModel) : suspend (FlowCollector<IntArray>, Throwable) -> Unit {
    override suspend fun invoke(p1: FlowCollector<IntArray>, p2: Throwable) {
        if (p2 !is NoSuchElementException) model.diagnosisStatus.postValue(DiagnosisItemStatusEnum.FAILURE)
    }
}
