/*
 * Wraps an already split list of buffers so a flow builder can emit the whole list as one value.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import java.nio.ByteBuffer
import kotlinx.coroutines.flow.FlowCollector

/**
 * 发射分包后的缓冲区列表
 */
internal class UpgradeBufferListFlow(
    private val bufferList: List<ByteBuffer>
) {
    suspend operator fun invoke(collector: FlowCollector<List<ByteBuffer>>) {
        collector.emit(bufferList)
    }
}
