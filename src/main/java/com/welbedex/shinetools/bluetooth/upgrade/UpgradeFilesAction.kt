/*
 * Maps a Boolean step result to a flow of File objects built from the view model's filePaths, or
 * to an empty flow when filePaths is null.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emptyFlow

/** 将待升级文件路径逐个映射为 File 流；无路径时得到空流。 */
private class UpgradeFilesAction(
    private val viewModel: BluetoothUpgradeDialogViewModel,
) : suspend (Boolean) -> Flow<File> {
    override suspend fun invoke(checked: Boolean): Flow<File> =
        viewModel.filePaths?.asFlow()?.let(::FilePathFlow) ?: emptyFlow()
}
