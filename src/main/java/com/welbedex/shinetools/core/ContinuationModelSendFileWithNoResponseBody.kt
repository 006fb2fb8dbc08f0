/*
 * Streams the progress of a BLE write-without-response as (current, total, chunk size) triples.
 * The write starts through the application's BleService with a callback that pushes each chunk's
 * progress into the producer channel. The channel closes once current reaches total. A write
 * failure disconnects all BLE devices, closes the service and marks it disconnected.
 */
package com.welbedex.shinetools.core

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.utils.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Triple<Int, Int, Int>>.sendFileWithNoResponseBody(bytes: ByteArray) {
    val writer = BaseApplication.getInstance(ShineToosApplication::class.java).getgBleServer().writeWithNoResponse(bytes, object : BleWriteCallback() {
        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
            trySend(Triple(current, total, justWrite.size)).isSuccess
            // The last chunk ends the flow: with current 10 and total 10 the triple is sent first,
            // then the channel closes.
            if (current >= total) {
                channel.close()
            }
        }

        override fun onWriteFailure(exception: BleException) {
            Log.e("ContinuationModel", "sendFileWithNoResponse()-onWriteFailure:exception=$exception")
            BleManager.getInstance().disconnectAllDevice()
            BaseApplication.getInstance(ShineToosApplication::class.java).getgBleServer().close()
            BaseApplication.getInstance(ShineToosApplication::class.java).getgBleServer().isConneted = false
            // Cancelling the producer stops the flow, and the awaitClose block still runs, so the
            // write callback is detached on this path too.
            cancel(CancellationException("broken pipe"))
            channel.close()
        }
    })
    awaitClose {
        BaseApplication.getInstance(ShineToosApplication::class.java).getgBleServer().removeWriteCallback(writer)
    }
}
