/*
 * Cancel callback that sends false into the producer, then closes its channel so the flow
 * completes.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.channels.ProducerScope

internal class ResetDeviceCancelCallback(
    private val scope: ProducerScope<Boolean>
) : () -> Unit {
    override fun invoke() {
        scope.trySend(false)
        scope.channel.close()
    }
}
