/*
 * Turns the socket manager's callback events into Kotlin Flows, so coroutines can await
 * connection, send and receive results. On construction, the shared companion handler is attached
 * to the socket manager. Each flow builder registers its own ConnectHandlerEmptyImpl listener when
 * collection starts, and unregisters it in awaitClose. Most builders close after their first event
 * when close is true, while connectCallBackFlowForever keeps listening by default. connectOld and
 * sendByteArray add main-thread timeouts, and reConnectOld chains a reconnect with sending one
 * parameter packet, reducing the reply to true or false.
 */
package com.welbedex.shinetools.core

import android.os.Handler
import android.os.Looper
import com.clj.fastble.data.BleDevice
import com.welbedex.common.core.common.CommonModel
import com.welbedex.common.core.manager.AppManager
import com.welbedex.shinetools.modbusbox.DatalogApUtil
import com.welbedex.shinetools.modbusbox.bean.DatalogAPSetParam
import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import com.welbedex.shinetools.socket.SocketManager
import com.welbedex.shinetools.socket2.LocalManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

open class ContinuationModel : CommonModel() {
    /**
     * The companion is a single object shared by every instance and is the handler passed to
     * socketManager, so socket events for all instances arrive through it.
     */
    companion object : CoroutineConnectHandler() {
        const val TAG = "ContinuationModel"
    }

    /**
     * Built from whichever activity is current when this model is constructed.
     */
    val socketManager: SocketManager = SocketManager(AppManager.currentActivity())

    /**
     * Attaching the handler here means events are routed before any flow is collected.
     */
    init {
        setConnectCallBack()
    }

    private fun setConnectCallBack() {
        socketManager.onConectNoDialog(Companion)
    }

    /**
     * Emits (true, bytes) for replies longer than 3 bytes and (false, empty array) on send
     * failure. A 2-byte reply, for example, is ignored, and the flow keeps waiting. It only
     * listens, and its listener is registered only once collection starts.
     */
    fun sendAndReceiveCallBackFlow(close: Boolean = true) = callbackFlow {
        val callback = object : ConnectHandlerEmptyImpl {
            override fun receveByteMessage(bytes: ByteArray?) {//收到 bytes
                if (bytes != null && bytes.size > 3) {
                    trySend(true to bytes)
                    if (close)channel.close()
                }
            }

            override fun sendMsgFail() {//发送数据异常
                trySend(false to ByteArray(0))
                if (close)channel.close()
            }
        }
        register(callback)
        awaitClose { unregister(callback) }
    }

    /**
     * Any text message, including null, counts as success.
     */
    fun sendCallBackFlow(close: Boolean = true) = callbackFlow {
        val callback = object : ConnectHandlerEmptyImpl {
            override fun receiveMessage(msg: String?) {
                trySend(true)
                if (close) channel.close()
            }

            override fun sendMsgFail() {
                trySend(false)
                if (close) channel.close()
            }
        }
        register(callback)
        awaitClose { unregister(callback) }
    }

    /**
     * The other events are overridden as no-ops. Because close defaults to false, every connect
     * result is emitted until the collector cancels.
     */
    fun connectCallBackFlowForever(close: Boolean = false) = callbackFlow {
        val callback = object : ConnectHandlerEmptyImpl {
            override fun connectFail() {
                super.connectFail()
                trySend(false)
                if (close)  channel.close()
            }

            override fun connectSuccess() {
                super.connectSuccess()
                trySend(true)
                if (close)  channel.close()
            }

            override fun receiveMessage(msg: String?) {}

            override fun receveByteMessage(bytes: ByteArray?) {}

            override fun sendMessage(msg: String?) {}

            override fun sendMsgFail() {}

            override fun socketClose() {}
        }
        register(callback)
        awaitClose { unregister(callback) }
    }
    /**
     * Emits the first connect result and then closes, unless close is false.
     */
    fun connectCallBackFlow(close: Boolean =true) = callbackFlow {
        val callback = object : ConnectHandlerEmptyImpl {
            override fun connectFail() {
                super.connectFail()
                trySend(false)
                if(close)  channel.close()
            }

            override fun connectSuccess() {
                super.connectSuccess()
                trySend(true)
                if(close)  channel.close()
            }
        }
        register(callback)
        awaitClose { unregister(callback) }
    }



    /**
     * A send failure emits an empty array, so callers tell failure from data with isEmpty.
     */
    fun receiveByteCallBackFlow(close: Boolean =true) = callbackFlow {
        val callback = object : ConnectHandlerEmptyImpl {
            override fun receveByteMessage(bytes: ByteArray?) {
                if (bytes != null && bytes.size > 3) {
                    trySend(bytes)
                    if(close)  channel.close()
                }
            }

            override fun sendMsgFail() {
                trySend(byteArrayOf())
                if(close) channel.close()
            }
        }
        register(callback)
        awaitClose { unregister(callback) }
    }


