/*
 * Shared stateless callback whose invoke has no effect.
 */
package com.welbedex.shinetools.bluetooth.upgrade

internal object ResetDeviceNoopCallback : () -> Unit {
    override fun invoke() {

    }
}
