/*
 * Gives the seven ConnectHandler callbacks shown here default bodies, so an implementer overrides
 * only the events it needs. Each default writes a debug log under the shared TAG, except
 * receiveMessage, which does nothing.
 */
package com.welbedex.shinetools.core

import com.blankj.utilcode.util.LogUtils
import com.welbedex.shinetools.core.utils.DiagnosisByteUtils
import com.welbedex.shinetools.socket.ConnectHandler

/**
 * ConnectHandler with default implementations that only log the events.
 */
interface ConnectHandlerEmptyImpl : ConnectHandler {

    override fun sendMessage(msg: String?) {
        LogUtils.dTag(TAG, "sendMessage():msg=$msg")
    }

    override fun connectSuccess() {
        LogUtils.dTag(TAG, "connectSuccess()")
    }

    override fun connectFail() {
        LogUtils.dTag(TAG, "connectFail()")
    }

    override fun sendMsgFail() {
        LogUtils.dTag(TAG, "sendMsgFail()")
    }

    /**
     * Incoming text is dropped unless an implementer overrides this method.
     */
    override fun receiveMessage(msg: String?) {

    }

    override fun socketClose() {
        LogUtils.dTag(TAG, "socketClose()")
    }

    /**
     * Logs the raw bytes as a hex string.
     */
    override fun receveByteMessage(bytes: ByteArray?) {
        LogUtils.dTag(TAG, "receveByteMessage():bytes=${DiagnosisByteUtils.bytesToHexString(bytes)}")
    }

    companion object {
        const val TAG = "ConnectHandlerEmptyImpl"
    }

}
