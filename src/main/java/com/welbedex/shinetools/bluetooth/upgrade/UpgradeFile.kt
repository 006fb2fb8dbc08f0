/*
 * Sends the second buffer of a list to the device and reports percent progress. Each run waits on
 * ConnectionStateEmitter and ReconnectRetry, then posts the bytes not yet written, adding each
 * reply's third value to the written count. retryWhen restarts the whole chain after a disconnect,
 * and the shared written and attemptNum let the next run resume at the last written byte.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import android.util.Log
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlin.jvm.internal.Ref

internal suspend fun BluetoothUpgradeViewModel.upgradeFile(bufferList: List<ByteBuffer>): Flow<Int> {
    // Only index 1 is sent; a shorter list throws, as does a buffer without a backing array.
    val byteArray = bufferList[1].array()
    // This gives percent per byte: for 200 bytes it is 0.5, so 100 written bytes give 50.
    val coefficient = 1 / byteArray.size.toFloat() * 100
    var written = 0//已写入数量
    var attemptNum = 0L
    return flow { ConnectionStateEmitter(this@upgradeFile)(this) }
            .flatMapConcat { ReconnectRetry(Ref.LongRef().also { r -> r.element = attemptNum }, 10L, this@upgradeFile)(it) }
            .flatMapConcat {
                // Starting at written means a retried run sends only the remaining bytes.
                model.postFileWithNoResponse(byteArray.copyOfRange(written, byteArray.size))
            }
            .onStart {
                hideLoading()
                upgradeStatusEnum.postValue(UpgradeStatusEnum.DURING_UPGRADE)//正在升级
            }
            .flowOn(Dispatchers.Main)
            .map {
                written += it.third
                val percent = (written * coefficient).toInt()
                progress.postValue(percent)
                Log.d(BluetoothUpgradeViewModel.TAG, "upgrade():postFileWithNoResponse,progress=${percent},it=${it},written=${written},byteArray.size=${byteArray.size}")
            }
            .flowOn(Dispatchers.IO)
            .retryWhen { cause: Throwable, attempt: Long ->
                Log.e(BluetoothUpgradeViewModel.TAG, "upgrade():postFileWithNoResponse,attempt=${attempt}")
                cause.printStackTrace()
                // 仅在连接断开时重试，并记录重试次数
                (cause is CancellationException && (cause.message == "socket close" || cause.message == "broken pipe")).apply {
                    // Retries only on these two disconnect messages, and keeps the attempt number
                    // for ReconnectRetry on the next run.
                    if (this) attemptNum = attempt
                }
            }
            .collectLast()
}
