/*
 * Fans each socket connection event out to the registered listeners, in registration order. The
 * register method appends without checking for duplicates, and unregister removes every equal
 * entry. A listener added twice therefore gets each event twice until it is unregistered. The
 * concurrent deque lets listeners be added or removed while an event is being delivered, with no
 * ConcurrentModificationException.
 */
package com.welbedex.shinetools.core

import com.welbedex.shinetools.socket.ConnectHandler
import java.util.concurrent.ConcurrentLinkedDeque

sealed class CoroutineConnectHandler : ConnectHandler {
    private val continuationCallBackList = ConcurrentLinkedDeque<ConnectHandlerEmptyImpl>()

    fun register(callBack: ConnectHandlerEmptyImpl) {
        continuationCallBackList.add(callBack)
    }
    fun unregister(callBack: ConnectHandlerEmptyImpl) {
        val iterator = continuationCallBackList.iterator()
        while (iterator.hasNext()) {
            if (callBack == iterator.next()) {
                iterator.remove()
            }
        }
    }
    override fun connectSuccess() = continuationCallBackList.forEach { it.connectSuccess() }
    override fun connectFail() = continuationCallBackList.forEach { it.connectFail() }
    override fun sendMsgFail() = continuationCallBackList.forEach { it.sendMsgFail() }
    override fun socketClose() = continuationCallBackList.forEach { it.socketClose() }
    override fun sendMessage(msg: String) = continuationCallBackList.forEach { it.sendMessage(msg) }
    override fun receiveMessage(msg: String) = continuationCallBackList.forEach { it.receiveMessage(msg) }
    override fun receveByteMessage(data: ByteArray) = continuationCallBackList.forEach { it.receveByteMessage(data) }
}
