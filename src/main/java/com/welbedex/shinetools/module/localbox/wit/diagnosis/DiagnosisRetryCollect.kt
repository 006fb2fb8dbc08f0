package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.Flow

// A step of DiagnosisResultFlow: after re-enabling, the result comes from the view
// model's own diagnosisResultFlow (refresh-status replies decoded by DiagnosisUtils).
internal class DiagnosisRetryCollect(private val model: DiagnosisViewModel) : suspend (Int) -> Flow<IntArray> {
    override suspend fun invoke(poll: Int): Flow<IntArray> = model.diagnosisResultFlow()
}
