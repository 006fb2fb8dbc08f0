/*
 * Pairs each ByteArray reply with its function byte, and rejects replies shorter than a length
 * that depends on the view model's localMode.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.flow.FlowCollector

class EnableResultMapCollector(private val downstream: FlowCollector<Pair<Byte, ByteArray>>, private val viewModel: DiagnosisViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val bytes = value as ByteArray
        // With localMode 0 a reply needs at least 27 bytes, and any other mode needs at least 29,
        // so a 28-byte reply fails only outside mode 0.
        if (viewModel.localMode()==0){
            if (bytes.size <= 26) {
                throw IllegalArgumentException("invalid data")
            }
        }else{
            if (bytes.size <= 28) {
                throw IllegalArgumentException("invalid data")
            }
        }

        // the function code sits at offset 21
        val bytes_fun=ByteArray(1)
        System.arraycopy(bytes, 21, bytes_fun, 0,1)
        val b=bytes_fun.get(0)
        downstream.emit(Pair(b, bytes))
    }
}
