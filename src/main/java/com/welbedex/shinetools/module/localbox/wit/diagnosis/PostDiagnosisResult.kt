/*
 * Hands the result to diagnosisResult through postValue, callable off the main thread.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

internal fun DiagnosisViewModel.postDiagnosisResult(it: IntArray) {
    diagnosisResult.postValue(it)
}
