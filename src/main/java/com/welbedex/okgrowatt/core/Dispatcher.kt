package com.welbedex.okgrowatt.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs enqueued calls one after another on a single thread, since they share one device link.
 */
class Dispatcher {

    private val executorService: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { Thread(it, "okgrowatt Dispatcher").apply { isDaemon = true } }
    }

    internal fun enqueue(call: Runnable) {
        executorService.execute(call)
    }
}
