/*
 * Hands a ReceiveByteCallBack bound to this producer to ContinuationModel.register, then suspends
 * in awaitClose until the channel closes, which triggers ReceiveByteUnregister.
 */
package com.welbedex.shinetools.core

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<ByteArray>.receiveByteCallBackFlowBlock(close: Boolean){
    val callback=ReceiveByteCallBack(this,close)
    ContinuationModel.register(callback)
    awaitClose(ReceiveByteUnregister(callback))
}
