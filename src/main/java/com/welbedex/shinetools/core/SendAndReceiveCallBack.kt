/*
 * Turns connection callbacks into a channel of (success, payload) pairs: a sent message gives
 * (true, null), a send failure gives (false, null) and received bytes give (true, data). When
 * close is true, each of these events closes the channel right after its pair is offered, so
 * collectors see only the first event.
 */
package com.welbedex.shinetools.core

import com.blankj.utilcode.util.LogUtils
import com.welbedex.shinetools.core.utils.DiagnosisByteUtils
import com.welbedex.shinetools.modbusbox.DatalogApUtil
import com.welbedex.shinetools.modbusbox.ModbusUtil
import kotlinx.coroutines.channels.ProducerScope

class SendAndReceiveCallBack(private val scope: ProducerScope<Pair<Boolean, ByteArray?>>, private val close: Boolean) : ConnectHandlerEmptyImpl {
    override fun sendMessage(msg: String?) {
        super.sendMessage(msg)
        scope.trySend(Pair(true, null))
        if (close) {
            scope.channel.close()
        }
    }

    override fun sendMsgFail() {
        super.sendMsgFail()
        scope.trySend(Pair(false, null))
        if (close) {
            scope.channel.close()
        }
    }

    override fun receveByteMessage(bytes: ByteArray?) {
        // A null byte array throws NullPointerException here, before any pair is sent.
        bytes!!
        var data = bytes
        // Local debug mode 1: log the raw data, then convert it with DatalogApUtil
        if (ModbusUtil.getLocalDebugMode() == 1) {
            LogUtils.dTag("ContinuationModel", "sendAndReceiveCallBackFlow():apSrcData=" + DiagnosisByteUtils.bytesToHexString(bytes))
            data = DatalogApUtil.getEnCode(bytes)
        }
        super.receveByteMessage(data)
        // trySend never suspends the caller, so a pair the channel cannot accept is not delivered.
        scope.trySend(Pair(true, data))
        if (close) {
            scope.channel.close()
        }
    }

}
