package com.welbedex.shinetools.core

import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends true on every connect success and false on every failure; with close set the first ends
 * the flow. Other socket events are ignored.
 */
internal class ConnectCallBackFlowForeverCallBack(
    private val scope: ProducerScope<Boolean>,
    private val close: Boolean,
) : ConnectHandlerEmptyImpl {
    override fun connectSuccess() {
        super.connectSuccess()
        scope.trySend(true)
        if (close) scope.channel.close()
    }

    override fun connectFail() {
        super.connectFail()
        scope.trySend(false)
        if (close) scope.channel.close()
    }

    override fun receiveMessage(msg: String?) {}

    override fun receveByteMessage(bytes: ByteArray?) {}

    override fun sendMessage(msg: String?) {}

    override fun sendMsgFail() {}

    override fun socketClose() {}
}

/** Detaches the callback from ContinuationModel when the flow ends. */
internal class ConnectCallBackFlowForeverUnregister(private val callBack: ConnectCallBackFlowForeverCallBack) : () -> Unit {
    override fun invoke() {
        ContinuationModel.unregister(callBack)
    }
}
