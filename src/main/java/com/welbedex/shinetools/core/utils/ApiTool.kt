/*
 * Shows and hides a single progress dialog and runs coroutines on MainScope, bound to the
 * Lifecycle given to the constructor. Construction registers the instance as that lifecycle's
 * observer. At onDestroy it unregisters itself and cancels the scope, so coroutines launched from
 * it end with the lifecycle. Subclasses also inherit ContinuationModel.
 */
package com.welbedex.shinetools.core.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.dialog.CommonProgressDialogFragment
import com.welbedex.shinetools.R
import com.welbedex.shinetools.core.ContinuationModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

open class ApiTool(private val lifecycleOwner: Lifecycle): ContinuationModel(),
    DefaultLifecycleObserver, CoroutineScope by MainScope() {

    private var mCommonProgressDialogFragment: CommonProgressDialogFragment? = null

    init {
        // Registration happens during construction, so no separate setup call is needed before
        // onDestroy can fire.
        onInit()
    }

    private fun onInit() {
        lifecycleOwner.addObserver(this)
    }

    /**
     * The default message is read from the application's string resources each time the default is
     * used.
     */
    fun showLoading(message: String = BaseApplication.getInstance().getString(R.string.common_progress_tips)) {
        // Clearing a dialog that is still added first keeps a repeated call from leaving the
        // earlier dialog on screen.
        hideLoading()
        mCommonProgressDialogFragment = CommonProgressDialogFragment.newInstance(
            CommonProgressDialogFragment::class.java
        )
            .title(message)
            .isCancelable(CommonProgressDialogFragment::class.java, true)
            .isCancelableTouchOutSide(CommonProgressDialogFragment::class.java, false)
        mCommonProgressDialogFragment?.show()
    }

    fun hideLoading() {
        // The dialog is dismissed whenever added, even if paused or not yet resumed;
        // dismissAllowingStateLoss does not throw after the host state has been saved.
        if (mCommonProgressDialogFragment != null && mCommonProgressDialogFragment!!.isAdded) {
            mCommonProgressDialogFragment?.dismissAllowingStateLoss()
            mCommonProgressDialogFragment = null
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        lifecycleOwner.removeObserver(this)
        // Cancels MainScope, so any coroutine launched through this object stops when the owner is
        // destroyed.
        cancel()
    }
}
