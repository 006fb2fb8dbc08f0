/*
 * Passes the given SendByteArrayCallBack to ContinuationModel.unregister when invoked as a
 * no-argument cleanup function.
 */
package com.welbedex.shinetools.core

internal class SendByteArrayUnregister1(private val callBack: SendByteArrayCallBack) : () -> Unit {
    override fun invoke() {
        ContinuationModel.unregister(callBack)
    }

}
