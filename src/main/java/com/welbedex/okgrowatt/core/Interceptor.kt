package com.welbedex.okgrowatt.core

import java.util.concurrent.TimeUnit

/**
 * Looks at or rewrites a request on its way out and the response on its way back; it runs the rest
 * of the chain through [Chain.proceed].
 */
fun interface Interceptor {

    fun intercept(chain: Chain): Response

    interface Chain {

        fun request(): Request

        fun proceed(request: Request): Response

        fun call(): Call

        fun connectTimeoutMillis(): Int

        fun withConnectTimeout(timeout: Int, unit: TimeUnit): Chain

        fun readTimeoutMillis(): Int

        fun withReadTimeout(timeout: Int, unit: TimeUnit): Chain

        fun writeTimeoutMillis(): Int

        fun withWriteTimeout(timeout: Int, unit: TimeUnit): Chain
    }
}
