/*
 * Adapts a flow of IndexedValue<File> into a flow of File, recording each index on the way
 * through.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import java.io.File
import kotlin.collections.IndexedValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 对带索引的文件流做 map，提取出 File 并更新当前索引。 */
private class UpgradeIndexMapFlow(
    private val upstream: Flow<IndexedValue<File>>,
    private val viewModel: BluetoothUpgradeDialogViewModel
) : Flow<File> {
    override suspend fun collect(collector: FlowCollector<File>) {
        // A new collector is built for every collect call, so each collector starts its own
        // upstream pass, and all passes post to the same LiveData.
        upstream.collect(UpgradeIndexMapCollector(collector, viewModel))
    }
}
