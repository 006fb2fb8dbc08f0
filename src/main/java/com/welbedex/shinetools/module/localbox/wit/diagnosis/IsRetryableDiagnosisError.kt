/*
 * Logs the error and allows a retry only for IllegalArgumentException.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

internal fun isRetryableDiagnosisError(e: Throwable): Boolean {
    e.printStackTrace()

    return e is IllegalArgumentException
}
