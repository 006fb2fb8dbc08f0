/*
 * Connects, then sends each request triple as a Modbus message one after another and passes every
 * reply to a callback. Each request is retried on its own, a loading indicator spans the whole
 * run, and the flow is launched in the ApiTool scope.
 */
package com.welbedex.shinetools.module.localbox.tlx.base.extension

import androidx.lifecycle.Lifecycle

import com.welbedex.shinetools.core.utils.ApiTool
import com.welbedex.shinetools.modbusbox.ModbusUtil
import com.welbedex.shinetools.socket.SocketManager

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.withIndex

class TLXApi(lifecycleOwner: Lifecycle) : ApiTool(lifecycleOwner){

    /**
     * Each entry of funList needs at least three ints, which go to ModbusUtil.sendMsg. onSuccess
     * gets each reply with a running index that counts replies across all requests, starting at 0.
     */
    fun send(funList: Array<IntArray>,
                 onFailure: ((SocketManager) -> Unit)? = null,
                 onSuccess: ((SocketManager,ByteArray, Int) -> Unit)? = null,
                 onCompletion: ((SocketManager) -> Unit)? = null){

        connectOld()
            .flatMapConcat {
                // flatMapConcat waits for the connection flow before emitting requests, then sends
                // them strictly in array order.
                funList.asFlow()
            }
            .flatMapConcat {
                // This runs on Dispatchers.IO. attempt starts at 0, so whatever the cause, a
                // request is resent while attempt < 5, for up to six sends in all.
                sendByteArray(ModbusUtil.sendMsg(it[0],it[1],it[2])).retryWhen { cause, attempt ->
                    cause.printStackTrace()
                    if (cause is CancellationException && cause.run { message == "socket close" || message == "broken pipe" }) {
                        if (attempt < 5) {
                            return@retryWhen true
                        } else {
                            return@retryWhen false
                        }
                    } else {
                        if (attempt < 5) {
                            return@retryWhen true
                        } else {
                            return@retryWhen false
                        }
                    }
                }
            }
            .flowOn(Dispatchers.IO)
            .onStart { showLoading("") }
            .withIndex()
            .onEach { (index,bytes) ->
                onSuccess?.invoke(socketManager,bytes,index)
            }
            .onCompletion {
                // onCompletion sits before catch, so loading is hidden and onCompletion is called
                // on failure too.
                hideLoading()
                onCompletion?.invoke(socketManager)
            }
            .catch {
                it.printStackTrace()
                // This is reached once retries run out or connecting fails, and the remaining
                // requests are not sent.
                onFailure?.invoke(socketManager)
            }.launchIn(this)
    }
}
