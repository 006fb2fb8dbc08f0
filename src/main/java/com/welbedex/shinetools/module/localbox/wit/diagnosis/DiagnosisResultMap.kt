package com.welbedex.shinetools.module.localbox.wit.diagnosis

// Written from its caller DiagnosisResultFlow: posts the decoded result to the view model and hands
// it on to DiagnosisResultCollector.
internal class DiagnosisResultMap(private val model: DiagnosisViewModel) : suspend (IntArray) -> IntArray? {
    override suspend fun invoke(p1: IntArray): IntArray? = p1.also { model.postDiagnosisResult(it) }
}
