/*
 * Sends a byte array to the SPH device: a connectOld flow is chained into sendByteArray, retried
 * on error, run upstream on the IO dispatcher, wrapped in loading calls and ended through the
 * optional callbacks.
 */
package com.welbedex.shinetools.module.localbox.sphup.extension

import androidx.lifecycle.Lifecycle
import com.welbedex.shinetools.core.utils.ApiTool
import com.welbedex.shinetools.socket.SocketManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import java.util.concurrent.CancellationException

class SPHApi(lifecycleOwner: Lifecycle) : ApiTool(lifecycleOwner) {

    /**
     * 发送指令到SPH设备
     *
     * @param byteArray 发送的数据
     * @param onFailure 失败的回调
     * @param onSuccess 成功的回调
     *
     * 如果 onFailure 为 null,失败时不回调
     * 如果 onSuccess 为 null,成功时不回调
     */
    fun send(
        byteArray: ByteArray,
        onFailure: ((SocketManager) -> Unit)?,
        onSuccess: ((SocketManager, ByteArray) -> Unit)?
    ) {
        launch {
            connectOld()
                .flatMapConcat {
                    sendByteArray(byteArray)
                }.retryWhen { cause, attempt ->
                    cause.printStackTrace()
                    if (cause is CancellationException && (cause.message == "socket close" || cause.message == "broken pipe") && attempt < 5) return@retryWhen true

                    // attempt counts from 0, so any error gets up to five retries before it
                    // reaches onCompletion.
                    attempt < 5

                }
                .flowOn(Dispatchers.IO)
                .onStart {
                    showLoading("")
                }
                .onCompletion {
                    // Non-null once retries run out or on cancellation; hideLoading runs either
                    // way.
                    if (it != null) {
                        it.printStackTrace()
                        onFailure?.invoke(socketManager)
                    }
                    hideLoading()
                }
                .collect {
                    // Null replies are dropped, so onSuccess never gets null.
                    if (it == null) return@collect
                    onSuccess?.invoke(socketManager, it)
                }
        }
    }
}
