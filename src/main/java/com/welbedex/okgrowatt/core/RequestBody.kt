package com.welbedex.okgrowatt.core

import okio.BufferedSink

/**
 * The bytes of a frame as they are written to the connection.
 */
abstract class RequestBody {

    open fun contentLength(): Long = -1L

    abstract fun writeTo(sink: BufferedSink)

    companion object {

        fun ByteArray.toRequestBody(): RequestBody {
            val bytes = this
            return object : RequestBody() {
                override fun contentLength(): Long = bytes.size.toLong()

                override fun writeTo(sink: BufferedSink) {
                    sink.write(bytes)
                }
            }
        }
    }
}
