/*
 * Posts the still-unwritten tail of the upgrade file without waiting for responses.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.Flow

import kotlin.jvm.internal.Ref

class PostFileLambda(private val viewModel: BluetoothUpgradeDialogViewModel, private val byteArray: ByteArray, private val written: Ref.IntRef) {
    operator fun invoke(reconnected: Boolean): Flow<Triple<Int, Int, Int>> {
        // With 1000 bytes and written.element 400, bytes 400 to 999 are sent.
        return viewModel.model.postFileWithNoResponse(byteArray.copyOfRange(written.element, byteArray.size))
    }
}
