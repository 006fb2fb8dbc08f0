/*
 * Copies bytes 24 and 25 of each reply into a new two-byte array and emits it, and a reply shorter
 * than 26 bytes throws.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.FlowCollector

class EnableResultSliceCollector(private val downstream: FlowCollector<ByteArray>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val bytes =value as ByteArray
        val bytes_fun=ByteArray(2)
        System.arraycopy(bytes, 24, bytes_fun, 0,2)
        downstream.emit(bytes_fun)
    }
}
