package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.FlowCollector

// Written from its caller DiagnosisResultScope: polling starts by showing the screen as LOADING.
internal class DiagnosisPollStart(private val model: DiagnosisViewModel) : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(p1: FlowCollector<Int>) = model.diagnosisStatus.postValue(DiagnosisItemStatusEnum.LOADING)
}
