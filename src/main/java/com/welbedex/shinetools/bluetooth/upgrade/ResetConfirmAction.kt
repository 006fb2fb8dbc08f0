/*
 * Confirm handler for a reset prompt: it sends true, then closes the channel so its collector
 * completes.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.channels.ProducerScope

/** 重置设备对话框的确认回调：发回 true 并关闭结果流。 */
private class ResetConfirmAction(
    private val scope: ProducerScope<Boolean>,
) : () -> Unit {
    override fun invoke() {
        scope.trySend(true)
        scope.channel.close()
    }
}
