/*
 * Passes a SendAndReceiveCallBack for this producer to ContinuationModel.register, then suspends
 * until the channel closes, which triggers SendAndReceiveCallBackUnregister.
 */
package com.welbedex.shinetools.core

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Pair<Boolean,ByteArray?>>.sendAndReceiveCallBackFlowBlock(close: Boolean){
    val callback=SendAndReceiveCallBack(this,close)
    ContinuationModel.register(callback)
    awaitClose(SendAndReceiveCallBackUnregister(callback))
}
