/*
 * Turns each upstream value into an IntArray with DiagnosisByteUtils.parseData and forwards it,
 * and fails when parsing returns null.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.welbedex.shinetools.core.utils.DiagnosisByteUtils
import kotlinx.coroutines.flow.FlowCollector

class DiagnosisResultIntArrayCollector(private val downstream: FlowCollector<IntArray>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a ByteArray throws ClassCastException here.
        val bytes = value as ByteArray
        val dataIntArray = DiagnosisByteUtils.parseData(bytes)
            ?: throw IllegalArgumentException("诊断结果返回错误数据")
        downstream.emit(dataIntArray)
    }
}
