package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.welbedex.shinetools.modbusbox.DatalogApUtil

class DiagnosisUtils {
    object Control {
        /**
         * The five items' results from the first register in data (input register 816): item i
         * (DiagnosisItemEnum's order) takes bit i, 0 normal and 1 abnormal.
         */
        fun getDiagnosisResult(data: ByteArray): IntArray {
            val bits = DatalogApUtil.byte2Int(byteArrayOf(data[0], data[1]))
            return IntArray(DiagnosisItemEnum.values().size) { bits shr it and 1 }
        }
    }
}
