package com.welbedex.shinetools.module.localbox.wit.diagnosis

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.welbedex.shinetools.module.localbox.wit.diagnosis.view.DiagnosisView

/** The diagnosis layouts' binding adapters: the animation runs while diagnosing, a row shows its status icon. */
object DiagnosisBindingAdapter {

    @JvmStatic
    @BindingAdapter("enableAnimation")
    fun enableAnimation(view: DiagnosisView, enable: Boolean) {
        view.enableAnimation = enable
    }

    @JvmStatic
    @BindingAdapter("drawable")
    fun setDrawable(view: ImageView, drawable: Drawable?) = view.setImageDrawable(drawable)
}
