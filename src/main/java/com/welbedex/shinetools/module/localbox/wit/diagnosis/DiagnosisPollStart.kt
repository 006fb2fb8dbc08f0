package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.FlowCollector

// A step of DiagnosisResultScope: polling starts by showing the screen as LOADING.
internal class DiagnosisPollStart(private val model: DiagnosisViewModel) : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>) = model.diagnosisStatus.postValue(DiagnosisItemStatusEnum.LOADING)
}
