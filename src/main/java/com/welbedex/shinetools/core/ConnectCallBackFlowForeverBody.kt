/*
 * Registers a connect callback with ContinuationModel while the producer is open, and unregisters
 * it once the channel closes or is cancelled.
 */
package com.welbedex.shinetools.core

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Boolean>.connectCallBackFlowForeverBody(close: Boolean) {
    val callBack = ConnectCallBackFlowForeverCallBack(this, close)
    ContinuationModel.register(callBack)
    awaitClose(ConnectCallBackFlowForeverUnregister(callBack))
}
