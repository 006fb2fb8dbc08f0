/*
 * Forwards countdown ticks into a producer channel and closes the channel when the count ends.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.channels.ProducerScope

/** 自动关闭计时回调：发出当前计数，计数达到总秒数时关闭流。 */
private class AutoDismissTickHandler(
    private val scope: ProducerScope<Int>,
    private val duration: Long,
) : (Int) -> Unit {
    override fun invoke(tick: Int) {
        scope.trySend(tick)
        // Duration is in milliseconds and is truncated to whole seconds, so 3500 ms closes the
        // channel at tick 3.
        if (tick == ((duration / 1000).toInt())) scope.channel.close()
    }
}
