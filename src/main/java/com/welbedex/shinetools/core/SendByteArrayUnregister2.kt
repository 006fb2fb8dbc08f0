/*
 * Passes the given SendByteArrayCallBack to ContinuationModel.unregister when invoked, so it can
 * be used wherever a () -> Unit cleanup is expected.
 */
package com.welbedex.shinetools.core

internal class SendByteArrayUnregister2(private val callBack: SendByteArrayCallBack) : () -> Unit {
    override fun invoke() {
        ContinuationModel.unregister(callBack)
    }

}
