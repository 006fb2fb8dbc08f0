package com.welbedex.shinetools.module.localbox.wit.diagnosis

import com.welbedex.common.core.base.BaseApplication
import com.welbedex.shinetools.R

/**
 * The five items the diagnosis checks (DiagnosisResultParentAdapter: five values), in the order of
 * the result bits (DiagnosisUtils.Control.getDiagnosisResult). Each item holds its status, which the
 * diagnosis rows and the result page read, and has one check, of its own name, as its child. The
 * items and their order are a guess: no other code names them.
 */
enum class DiagnosisItemEnum(private val nameRes: Int) {
    PV(R.string.diagnosis_item_pv),
    GRID(R.string.diagnosis_item_grid),
    BATTERY(R.string.diagnosis_item_battery),
    INSULATION(R.string.diagnosis_item_insulation),
    COMMUNICATION(R.string.diagnosis_item_communication);

    var statusEnum = DiagnosisItemStatusEnum.PENDING

    val children: List<Pair<String, DiagnosisItemStatusEnum>> get() = listOf(name to statusEnum)

    fun showName(): String = BaseApplication.getInstance().getString(nameRes)

    fun showChildren() = listOf(showName())

    companion object {
        /** Item i takes result i: 0 normal, anything else abnormal. */
        fun refreshStatus(data: IntArray) = values().forEachIndexed { i, item ->
            item.statusEnum = if (data[i] == 0) DiagnosisItemStatusEnum.NORMAL else DiagnosisItemStatusEnum.ABNORMAL
        }

        fun refreshStatus(status: DiagnosisItemStatusEnum) = values().forEach { it.statusEnum = status }
    }
}
