/*
 * Shows a centered long toast with white 14-size text for each value passing through the flow,
 * then forwards the value unchanged.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import android.graphics.Color
import android.view.Gravity

import com.blankj.utilcode.util.ToastUtils
import com.welbedex.shinetools.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

internal fun Flow<Boolean>.showEnableToast(): Flow<Boolean> = onEach {
    ToastUtils().setGravity(Gravity.CENTER, 0, 0)
        .setBgResource(R.drawable.common_toast_bg_selector)
        .setTextColor(Color.WHITE).setTextSize(14).setDurationIsLong(true)
        .show(R.string.diagnosis_enable_toast_tips)
    // Holds each value 2000 ms before it reaches downstream collectors.
    delay(2000)
}
