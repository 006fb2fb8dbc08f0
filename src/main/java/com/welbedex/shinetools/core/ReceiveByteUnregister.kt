/*
 * Close action that removes the given ReceiveByteCallBack from ContinuationModel once the byte
 * flow ends.
 */
package com.welbedex.shinetools.core

internal class ReceiveByteUnregister(private val callBack: ReceiveByteCallBack) : () -> Unit {
    override fun invoke() {
        ContinuationModel.unregister(callBack)
    }
}
