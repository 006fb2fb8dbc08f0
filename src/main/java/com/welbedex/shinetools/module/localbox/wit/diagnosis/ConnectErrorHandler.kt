/*
 * Handles a connection failure: prints the trace, resets state, then picks a dialog by exception
 * type.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import androidx.fragment.app.FragmentActivity

import com.welbedex.shinetools.module.localbox.wit.diagnosis.exception.SocketBrokenPipeException
import com.welbedex.shinetools.module.localbox.wit.diagnosis.exception.SocketConnectionException
import com.welbedex.shinetools.utils.MyControl

internal suspend fun DiagnosisViewModel.handleConnectError(e: Throwable) {
    e.printStackTrace()
    reset()
    // Socket errors get a reconnect dialog when localMode() is 2, else the Wi-Fi prompt; other
    // errors show the failure dialog.
    if (e is SocketBrokenPipeException || e is SocketConnectionException) {
        if (localMode() == 2) {
            this.model.showReconnectDialog()
        } else {
            MyControl.showJumpWifiSet(activity as FragmentActivity)
        }
    } else {
        showDiagnosisFailureDialog()
    }
}
