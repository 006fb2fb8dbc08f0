/*
 * Unwraps each indexed file by posting its index to the view model's current-file LiveData, then
 * passing the bare file to the downstream collector.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import java.io.File
import kotlin.collections.IndexedValue
import kotlinx.coroutines.flow.FlowCollector

/** 文件索引逐项收集，更新当前文件索引 LiveData，再转发文件给下游。 */
internal class UpgradeIndexMapCollector(
    private val downstream: FlowCollector<File>,
    private val viewModel: BluetoothUpgradeDialogViewModel
) : FlowCollector<IndexedValue<File>> {
    override suspend fun emit(value: IndexedValue<File>) {
        // postValue hands the value to the main thread later, so observers may see index 2 only
        // after that file has already been emitted.
        viewModel.currentUploadFileIndex.postValue(value.index)
        // emit suspends until the downstream collector finishes with this file, so the next index
        // is posted only after that.
        downstream.emit(value.value)
    }
}
