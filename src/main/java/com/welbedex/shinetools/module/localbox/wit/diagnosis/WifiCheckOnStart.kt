/*
 * Logs whether the device socket is closed along with the attempt count, then throws
 * SocketConnectionException if it is closed, or otherwise sends the query command to the device.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.blankj.utilcode.util.LogUtils
import com.welbedex.shinetools.module.localbox.wit.diagnosis.exception.SocketConnectionException

internal suspend fun DiagnosisViewModel.wifiCheckOnStart(times: Int) {
    LogUtils.eTag(
        "DiagnosisViewModel",
        "queryDiagnosisResult-onStart():WIFI isClosed ${model.socketManager.socketClient.socket.isClosed},times=${times}"
    )
    if (model.socketManager.socketClient.socket.isClosed) {
        throw SocketConnectionException("Wifi断开")
    } else {
        //发指令
        model.query()
    }
}
