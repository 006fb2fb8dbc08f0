/*
 * Handles the Boolean outcome of the result query: true is only logged, while false means the
 * query timed out.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.FlowCollector

internal class DiagnosisResultReceiver(private val model: DiagnosisViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        LogUtils.dTag("DiagnosisViewModel","queryDiagnosisResult()-collect():$value")
        if (!value) {
            LogUtils.dTag("DiagnosisViewModel","queryDiagnosisResult():诊断结果查询超时")
            // Resets the view model before the failure dialog is shown.
            model.reset()
            model.showDiagnosisFailureDialog()
        }
    }
}
