/*
 * Confirm callback that sends true into the producer, then closes its channel so the flow
 * completes.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.channels.ProducerScope

internal class ResetDeviceConfirmCallback(
    private val scope: ProducerScope<Boolean>
) : () -> Unit {
    override fun invoke() {
        scope.trySend(true)
        scope.channel.close()
    }
}
