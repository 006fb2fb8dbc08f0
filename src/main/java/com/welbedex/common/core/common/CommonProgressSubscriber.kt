/*
 * Wraps a CommonSubscriber with a progress dialog. The dialog is shown from onStart and dismissed
 * from onComplete, onError or onSuccess, and both actions are posted to the main thread through a
 * Handler owned by this instance. Subclasses that override these callbacks must call super or
 * onComplete themselves, or the dialog stays open. onCancelProgress disposes the subscription.
 */
package com.welbedex.common.core.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.easy.http.exception.ApiException
import com.easy.http.subsciber.ProgressCancelListener
import com.welbedex.common.R
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.dialog.CommonProgressDialogFragment

import java.util.concurrent.Executor

abstract class CommonProgressSubscriber<T> : CommonSubscriber<T>, ProgressCancelListener {
    private val mMainThreadExecutor = MainThreadExecutor()
    private var mDialog: CommonDialogFragment<*, *>? = null
    private var mTitle: String? = null

    constructor() : super(BaseApplication.getInstance()) {
        init()
    }

    /**
     * init runs before mDialog is assigned, so the passed dialog replaces the default one, and
     * passing null leaves no dialog at all.
     */
    constructor(context: Context, progressDialog: CommonDialogFragment<*, *>?) : super(context) {
        init()
        mDialog = progressDialog
    }

    /**
     * mTitle is set before init so the default dialog uses it; a null or empty title falls back to
     * common_progress_tips.
     */
    constructor(title: String?) : super(BaseApplication.getInstance()) {
        mTitle = title
        init()
    }


    private fun init() {
        if (mDialog == null) {
            mDialog =
                CommonProgressDialogFragment.newInstance(CommonProgressDialogFragment::class.java)
                    .title(
                        if (TextUtils.isEmpty(mTitle)) BaseApplication.getInstance()
                            .getString(R.string.common_progress_tips) else mTitle!!
                    ).isCancelable(
                        CommonProgressDialogFragment::class.java,
                        false
                    ).isCancelableTouchOutSide(
                        CommonProgressDialogFragment::class.java,
                        false
                    )
        }

    }

    @Synchronized
    private fun showProgress() {
        if (mDialog != null) {
            mMainThreadExecutor.execute { mDialog!!.show() }
        }
    }


    private fun dismissProgress() {
        if (mDialog != null) {
            // Pending posts are removed first, so a show still queued behind a fast response
            // cannot display the dialog after it was dismissed.
            mMainThreadExecutor.clear()
            mMainThreadExecutor.execute {
                // Dismissed whenever added, even if paused or not yet resumed; state loss is
                // allowed so dismissal still works after state is saved.
                if (mDialog!!.isAdded) {
                    mDialog!!.dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onStart() {
        showProgress()
    }

    override fun onComplete() {
        dismissProgress()
    }

    override fun onError(apiException: ApiException) {
        dismissProgress()
    }

    override fun onSuccess(t: T) {
        dismissProgress()
    }

    @Synchronized
    override fun onCancelProgress() {
        if (!this.isDisposed) {
            //取消进度时，取消对当前的订阅事件
            dispose()
        }
    }

    /**
     * 获取当前App的主线程
     */
    class MainThreadExecutor : Executor {
        private val mHandler = Handler(Looper.getMainLooper())
        /**
         * This always posts, even from the main thread, so the command runs on a later loop pass;
         * clear removes only messages posted through this Handler.
         */
        public override fun execute(command: Runnable) {
            mHandler.post(command)
        }

        fun clear() {
            mHandler.removeCallbacksAndMessages(null)
        }

    }
}
