/*
 * Shows a centered two-button confirmation dialog with an optional title and a tips message.
 * Callers chain setters to choose texts, callbacks, the tips gravity and an optional single-button
 * layout, then show the fragment. The fragment passes itself into the binding. confirm() and
 * cancel() run the matching callback and then dismiss the dialog. initView reads the single-button
 * and gravity settings once, so they must be set before the view is created.
 */
package com.welbedex.common.core.dialog

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.welbedex.common.R
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.common.CommonDialogFragment
import com.welbedex.common.core.common.CommonModel
import com.welbedex.common.core.common.CommonViewModel
import com.welbedex.common.databinding.CommonConfirmCancelDialogFragmentBinding

/**
 * @Description :二次确认弹窗
 */
class CommonConfirmCancelDialogFragment :
    CommonDialogFragment<CommonConfirmCancelDialogFragmentBinding, CommonViewModel<CommonModel>>() {

    override fun getLayoutId(): Int {
        return R.layout.common_confirm_cancel_dialog_fragment
    }

    //view
    var title: String? = null
    var tips: String? = null
    /**
     * The button labels default to the app's cancel and confirm strings, read when the instance is
     * built.
     */
    var leftText: String? =
        BaseApplication.getInstance().getString(R.string.common_cancel)
    var rightText: String? =
        BaseApplication.getInstance().getString(R.string.common_confirm)
    /**
     * When this is true, initView hides the cancel button and gives the confirm button
     * singleButtonBgRes as its background.
     */
    private var singleButton = false
    private var singleButtonBgRes = R.drawable.common_bottom_left_right_corners
    private var onConfirm: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    /**
     * The value is applied as the tips view's gravity in initView, so it takes standard Gravity
     * flags such as Gravity.START.
     */
    private var tipsGravity = Gravity.CENTER

    override fun onStart() {
        super.onStart()
        // This runs in onStart because the dialog's window exists by then. The dialog is centered,
        // as wide as the screen and as tall as its content.
        dialog?.window!!.setGravity(Gravity.CENTER)
        dialog?.window!!.attributes.windowAnimations = R.style.base_CenterInDialogAnimation
        dialog?.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * viewmodel和View 绑定  databinding
     */
    override fun bindViewModel(vm: CommonViewModel<CommonModel>?) {
        super.bindViewModel(vm)
        mVB.apply {
            // This hands the fragment to the binding, letting the layout call confirm() and
            // cancel() and read the text fields.
            setFragment(this@CommonConfirmCancelDialogFragment)

        }
    }

    /**
     * Every setter returns the same instance, so calls chain in any order up to show.
     */
    fun tips(tipsContent: String): CommonConfirmCancelDialogFragment {
        this.tips = tipsContent
        return this
    }

    fun title(title: String): CommonConfirmCancelDialogFragment {
        this.title = title
        return this
    }

    fun leftText(leftText: String): CommonConfirmCancelDialogFragment {
        this.leftText = leftText
        return this
    }

    fun rightText(rightText: String): CommonConfirmCancelDialogFragment {
        this.rightText = rightText
        return this
    }


    fun singleButton(singleButton: Boolean): CommonConfirmCancelDialogFragment {
        this.singleButton = singleButton
        return this
    }

    fun singleButtonBgRes(res: Int): CommonConfirmCancelDialogFragment {
        singleButtonBgRes = res
        return this
    }

    fun onConfirm(onConfirm: (() -> Unit)): CommonConfirmCancelDialogFragment {
        this.onConfirm = onConfirm
        return this
    }

    fun onCancel(onCancel: (() -> Unit)): CommonConfirmCancelDialogFragment {
        this.onCancel = onCancel
        return this
    }

    fun tipsGravity(tipsGravity: Int): CommonConfirmCancelDialogFragment {
        this.tipsGravity = tipsGravity
        return this
    }

    /**
     * The callback runs before the dismiss, so it still sees the fragment attached. If no callback
     * is set, the dialog just closes.
     */
    fun confirm() {
        onConfirm?.invoke()
        dismissAllowingStateLoss()
    }

    /**
     * This mirrors confirm(): it runs the cancel callback if one is set, then dismisses with state
     * loss allowed.
     */
    fun cancel() {
        onCancel?.invoke()
        dismissAllowingStateLoss()
    }

    private fun setConstraintDimensionRatio(constraintLayout: ConstraintLayout, dimensionRatio: String) {
        val layoutParams = constraintLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = dimensionRatio
        constraintLayout.layoutParams = layoutParams
    }

    override fun initView() {
        super.initView()
        // Changing singleButton after the view exists has no effect, because this check runs only
        // once.
        if (singleButton) {
            mVB.confirm.setBackgroundResource(singleButtonBgRes)
            mVB.cancel.visibility = View.GONE
        }
        mVB.tips.gravity = tipsGravity
    }

}
