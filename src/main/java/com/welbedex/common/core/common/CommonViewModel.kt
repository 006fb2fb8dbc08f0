package com.welbedex.common.core.common

import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity

import com.blankj.utilcode.util.ToastUtils
import com.welbedex.common.R
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.base.BaseViewModel
import com.welbedex.common.core.dialog.CommonProgressDialogFragment
import com.welbedex.common.core.manager.AppManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import com.welbedex.common.core.common.launch as launchInScope

/**
 *<p>描述：业务逻辑层</p>
 */
abstract class CommonViewModel<M : CommonModel>(application: Application, args: Bundle?) :
    BaseViewModel(application) {
    //CommonModel 相当于 M
    lateinit var model: M
    /**
     * Declared before the init block, so args is already set when initData runs.
     */
    var args: Bundle? = args
    protected var mCommonProgressDialogFragment: CommonProgressDialogFragment? = null

    /**
     * 获取当前的CommonActivity
     */
    val activity: CommonActivity<*,*> by lazy {
        // Resolved once, on first access; the cast throws ClassCastException if the current
        // activity is not a CommonActivity.
        AppManager.currentActivity() as CommonActivity<*,*>
    }

    /**
     * 在当前ViewModel中启动协程
     */
    protected var launch: (suspend CoroutineScope.() -> Unit) -> Job =
        { block -> launchInScope(block) }

    constructor(application: Application) : this(application, null)

    /**
     * Runs during base construction, before subclass property initializers, so createMode and
     * initData must not rely on subclass fields.
     */
    init {
        onInit()
    }

    private fun onInit() {
        model = createMode()
        initData(args)
    }

    protected open fun initData(args: Bundle?) {

    }

    fun getString(res: Int): String {
        return BaseApplication.getInstance().getString(res)
    }

    fun getString(resId: Int, vararg formatArgs: Any?): String {
        return BaseApplication.getInstance().getString(resId, *formatArgs)
    }

    open fun showLoading() {
        showLoading(BaseApplication.getInstance().getString(R.string.common_progress_tips))
    }

    open fun showLoading(message: String?) {
        // Any tracked dialog is dismissed first so only one stays tracked; the new one closes on
        // back press but not on outside touch.
        hideLoading()
        mCommonProgressDialogFragment =
            CommonProgressDialogFragment.newInstance(CommonProgressDialogFragment::class.java)
                .title(message)
                .isCancelable(CommonProgressDialogFragment::class.java, true)
                .isCancelableTouchOutSide(CommonProgressDialogFragment::class.java, false)
        mCommonProgressDialogFragment?.show()
    }

    open fun hideLoading() {
        val fragment: CommonProgressDialogFragment? = mCommonProgressDialogFragment
        // A dialog that is not resumed is not dismissed.
        if (fragment != null && fragment.isResumed) {
            fragment.dismissAllowingStateLoss()
        }
    }

    fun showToast(message: String) {
        ToastUtils()
            .setGravity(Gravity.CENTER, 0, 0)
            .setBgResource(R.drawable.common_toast_bg_selector)
            .setTextColor(Color.WHITE)
            .setTextSize(16)
            .show(message)
    }


    abstract fun createMode(): M

}
