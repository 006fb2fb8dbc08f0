package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.Flow

internal class PostFileTypeAction(
    private val viewModel: BluetoothUpgradeViewModel,
    private val fileTypeBytes: ByteArray
) : suspend (Boolean) -> Flow<ByteArray> {
    override suspend fun invoke(status: Boolean): Flow<ByteArray> {
        // Each call posts fileTypeBytes through the model and returns the reply flow.
        return viewModel.model.postFileType(fileTypeBytes)
    }
}
