/*
 * Reports outcomes as booleans on a producer channel: true for a sent message or for received
 * bytes, and false for a send failure. When close is set, the first such event also closes the
 * channel.
 */
package com.welbedex.shinetools.core

import kotlinx.coroutines.channels.ProducerScope

class SendCallBack(private val scope: ProducerScope<Boolean>,private val close: Boolean): ConnectHandlerEmptyImpl {
    override fun sendMessage(state: String?) {
        super.sendMessage(state)
        scope.trySend(true)
        if (close){
            scope.channel.close()
        }
    }

    override fun sendMsgFail() {
        super.sendMsgFail()
        scope.trySend(false)
        if (close){
            scope.channel.close()
        }
    }

    override fun receveByteMessage(bytes: ByteArray?) {
        bytes!!
        super.receveByteMessage(bytes)
        scope.trySend(true)
        if (close){
            scope.channel.close()
        }
    }

}
