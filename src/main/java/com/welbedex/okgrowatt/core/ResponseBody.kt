package com.welbedex.okgrowatt.core

/**
 * The bytes of a reply, as read from the connection or as an interceptor rebuilt them.
 */
class ResponseBody private constructor(private val bytes: ByteArray) {

    fun bytes(): ByteArray = bytes

    companion object {

        fun ByteArray.toResponseBody(): ResponseBody = ResponseBody(this)
    }
}
