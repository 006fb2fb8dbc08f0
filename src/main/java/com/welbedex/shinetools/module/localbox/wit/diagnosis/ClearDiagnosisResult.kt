/*
 * Resets the diagnosis result to null, clearing any previous outcome.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

internal suspend fun DiagnosisViewModel.clearDiagnosisResult() {
    this.diagnosisResult.value = null
}
