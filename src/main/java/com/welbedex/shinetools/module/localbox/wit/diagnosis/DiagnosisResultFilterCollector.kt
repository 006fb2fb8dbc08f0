/*
 * Compares each pair's first element, narrowed to a byte, with Fun0x04's code and error code, and
 * forwards only matching pairs unchanged.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.welbedex.okgrowatt.code.Fun0x04
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

internal class DiagnosisResultFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as Pair<*, *>
        // An Int first value keeps only its low 8 bits here.
        val commond: Byte = (value.first as Number).toByte()
        if (commond == Fun0x04.code.toByte() || commond == Fun0x04.errorCode) {
            //只保留0x04功能码的返回和异常返回
            collector.emit(value)
        }
    }
}
