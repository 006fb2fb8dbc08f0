package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

// A step of DiagnosisResultFlow: a reply already decoded by
// DiagnosisUtils.Control.getDiagnosisResult passes on; a not-yet-done reply (raw bytes) passes nothing.
internal class DiagnosisFetchParse(private val model: DiagnosisViewModel) : suspend (Any) -> Flow<IntArray> {
    override suspend fun invoke(reply: Any): Flow<IntArray> = if (reply is IntArray) flowOf(reply) else emptyFlow()
}
