/*
 * Close action that removes the given ConnectOldCallBack from ContinuationModel.
 */
package com.welbedex.shinetools.core

internal class ConnectOldUnregisterFirst(private val callBack: ConnectOldCallBack) :
    () -> Unit {
    override fun invoke() {
        ContinuationModel.unregister(callBack)
    }
}
