/*
 * Handles the actions of the result screen. Going back just closes the screen. reDiagnosis first
 * asks DiagnosisItemEnum to reset the statuses to PENDING, then closes the screen.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis.result

import android.app.Application
import android.os.Bundle

import com.welbedex.shinetools.core.ContinuationViewModel
import com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemEnum
import com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum

class DiagnosisResultViewModel(application: Application, args: Bundle?) :
    ContinuationViewModel<DiagnosisResultModel>(application, args) {
    override fun createMode(): DiagnosisResultModel {
        return DiagnosisResultModel()
    }

    fun onBackPress() {
        finish()
    }

    fun reDiagnosis() {
        DiagnosisItemEnum.refreshStatus(DiagnosisItemStatusEnum.PENDING)
        finish()
    }
}
