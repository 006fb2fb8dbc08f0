/*
 * Base ViewModel that builds its model and reads its arguments on construction, shows and hides a
 * progress dialog, shows centred toasts, and starts coroutines in viewModelScope. The launch
 * extension names each coroutine after the class and routes uncaught errors to exceptionHandler,
 * which logs them and toasts the message. withLoading wraps a Flow so the dialog is shown when it
 * starts and hidden when it completes.
 */
package com.welbedex.common.core.common

import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity

import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.ToastUtils
import com.welbedex.common.R
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.base.BaseViewModel
import com.welbedex.common.core.dialog.CommonProgressDialogFragment
import com.welbedex.common.core.manager.AppManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import com.welbedex.common.core.common.launch as launchInScope

/**
 *<p>描述：业务逻辑层</p>
 */
abstract class CommonViewModel<M : CommonModel>(application: Application, args: Bundle?) :
    BaseViewModel(application) {
    //CommonModel 相当于 M
    lateinit var model: M
    var args: Bundle? = args
    protected var mCommonProgressDialogFragment: CommonProgressDialogFragment? = null

    /**
     * 获取当前的CommonActivity
     */
    val activity: CommonActivity<*,*> get() =
        // Resolved on each access, so a screen recreated on rotation is the one returned; the cast
        // throws ClassCastException if the current activity is not a CommonActivity.
        AppManager.currentActivity() as CommonActivity<*,*>

    /**
     * 在当前ViewModel中启动协程
     */
    protected var launch: (suspend CoroutineScope.() -> Unit) -> Job =
        { block -> launchInScope(block) }

    constructor(application: Application) : this(application, null)

    /**
     * This runs in this class's constructor, before subclass properties are initialized, so
     * createMode and initData must not rely on subclass fields. args and launch are declared
     * above, so they are already set.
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
        // Any previous dialog is hidden first so repeated calls replace it. The new dialog can be
        // cancelled with back but not by a touch outside it.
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
        // Only a resumed dialog is dismissed, and state loss is allowed so the dismissal still
        // works after state is saved.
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

/**
 * The log tag is the CoroutineName element, for example CoroutineName(MainViewModel) when started
 * through launch, or null when absent. A throwable with a null message is logged but not toasted.
 */
val exceptionHandler = CoroutineExceptionHandler { context, throwable ->
    Log.w(context[CoroutineName].toString(), throwable.message.toString())
    throwable.message?.let {
        showToast(it)
    }
}

private fun showToast(s: String) {
    ToastUtils().setGravity(Gravity.CENTER, 0, 0)
        .setBgResource(R.drawable.common_toast_bg_selector).setTextColor(Color.WHITE).setTextSize(16)
        .show(s)
}

inline fun <T> CommonViewModel<*>.withLoading(
    message: String = getString(R.string.common_progress_tips),
    crossinline block: () -> Flow<T>
): Flow<T> {
    // flowOn applies upstream, so the block's flow and both dialog calls run on the main thread
    // unless the block sets its own dispatcher. onCompletion hides the dialog on success, failure
    // and cancellation alike.
    return block().onStart {
        this@withLoading.showLoading(message)
    }.onCompletion {
        this@withLoading.hideLoading()
    }.flowOn(Dispatchers.Main)
}

inline fun CommonViewModel<*>.launch(crossinline block: suspend CoroutineScope.() -> Unit): Job {
    // viewModelScope cancels the job when the ViewModel is cleared.
    return this.viewModelScope.launch(CoroutineName(this::class.java.simpleName) + exceptionHandler) {
        block.invoke(this)
    }
}
