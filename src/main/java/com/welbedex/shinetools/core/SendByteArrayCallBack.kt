/*
 * Delivers one received byte array into a producer channel and then ends the flow. When bytes
 * arrive, the array is offered and the channel is closed. A send failure or a socket close instead
 * cancels the scope with a CancellationException that gives the reason. On each of these three
 * paths, every callback and message pending on the handler is removed.
 */
package com.welbedex.shinetools.core

import android.os.Handler
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope

class SendByteArrayCallBack(private val scope: ProducerScope<ByteArray>,private val handler: Handler) : ConnectHandlerEmptyImpl {
    override fun receiveMessage(msg: String?) {
        super.receiveMessage(msg)
    }

    override fun sendMessage(state: String?) {
        super.sendMessage(state)
    }

    override fun sendMsgFail() {
        super.sendMsgFail()
        scope.cancel(CancellationException("broken pipe"))
        handler.removeCallbacksAndMessages(null)
        scope.channel.close()
    }

    override fun connectFail() {
        super.connectFail()
    }

    override fun connectSuccess() {
        super.connectSuccess()
    }

    override fun socketClose() {
        super.socketClose()
        scope.cancel(CancellationException("socket close"))
        handler.removeCallbacksAndMessages(null)
        scope.channel.close()
    }

    override fun receveByteMessage(bytes: ByteArray?) {
        // A null array throws here, before anything is offered or cleared.
        bytes!!
        super.receveByteMessage(bytes)
        scope.trySend(bytes)
        // This runs after trySend, so anything still pending on the handler is dropped once the
        // reply has arrived.
        handler.removeCallbacksAndMessages(null)
        scope.channel.close()
    }
}
