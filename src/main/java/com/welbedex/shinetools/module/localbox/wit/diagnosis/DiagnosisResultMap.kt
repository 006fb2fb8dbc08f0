package com.welbedex.shinetools.module.localbox.wit.diagnosis

// A step of DiagnosisResultFlow: posts the decoded result to the view model and hands
// it on to DiagnosisResultCollector.
internal class DiagnosisResultMap(private val model: DiagnosisViewModel) : suspend (IntArray) -> IntArray? {
    override suspend fun invoke(result: IntArray): IntArray? = result.also { model.postDiagnosisResult(it) }
}
