package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

// Written from its caller DiagnosisResultFlow: a reply already decoded by
// DiagnosisUtils.Control.getDiagnosisResult passes on; a not-yet-done reply (raw bytes) passes nothing.
internal class DiagnosisFetchParse(private val model: DiagnosisViewModel) : suspend (Any) -> Flow<IntArray> {
    override suspend fun invoke(p1: Any): Flow<IntArray> = if (p1 is IntArray) flowOf(p1) else emptyFlow()
}
