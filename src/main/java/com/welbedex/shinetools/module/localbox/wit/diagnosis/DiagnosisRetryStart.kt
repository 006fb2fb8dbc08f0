package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.FlowCollector

// A step of DiagnosisResultFlow: the retry path (poll value 2) re-enables diagnosis
// on the device (DiagnosisModel.diagnosis) before its result is awaited.
internal class DiagnosisRetryStart(private val model: DiagnosisViewModel, private val minute: Int) : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>) {
        LogUtils.dTag(DiagnosisViewModel.TAG, "retry: re-enable, polling every $minute s")
        model.model.diagnosis()
    }
}
