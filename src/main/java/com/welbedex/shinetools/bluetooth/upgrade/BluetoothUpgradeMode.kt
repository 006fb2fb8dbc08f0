/*
 * Exposes the upgrade transport steps as Flows by delegating to ContinuationModel. Connecting goes
 * through connectOld, and the file type and first frame are sent through sendByteArray. The file
 * body goes through sendFileWithNoResponse.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.core.ContinuationModel
import kotlinx.coroutines.flow.Flow

class BluetoothUpgradeMode : ContinuationModel() {
    fun connect(): Flow<Boolean> = connectOld()

    fun postFileType(byteArray: ByteArray): Flow<ByteArray> = sendByteArray(byteArray)

    fun postFirstFrameOfFile(byteArray: ByteArray): Flow<ByteArray> = sendByteArray(byteArray)

    fun postFileWithNoResponse(byteArray: ByteArray): Flow<Triple<Int,Int,Int>> = sendFileWithNoResponse(byteArray)
}
