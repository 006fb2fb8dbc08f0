/*
 * Passes the given SendAndReceiveCallBack to ContinuationModel.unregister when invoked as a
 * no-argument cleanup function.
 */
package com.welbedex.shinetools.core

internal class SendAndReceiveCallBackUnregister(private val callBack: SendAndReceiveCallBack) : () -> Unit {
    override fun invoke() {
        ContinuationModel.unregister(callBack)
    }

}
