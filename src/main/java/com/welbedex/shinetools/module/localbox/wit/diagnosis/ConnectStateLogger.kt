/*
 * Logs the connection flag at debug level under the DiagnosisViewModel tag.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.blankj.utilcode.util.LogUtils

internal suspend fun logConnectState(connected: Boolean) {
    LogUtils.dTag("DiagnosisViewModel", "connect=$connected")
}
