/*
 * Disconnects every BLE device through BleManager, then runs the given finish callback.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.clj.fastble.BleManager

internal class DisconnectAndFinishAction(
    private val finish: () -> Unit
) : () -> Unit {
    override fun invoke() {
        BleManager.getInstance().disconnectAllDevice()
        finish()
    }
}
