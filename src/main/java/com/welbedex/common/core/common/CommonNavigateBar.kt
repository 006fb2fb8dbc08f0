/*
 * A FrameLayout that inflates common_navigate_bar into itself and passes the title text and click
 * listeners to its child views; CommonBindingAdapters routes layout attributes to these setters.
 */
package com.welbedex.common.core.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.welbedex.common.databinding.CommonNavigateBarBinding

/**
 * The title bar of a screen: a back button, a title and a right-hand action.
 */
class CommonNavigateBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * With attach set to true, the bar's views become children of this layout.
     */
    private val binding: CommonNavigateBarBinding =
        CommonNavigateBarBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String?) {
        binding.title.text = title
    }

    fun setOnBackPressListener(listener: OnBackPressListener?) {
        binding.back.setOnClickListener { listener?.onBackPress() }
    }

    fun setOnRightPressListener(listener: OnRightPressListener?) {
        // The right-hand text and image share one listener, so a tap on either calls onRightPress;
        // a null listener leaves both clickable but inert.
        binding.rightTitle.setOnClickListener { listener?.onRightPress() }
        binding.imageRight.setOnClickListener { listener?.onRightPress() }
    }

    fun interface OnBackPressListener {
        fun onBackPress()
    }

    fun interface OnRightPressListener {
        fun onRightPress()
    }
}
