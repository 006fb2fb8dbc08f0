/*
 * Pulls a length-prefixed payload out of a raw frame: byte 22 holds the length and the payload
 * starts at byte 23.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.FlowCollector

internal class DiagnosisResultDataCollector<T>(
    private val collector: FlowCollector<ByteArray>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as ByteArray
        require(value.size > 22) { "invalid data" }
        val newDataLenBs = ByteArray(1)
        System.arraycopy(value, 22, newDataLenBs, 0, newDataLenBs.size)
        val newDataLen: Byte = newDataLenBs[0]
        // Byte is signed, so any length above 127 reads as negative and fails; for example, a
        // 30-byte frame allows at most 7 payload bytes.
        require(newDataLen >= 0 && newDataLen.toInt() <= value.size - 23) { "invalid data" }
        val newData = ByteArray(newDataLen.toInt())
        System.arraycopy(value, 23, newData, 0, newData.size)
        collector.emit(newData)
    }
}
