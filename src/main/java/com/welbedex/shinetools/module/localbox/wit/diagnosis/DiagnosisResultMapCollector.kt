/*
 * Tags each raw frame with the function code at byte 21 and emits (code, frame) pairs; the minimum
 * accepted length depends on localMode().
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

internal class DiagnosisResultMapCollector<T>(
    private val collector: FlowCollector<Pair<Byte, ByteArray>>,
    private val viewModel: DiagnosisViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as ByteArray
        // Mode 0 needs at least 26 bytes and any other mode at least 28; shorter frames throw
        // IllegalArgumentException.
        if (viewModel.localMode() == 0) {
            require(value.size > 25) { "invalid data" }
        } else {
            require(value.size > 27) { "invalid data" }
        }
        val commondBs = ByteArray(1)
        System.arraycopy(value, 21, commondBs, 0, commondBs.size)
        val commond: Byte = commondBs[0]
        collector.emit(Pair(commond, value))
    }
}
