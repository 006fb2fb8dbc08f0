/*
 * Turns connection events into a single Boolean result for a producer. On success it sends true
 * and closes the channel, while a failure or a socket close cancels the scope instead. Each path
 * also clears the handler's pending work.
 */
package com.welbedex.shinetools.core

import android.os.Handler
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope

/**
 * @Description: 连接设备
 */
internal class ConnectOldCallBack(private val scope: ProducerScope<Boolean>,
                                  private val handler: Handler,
) : ConnectHandlerEmptyImpl {

    override fun connectSuccess() {
        super.connectSuccess()
        scope.trySend(true)
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        scope.channel.close()
    }

    override fun connectFail() {
        super.connectFail()
        handler.removeCallbacksAndMessages(null)
        // Cancelling makes the collector end with this exception rather than receive a false
        // value.
        scope.cancel(CancellationException("broken pipe"))
        scope.channel.close()
    }

    override fun socketClose() {
        super.socketClose()
        scope.cancel(CancellationException("socket close"))
        handler.removeCallbacksAndMessages(null)
        scope.channel.close()
    }
}
