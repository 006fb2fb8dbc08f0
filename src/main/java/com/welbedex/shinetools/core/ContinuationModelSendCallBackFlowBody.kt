package com.welbedex.shinetools.core

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Boolean>.sendCallBackFlowBody(close: Boolean) {
    // Forwards connection results into the flow; closes it after the first result when requested
    val listener = object : ConnectHandlerEmptyImpl {
        override fun connectSuccess() {
            trySend(true)
            if (close) {
                channel.close()
            }
        }

        override fun connectFail() {
            trySend(false)
            if (close) {
                channel.close()
            }
        }
    }
    // The listener is added before suspending, so a result arriving at once still reaches the
    // flow.
    ContinuationModel.register(listener)
    // This keeps the flow open until the collector stops or the channel is closed, and unregisters
    // the listener either way.
    awaitClose { ContinuationModel.unregister(listener) }
}