    /**
     * Reattaches the companion between disconnect and connect, so the new connection's events
     * reach it.
     */
    protected fun SocketManager.reconnect() {
        disConnectSocket()
        setConnectCallBack()
        connectSocket()
    }

    protected fun SocketManager.sendWithoutDialog(intArray: IntArray) {
        sendMsgNoDialog(intArray)
    }

    /**
     * Registers before reconnecting so this attempt's result is not missed. It runs on Main
     * because the timeout Handler uses the main looper.
     */
    protected fun connectOld(): Flow<Boolean> = callbackFlow {
        val handler = Handler(Looper.getMainLooper())
        val connectCallBack = object : ConnectHandlerEmptyImpl {
            override fun connectSuccess() {
                super.connectSuccess()
                // Drops the pending timeout once a result arrives.
                handler.removeCallbacksAndMessages(null)
                trySend(true)
                channel.close()
            }

            override fun connectFail() {
                super.connectFail()
                handler.removeCallbacksAndMessages(null)
                trySend(false)
                channel.close()
            }
        }
        register(connectCallBack)
        socketManager.reconnect()

        // If neither connect event arrives within 20000 ms, the producer is cancelled and the
        // channel closed without emitting a value.
        handler.postDelayed({
            cancel(CancellationException("broken pipe"))
            channel.close()
        }, 20000)//初次连接耗时
        // Runs however the flow ends, clearing the timer and the listener.
        awaitClose {
            handler.removeCallbacksAndMessages(null)
            unregister(connectCallBack)
        }
    }.flowOn(Dispatchers.Main)

    /**
     * Sends bytes and emits the first non-null reply of any length, unlike the builders above that
     * require more than 3 bytes. A send failure closes the flow with no value.
     */
    fun sendByteArray(bytes: ByteArray): Flow<ByteArray> =
        callbackFlow {
            val handler = Handler(Looper.getMainLooper())
            val sendBytesCallback = object : ConnectHandlerEmptyImpl {
                override fun receveByteMessage(bytes: ByteArray?) {
                    if (bytes != null) {
                        handler.removeCallbacksAndMessages(null)
                        trySend(bytes)
                        channel.close()
                    }
                }

                override fun sendMsgFail() {
                    handler.removeCallbacksAndMessages(null)
                    channel.close()
                }
            }
            register(sendBytesCallback)
            // The listener is registered before sending, so a fast reply is still caught.
            socketManager.sendBytes(bytes)//将发送过去
            // After 10000 ms with no reply, the flow is cancelled and closed without a value.
            handler.postDelayed({
                cancel(CancellationException("broken pipe"))
                channel.close()
            }, 10000)//回执
            awaitClose {
                handler.removeCallbacksAndMessages(null)
                unregister(sendBytesCallback)
            }
        }

    /**
     * Emits whatever triples sendFileWithNoResponseBody produces in the callbackFlow scope,
     * running on Dispatchers.IO.
     */
    fun sendFileWithNoResponse(bytes: ByteArray): Flow<Triple<Int, Int, Int>> =
        callbackFlow<Triple<Int, Int, Int>> { sendFileWithNoResponseBody(bytes) }.flowOn(Dispatchers.IO)


    /**
     * Emits whatever sendFileWithNoResponseBody's counterpart foundDeviceBody produces in the
     * callbackFlow scope.
     */
    fun foundDevice(): Flow<BleDevice?> = callbackFlow<BleDevice?> { foundDeviceBody() }

    fun reConnectOld(): Flow<Boolean> {
        // Runs once per connect result; a false result is passed on, otherwise waits 1 s before sending.
        return connectOld().flatMapConcat {
            if (!it) return@flatMapConcat flowOf(false)
            delay(1000)
            // The key packet is sent only after a successful connect and the one-second pause.
            val flow = sendBluetoothOSSKEY()
            // True only when a reply came back, meaning sendBluetoothOSSKEY produced a non-null
            // bean.
            flow.map { it != null }
        }
    }

    /**
     * Builds a one-entry parameter list and encodes it with sendMsg_bt18 using the byte 24 and the
     * stored BLE name. An empty reply maps to null, and any other reply yields a new
     * DatalogResponBean whose fields are not read from the bytes.
     */
    private fun sendBluetoothOSSKEY(): Flow<DatalogResponBean?> {
        val data = ArrayList<DatalogAPSetParam>()
        val datalogAPSetParam = DatalogAPSetParam().apply {
            setParamnum(54)//用于存储OSS服务器的Key
            setLength(32)
            value = "YOUR_OSS_SERVER_KEY_PLACEHOLDER_"
        }
        data.add(datalogAPSetParam)
        LocalManager.e(TAG, "sendBluetoothOSSKEY()")
        // If no BLE bean is stored, a null name is passed to the encoder.
        val bleBean = DeviceManager.getBleBean()
        val bytes =
            DatalogApUtil.sendMsg_bt18(
                24.toByte(),
                bleBean?.bleName,
                data
            )
        val flow = sendByteArray(bytes)
        return flow.map { response -> if (response.isEmpty()) null else DatalogResponBean() }
    }
}
