package com.welbedex.shinetools.bluetooth.upgrade

import kotlinx.coroutines.flow.Flow

internal class PostFileTypeAction(
    private val viewModel: BluetoothUpgradeViewModel,
    private val bytes3: ByteArray
) : suspend (Boolean) -> Flow<ByteArray> {
    override suspend fun invoke(status: Boolean): Flow<ByteArray> {
        // Each call posts bytes3 through the model and returns the reply flow.
        return viewModel.model.postFileType(bytes3)
    }
}
