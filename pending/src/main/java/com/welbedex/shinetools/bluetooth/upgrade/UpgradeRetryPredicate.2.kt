package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal class UpgradeRetryPredicate : suspend (
    FlowCollector<DatalogResponBean>,
    Throwable,
    Long
) -> Boolean {
    /**
     * Every throwable is retried while retryCount is below 5, so there are at most five retries.
     * Each failure's stack trace is printed first.
     */
    override suspend fun invoke(
        unsafeFlow: FlowCollector<DatalogResponBean>,
        throwable: Throwable,
        retryCount: Long
    ): Boolean {
        throwable.printStackTrace()
        if (throwable is CancellationException && (throwable.message == "socket close" || throwable.message == "broken pipe") && retryCount < 5) {
            return true
        } else if (retryCount < 5) {
            return true
        }
        return false
    }
}
