package com.welbedex.shinetools.module.localbox.wit.diagnosis

// A step of DiagnosisResultFlow: a finished result marks SUCCESS, as the view
// model's queryDiagnosisResult does for an IntArray.
internal class DiagnosisFetchEach(private val model: DiagnosisViewModel) : suspend (IntArray) -> Unit {
    override suspend fun invoke(result: IntArray) = model.diagnosisStatus.postValue(DiagnosisItemStatusEnum.SUCCESS)
}
