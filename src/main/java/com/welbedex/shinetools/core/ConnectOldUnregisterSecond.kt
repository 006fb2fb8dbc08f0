/*
 * Close action that removes the given ConnectOldCallBack from ContinuationModel, the same as
 * ConnectOldUnregisterFirst.
 */
package com.welbedex.shinetools.core

internal class ConnectOldUnregisterSecond(private val callBack: ConnectOldCallBack) :
    () -> Unit {
    override fun invoke() {
        ContinuationModel.unregister(callBack)
    }
}
