/*
 * Passes the given SendCallBack to ContinuationModel.unregister when invoked as a no-argument
 * cleanup function.
 */
package com.welbedex.shinetools.core

internal class SendCallBackUnregister(private val callBack: SendCallBack) : () -> Unit {
    override fun invoke() {
        ContinuationModel.unregister(callBack)
    }

}
