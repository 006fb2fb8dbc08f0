/*
 * Resets the view model, then reports a failed diagnosis by error type: a Bluetooth connection
 * failure offers a reconnect dialog, a broken or failed socket leads to the Wi-Fi settings prompt,
 * and any other error shows the generic failure dialog.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import androidx.fragment.app.FragmentActivity

import com.welbedex.shinetools.module.localbox.wit.diagnosis.exception.BleConnectionException
import com.welbedex.shinetools.module.localbox.wit.diagnosis.exception.SocketBrokenPipeException
import com.welbedex.shinetools.module.localbox.wit.diagnosis.exception.SocketConnectionException
import com.welbedex.shinetools.utils.MyControl

internal fun DiagnosisViewModel.handleDiagnosisError(e: Throwable) {
    e.printStackTrace()
    reset()

    when (e) {
        is BleConnectionException -> {
            model.showReconnectDialog()
        }
        is SocketBrokenPipeException, is SocketConnectionException -> {
            MyControl.showJumpWifiSet(activity as FragmentActivity)
        }

        else -> {
            showDiagnosisFailureDialog()
        }
    }
}
