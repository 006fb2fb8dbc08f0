/*
 * Cancel handler for a reset prompt: it sends false, then closes the channel so its collector
 * completes.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.channels.ProducerScope

/** 重置设备对话框的取消回调：发回 false 并关闭结果流。 */
private class ResetCancelAction(
    private val scope: ProducerScope<Boolean>,
) : () -> Unit {
    override fun invoke() {
        scope.trySend(false)
        scope.channel.close()
    }
}
