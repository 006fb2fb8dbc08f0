/*
 * Holds client settings and creates calls. Each setting is read once from a Builder when the
 * client is built. newCall wraps a Request in a RealCall that keeps a reference to this client, so
 * every call made from one client uses the same dispatcher, interceptor list, socket factory and
 * connection pool.
 */
package com.welbedex.okgrowatt

import com.welbedex.okgrowatt.core.Call
import com.welbedex.okgrowatt.core.Dispatcher
import com.welbedex.okgrowatt.core.Interceptor
import com.welbedex.okgrowatt.core.RealCall
import com.welbedex.okgrowatt.core.Request
import com.welbedex.okgrowatt.internal.RealConnectionPool
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory

class OkClient(builder: Builder) : Cloneable, Call.Factory {

    /**
     * Timeouts are in milliseconds, so the builder default of 10 * 1000 gives 10 seconds.
     */
    val callTimeoutMillis = builder.callTimeout
    val dispatcher = builder.dispatcher
    val connectTimeoutMillis = builder.connectTimeout
    val readTimeoutMillis = builder.readTimeout
    val writeTimeoutMillis = builder.writeTimeout
    val pingIntervalMillis = builder.pingInterval
    val retryOnConnectionFailure = builder.retryOnConnectionFailure
    val interceptors = builder.interceptors
    val socketFactory = builder.socketFactory
    /**
     * This value does not come from the builder. Each client makes its own pool of at most 5 idle
     * connections, kept alive for 5 minutes, and because it is a var it can be replaced later.
     */
    var connectionPool = RealConnectionPool(
        maxIdleConnections = 5,
        keepAliveDuration = 5,
        timeUnit = TimeUnit.MINUTES
    )

    /**
     * Object.clone makes a shallow copy, so the copy shares the dispatcher, interceptors and pool
     * with this client.
     */
    public override fun clone(): Any = super.clone()

    class Builder {

        internal var callTimeout = 0
        internal var dispatcher = Dispatcher()
        internal var connectTimeout = 10 * 1000
        internal var readTimeout = 10 * 1000
        internal var writeTimeout = 10 * 1000
        internal var pingInterval = 0
        internal var retryOnConnectionFailure = true
        internal var interceptors = mutableListOf<Interceptor>()
        internal var socketFactory: SocketFactory = SocketFactory.getDefault()

        constructor()

        internal constructor(client: OkClient) : this()

    }

    constructor() : this(Builder())

    override fun newCall(request: Request): Call {
        return RealCall(client = this, orignalRequest = request)
    }

}
