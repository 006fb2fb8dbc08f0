/*
 * Forwards raw bytes from connection callbacks into a ByteArray producer. In local debug mode it
 * first re-encodes them with DatalogApUtil. When close is true, the channel closes after the first
 * message.
 */
package com.welbedex.shinetools.core

import com.blankj.utilcode.util.LogUtils
import com.welbedex.shinetools.core.utils.DiagnosisByteUtils
import com.welbedex.shinetools.modbusbox.DatalogApUtil
import com.welbedex.shinetools.modbusbox.ModbusUtil
import kotlinx.coroutines.channels.ProducerScope

/**
 * @Description: 字节回调
 */
internal class ReceiveByteCallBack(private val scope: ProducerScope<ByteArray>,
                                   private val close: Boolean,
) : ConnectHandlerEmptyImpl {

    override fun receiveMessage(message: String?) {
    }

    override fun receveByteMessage(bytes: ByteArray?) {
        // A null array throws a NullPointerException here.
        bytes!!
        var data = bytes
        if (ModbusUtil.getLocalDebugMode() == 1) {
            LogUtils.dTag("ContinuationModel", "receiveByteCallBackFlow():apSrcData=${DiagnosisByteUtils.bytesToHexString(data)}")
            data = DatalogApUtil.getEnCode(data)
        }
        // The super call receives the re-encoded data as well, not the original bytes.
        super.receveByteMessage(data)
        scope.trySend(data)
        if (close) {
            scope.channel.close()
        }
    }
}
