/*
 * flatMapConcat step that ignores the incoming connection flag and returns the model's send flow
 * for the fixed byteArray.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.Flow

internal class SendBytesStep(
    private val viewModel: BluetoothUpgradeDialogViewModel,
    private val byteArray: ByteArray
) : suspend (Boolean) -> Flow<ByteArray> {
    override suspend fun invoke(connected: Boolean): Flow<ByteArray> {
        return viewModel.model.sendByteArray(byteArray)
    }
}
