/*
 * Static binding adapters that let layout attributes set a CommonNavigateBar's title and
 * listeners, an ImageView's image and a TextView's top drawable, each by forwarding to one view
 * call.
 */
package com.welbedex.common.core.common

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter

/**
 * Binding adapters the layouts of all modules use.
 */
object CommonBindingAdapters {

    /**
     * JvmStatic makes these real static methods, so bindings can call them without a component
     * instance.
     */
    @JvmStatic
    @BindingAdapter("title")
    fun setTitle(bar: CommonNavigateBar, title: String?) = bar.setTitle(title)

    @JvmStatic
    @BindingAdapter("onBackPress")
    fun setOnBackPress(bar: CommonNavigateBar, listener: CommonNavigateBar.OnBackPressListener?) =
        bar.setOnBackPressListener(listener)

    @JvmStatic
    @BindingAdapter("onRightPress")
    fun setOnRightPress(bar: CommonNavigateBar, listener: CommonNavigateBar.OnRightPressListener?) =
        bar.setOnRightPressListener(listener)

    /** 0 leaves the image as it is. */
    @JvmStatic
    @BindingAdapter("src")
    fun setSrc(view: ImageView, res: Int) {
        if (res != 0) view.setImageResource(res)
    }

    /**
     * Passing null for the other sides also clears any left, right or bottom drawable.
     */
    @JvmStatic
    @BindingAdapter("drawableTop")
    fun setDrawableTop(view: TextView, drawable: Drawable?) =
        view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
}
