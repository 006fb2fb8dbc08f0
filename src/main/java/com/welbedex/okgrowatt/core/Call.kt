package com.welbedex.okgrowatt.core

import java.io.IOException

/**
 * One request ready to run, either at once on this thread or later through a [Callback].
 */
interface Call {

    fun request(): Request

    @Throws(IOException::class)
    fun execute(): Response

    fun enqueue(responseCallback: Callback)

    fun interface Factory {
        fun newCall(request: Request): Call
    }
}
