/*
 * Returns the inner model's sendByteArray flow for the captured bytes whatever connection flag it
 * receives, so it fits a flatMapConcat step.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.Flow

class SendUpgradeBytesLambda(private val model: BluetoothUpgradeDialogViewModel, private val byteArray: ByteArray) :
    suspend (Boolean) -> Flow<ByteArray> {

    override suspend fun invoke(connected: Boolean): Flow<ByteArray> {
        return model.model.sendByteArray(byteArray)
    }
}
