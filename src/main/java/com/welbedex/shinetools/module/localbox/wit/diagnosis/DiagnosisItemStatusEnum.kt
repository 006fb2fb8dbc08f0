package com.welbedex.shinetools.module.localbox.wit.diagnosis

import android.graphics.drawable.Drawable
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.shinetools.R

/**
 * Icons load once, when the enum is first used; PENDING and LOADING have none, nor have SUCCESS and
 * FAILURE, which only the screen's status takes (the diagnosis finished or failed).
 */
enum class DiagnosisItemStatusEnum(var drawable: Drawable? = null) {
    PENDING,
    LOADING,
    NORMAL(BaseApplication.getInstance().resources.getDrawable(R.mipmap.diagnosis_normal,null)),
    ABNORMAL(BaseApplication.getInstance().resources.getDrawable(R.mipmap.diagnosis_abnormal,null)),
    SUCCESS,
    FAILURE
}
