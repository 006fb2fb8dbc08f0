package com.welbedex.okgrowatt.internal

import java.net.Socket
import java.util.concurrent.TimeUnit

/**
 * Keeps open links to the device between calls: at most [maxIdleConnections] idle ones, each
 * closed once idle longer than [keepAliveDuration].
 */
class RealConnectionPool(
    private val maxIdleConnections: Int,
    keepAliveDuration: Long,
    timeUnit: TimeUnit
) {

    private val keepAliveNanos = timeUnit.toNanos(keepAliveDuration)

    private val idle = ArrayDeque<Pair<Socket, Long>>()

    /** The most recently used idle link still open, or null. */
    @Synchronized
    internal fun take(): Socket? {
        val now = System.nanoTime()
        idle.removeAll { (socket, since) ->
            (now - since > keepAliveNanos || socket.isClosed).also { if (it) socket.close() }
        }
        return idle.removeLastOrNull()?.first
    }

    @Synchronized
    internal fun put(socket: Socket) {
        idle.addLast(socket to System.nanoTime())
        while (idle.size > maxIdleConnections) idle.removeFirst().first.close()
    }
}
