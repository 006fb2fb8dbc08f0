/*
 * Logs a debug line when the polling flow completes, whatever the cause, including null.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.blankj.utilcode.util.LogUtils

internal class DiagnosisResultCompletion  {
    operator fun invoke(cause: Throwable?){
        LogUtils.dTag("DiagnosisViewModel","queryDiagnosisResult-onCompletion()")
    }
}
