package com.welbedex.shinetools.bluetooth.upgrade

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Retries the upload only when the connection dropped, remembering the attempt that failed.
 * Without attemptNum every throwable is retried while the attempt is below 5, so there are at
 * most five retries.
 */
class UpgradeRetryPredicate<T>(private val attemptNum: Ref.LongRef? = null) : suspend (FlowCollector<T>, Throwable, Long) -> Boolean {

    override suspend fun invoke(collector: FlowCollector<T>, cause: Throwable, attempt: Long): Boolean {
        if (attemptNum == null) {
            cause.printStackTrace()
            return attempt < 5
        }
        Log.e(BluetoothUpgradeDialogViewModel.TAG, "upgrade():postFileWithNoResponse,attempt=$attempt")
        cause.printStackTrace()
        // Only these two exact messages on a CancellationException lead to a retry; any other
        // failure ends the upload.
        if(cause is CancellationException &&(cause.message=="socket close"||cause.message=="broken pipe")) {
            // Shared with the pipeline's second step, so the next run sees this attempt number.
            attemptNum.element = attempt
            return true
        }
        return false
    }
}
