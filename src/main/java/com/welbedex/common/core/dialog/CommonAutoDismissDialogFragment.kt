/*
 * Shows a centered dialog with a status line, image and tips text, and closes it on its own once a
 * countdown ends. Callers chain the builder setters to fill the public fields before the dialog is
 * shown. bindViewModel passes the fragment into the data-binding object. initView then starts a
 * one-second-step flow in the fragment's own MainScope, which can report each tick and rewrite the
 * status text. When the flow finishes, the dialog is dismissed. onDestroy cancels that scope, so
 * the countdown cannot outlive the fragment.
 */
package com.welbedex.common.core.dialog

import android.view.Gravity
import android.view.WindowManager
import com.welbedex.common.R
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.common.CommonDialogFragment
import com.welbedex.common.core.common.CommonModel
import com.welbedex.common.core.common.CommonViewModel
import com.welbedex.common.databinding.CommonAutoDismissDialogFragmentBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * @Description :自动关闭弹窗
 */
open class CommonAutoDismissDialogFragment :
    CommonDialogFragment<CommonAutoDismissDialogFragmentBinding, CommonViewModel<CommonModel>>(),
    CoroutineScope by MainScope() {

    override fun getLayoutId(): Int {
        return R.layout.common_auto_dismiss_dialog_fragment
    }

    //view
    var status: String? = null
    var imageRes: Int = 0
    /**
     * The default text is read from the application's resources when the instance is built, not
     * when the view is created.
     */
    var tips: String? =
        BaseApplication.getInstance().getString(R.string.common_confirm)
    /**
     * The duration is in milliseconds, and only whole seconds count: 2500 gives two ticks, and
     * anything under 1000 gives none.
     */
    var duration: Long = 2000L
    /**
     * This has no chained setter. When it is non-null, initView applies it to the status view;
     * when it is null, the color from the layout stays.
     */
    var tipsColor: Int? = null
    var progressMode = false
    /**
     * The callback receives the 1-based second number, so a 3000 ms dialog reports 1, 2 and then
     * 3.
     */
    var onTick: ((Int) -> Unit)? = null

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog has been created, so the layout is applied here.
        // The !! throws if there is no dialog at this point.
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
            // This exposes the fragment to the binding, so the layout's expressions can reach its
            // fields.
            setFragment(this@CommonAutoDismissDialogFragment)

        }
    }

    /**
     * Each setter returns the same instance, so calls can be chained. They must run before
     * initView, which reads the values once.
     */
    fun status(status: String): CommonAutoDismissDialogFragment {
        this.status = status
        return this
    }

    fun imageRes(imageRes: Int): CommonAutoDismissDialogFragment {
        this.imageRes = imageRes
        return this
    }

    fun tips(tips: String): CommonAutoDismissDialogFragment {
        this.tips = tips
        return this
    }

    fun duration(duration: Long): CommonAutoDismissDialogFragment {
        this.duration = duration
        return this
    }


    fun progressMode(isProgressMode: Boolean): CommonAutoDismissDialogFragment {
        progressMode = isProgressMode
        return this
    }

    fun onTick(onTick: ((Int) -> Unit)): CommonAutoDismissDialogFragment {
        this.onTick = onTick
        return this
    }

    override fun initView() {
        super.initView()
        tipsColor?.let { mVB.status.setTextColor(it) }
        //倒计时
        launch {
            flow {
                // Integer division sets the tick count: 2000 ms emits 0 and 1, each followed by a
                // one-second wait, so completion comes about two seconds after start.
                for (i in 0 until (duration / 1000).toInt()) {
                    emit(i)
                    delay(1000)
                }
            }.onEach {
                onTick?.invoke(it + 1)
                if (progressMode) {
                    // The status view only shows the counting text in progress mode. Otherwise the
                    // status text is left as it was.
                    mVB.status.text = getString(R.string.common_tick, it + 1)
                }
            }.onCompletion {
                // This runs once the loop ends, and also if the flow stops early. Losing state is
                // allowed because the dialog may close while the host is saving state.
                dismissAllowingStateLoss()
            }.collect()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the delegated MainScope stops a countdown that is still running when the
        // fragment is destroyed.
        cancel()
    }

}
