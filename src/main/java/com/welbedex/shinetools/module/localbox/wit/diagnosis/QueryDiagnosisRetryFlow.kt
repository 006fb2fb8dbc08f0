/*
 * Checks Wi-Fi and sends the query before emitting i, then switches to the diagnosis results;
 * retry re-runs both, up to three times, on retryable errors.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry

internal fun DiagnosisViewModel.queryDiagnosisRetryFlow(i: Int) =
    flowOf(i).onStart {
        wifiCheckOnStart(i)
    }.flatMapConcat {
        diagnosisFlowAfterCheck()
    }.retry(
        3,
        predicate = ::isRetryableDiagnosisError
    )
