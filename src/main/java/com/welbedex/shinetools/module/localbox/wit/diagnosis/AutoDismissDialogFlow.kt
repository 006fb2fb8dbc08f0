/*
 * Passes each IntArray from the upstream flow on unchanged, but first shows an auto-dismissing
 * dialog with a checked image, status and tips text, then suspends for five seconds, so each value
 * is delayed by the same span the dialog is set to last.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import androidx.lifecycle.LifecycleOwner

import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.common.CommonDialogFragment
import com.welbedex.common.core.dialog.CommonAutoDismissDialogFragment
import com.welbedex.shinetools.R

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun DiagnosisViewModel.autoDismissDialogFlow(flow: Flow<IntArray>): Flow<IntArray> {
    return flow.map {
        val dialog =
            CommonDialogFragment.newInstance(CommonAutoDismissDialogFragment::class.java)
        dialog.imageRes(R.mipmap.common_checked)
        dialog.status(getString(R.string.diagnosis_auto_dismiss_dialog_status))
        dialog.tips(getString(R.string.diagnosis_auto_dismiss_dialog_tips))
        dialog.duration(5000)

        // Resources.getColor with a theme argument needs API 23, so older devices keep the
        // dialog's default tips color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            dialog.tipsColor =
                BaseApplication.getInstance().resources.getColor(
                    R.color.theme_blue_color,
                    null
                )
        }

        dialog.isCancelableTouchOutSide(CommonAutoDismissDialogFragment::class.java, false)
        dialog.bindObserver(
            CommonAutoDismissDialogFragment::class.java,
            dialog.activity as LifecycleOwner?
        )
        dialog.show()
        kotlinx.coroutines.delay(5000)
        return@map it
    }
}
