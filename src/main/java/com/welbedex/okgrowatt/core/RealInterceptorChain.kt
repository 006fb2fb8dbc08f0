package com.welbedex.okgrowatt.core

import com.welbedex.okgrowatt.checkDuration
import com.welbedex.okgrowatt.internal.interceptors.MBAPProtocolInterceptor
import com.welbedex.okgrowatt.internal.interceptors.ModbusProtocolInterceptor
import java.util.concurrent.TimeUnit

/**
 * A concrete interceptor chain that carries the entire interceptor chain. It keeps track
 * of the interceptors and the current position in the chain.
 */
class RealInterceptorChain internal constructor(
  internal val call: RealCall,
  private val interceptors: List<Interceptor>,
  private val index: Int,
  internal val request: Request,
  internal val connectTimeoutMillis: Int,
  internal val readTimeoutMillis: Int,
  internal val writeTimeoutMillis: Int
) : Interceptor.Chain {

  /**
   * Counts proceed() calls on this chain; the previous chain reads it on its "next" to require
   * exactly one call per interceptor.
   */
  private var calls = 0

  /**
   * Every copy shares the same call and interceptor list and changes only position, request or
   * timeouts. Earlier chains are never altered.
   */
  internal fun copy(
    index: Int = this.index,
    request: Request = this.request,
    connectTimeoutMillis: Int = this.connectTimeoutMillis,
    readTimeoutMillis: Int = this.readTimeoutMillis,
    writeTimeoutMillis: Int = this.writeTimeoutMillis
  ) = RealInterceptorChain(call, interceptors, index, request, connectTimeoutMillis,
      readTimeoutMillis, writeTimeoutMillis)

  override fun connectTimeoutMillis(): Int {
    return connectTimeoutMillis
  }

  override fun withConnectTimeout(timeout: Int, unit: TimeUnit): Interceptor.Chain {
    // Only the returned chain carries the new value. Passing it to proceed() is what makes later
    // interceptors see it.
    return copy(connectTimeoutMillis = checkDuration("connectTimeout", timeout, unit))
  }

  override fun readTimeoutMillis(): Int {
    return readTimeoutMillis
  }

  override fun withReadTimeout(timeout: Int, unit: TimeUnit): Interceptor.Chain {
    return copy(readTimeoutMillis = checkDuration("readTimeout", timeout, unit))
  }

  override fun writeTimeoutMillis(): Int {
    return writeTimeoutMillis
  }

  override fun withWriteTimeout(timeout: Int, unit: TimeUnit): Interceptor.Chain {
    return copy(writeTimeoutMillis = checkDuration("writeTimeout", timeout, unit))
  }

  override fun call(): Call = call

  override fun request() = request

  override fun proceed(request: Request): Response {
    // Calling proceed() on the chain past the last interceptor fails here, because there is no
    // interceptor left to run.
    check(index < interceptors.size)

    calls++

    val next = copy(index = index + 1, request = request)
    // The interceptor at index receives a chain positioned at index + 1, so its own proceed() runs
    // the next interceptor.
    val interceptor = interceptors[index]

    // 检查特定拦截器之间的顺序
    if (interceptor is ModbusProtocolInterceptor && interceptors[index + 1] !is MBAPProtocolInterceptor) {
      throw IllegalStateException("The next interceptor for the ModbusProtocolInterceptor must be the MBAPProtocolInterceptor")
    }
    // Confirm that the intercepted response isn't null.
    val response = interceptor.intercept(next) ?: throw NullPointerException(
        "interceptor $interceptor returned null")

    // Confirm that the next interceptor made its required call to proceed().  If it skipped it,
    // that's a programming error.
    check(!((index + 1) < interceptors.size && next.calls != 1)) {
      "network interceptor $interceptor must call proceed() exactly once"
    }

    // Confirm that the response has a body.
    checkNotNull(response.body) {
      "interceptor $interceptor returned a response with no body"
    }

    return response
  }

}
