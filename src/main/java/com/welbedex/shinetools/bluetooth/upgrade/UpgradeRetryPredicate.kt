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

    override suspend fun invoke(p1: FlowCollector<T>, p2: Throwable, p3: Long): Boolean {
        if (attemptNum == null) {
            p2.printStackTrace()
            return p3 < 5
        }
        Log.e(BluetoothUpgradeDialogViewModel.TAG, "upgrade():postFileWithNoResponse,attempt=$p3")
        p2.printStackTrace()
        // Only these two exact messages on a CancellationException lead to a retry; any other
        // failure ends the upload.
        if(p2 is CancellationException &&(p2.message=="socket close"||p2.message=="broken pipe")) {
            // Shared with the pipeline's second step, so the next run sees this attempt number.
            attemptNum.element = p3
            return true
        }
        return false
    }
}
