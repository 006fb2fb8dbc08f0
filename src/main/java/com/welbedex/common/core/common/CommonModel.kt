/*
 * Turns RxJava Observables into suspend calls for subclasses. Each extension subscribes with a
 * CommonSubscriber, resumes the suspended coroutine from the success or error callback, and then
 * disposes the subscription. await returns the raw value. awaitWithProgress also drives a progress
 * dialog through CommonProgressSubscriber. awaitWrapper unwraps a BaseResponseBean and treats
 * result == 1 as success. invokeOnCancellation links coroutine cancellation back to the
 * subscription, so cancelling the coroutine drops the request.
 */
package com.welbedex.common.core.common

import com.easy.http.exception.ApiException
import com.welbedex.common.R
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.base.BaseModel
import com.welbedex.common.core.base.BaseResponseBean

import io.reactivex.Observable

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 *<p>描述：数据交互层</p>
 */
open class CommonModel : BaseModel() {

    /**
     * 可支持的扩展函数 T
     */
    protected suspend fun <T> Observable<T>.await() = suspendCancellableCoroutine<T> { continuation ->

        //Observable开始订阅
        val subscriber = this.subscribeWith(object : CommonSubscriber<T>() {

            override fun onSuccess(t: T) {
                //订阅成功，使用协程恢复订阅继续执行
                continuation.resume(t)
                dispose()

            }

            // Only the message survives here: the ApiException is wrapped in a plain Exception, so
            // callers of await cannot read its code, unlike callers of awaitWrapper.
            override fun onError(apiException: ApiException) {
                //订阅时抛出异常，判断协程是否已经取消
                if (!continuation.isCancelled) {
                    //抛出异常，结束当前协程
                    continuation.resumeWithException(Exception(apiException.message))
                }
                //取消订阅
                dispose()
            }
        })
        //当协程被取消，取消Observable订阅
        continuation.invokeOnCancellation {
            // The isDisposed check is needed because the subscriber may already have disposed
            // itself in onSuccess or onError before cancellation arrives. Any exception from
            // disposing is printed rather than thrown out of the cancellation handler.
            try {
                if (!subscriber.isDisposed) {
                    subscriber.dispose()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 可支持的进度条扩展函数 T  CommonProgressSubscriber
     */
    protected suspend fun <T> Observable<T>.awaitWithProgress(
        msg: String = BaseApplication.getInstance()
            .getString(R.string.common_progress_tips)
    ) = suspendCancellableCoroutine<T> { continuation ->
        //Observable开始订阅
        val subscribeWith = this.subscribeWith(object : CommonProgressSubscriber<T>(msg) {
            // This overrides the parent's onSuccess without calling super, so onComplete is called
            // explicitly to dismiss the progress dialog.
            override fun onSuccess(t: T) {
                //订阅成功，使用协程恢复订阅继续执行
                continuation.resume(t)
                onComplete()
                dispose()
            }

            override fun onError(apiException: ApiException) {
                // super dismisses the progress dialog before the coroutine is failed.
                super.onError(apiException)
                //订阅时抛出异常，判断协程是否已经取消
                if (!continuation.isCancelled) {
                    //抛出异常，结束当前协程
                    continuation.resumeWithException(Exception(apiException.message))
                }
                //取消订阅
                dispose()
            }
        })
        //当协程被取消，取消Observable订阅
        continuation.invokeOnCancellation {
            try {
                if (!subscribeWith.isDisposed) {
                    // onComplete runs first so the dialog is also dismissed when the coroutine is
                    // cancelled mid-request.
                    subscribeWith.onComplete()
                    subscribeWith.dispose()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 可支持的扩展函数 BaseResponseBean<T>
     */
    protected suspend fun <T> Observable<BaseResponseBean<T>>.awaitWrapper() =
        suspendCancellableCoroutine<T?> { continuation ->

            //Observable开始订阅
            val subscriber =
                this.subscribeWith(object : CommonSubscriber<BaseResponseBean<T>>() {

                    // Replaces the parent's onNext so each response is checked here. With result 1
                    // the coroutine resumes with data, which may be null, hence T?. Any other
                    // code, such as 0, becomes an ApiException carrying msg and that code.
                    override fun onNext(result: BaseResponseBean<T>) {
                        if (result != null && result.result != null && result.result == 1) {
                            //data返回有效
                            onSuccess(result)
                        } else {
                            //其它errorCode错误, 包装异常并抛出
                            val exception = ApiException(
                                Throwable(result.msg),
                                result.result!!
                            )
                            onError(exception)
                        }
                    }

                    override fun onSuccess(result: BaseResponseBean<T>) {
                        //订阅成功，使用协程恢复订阅继续执行
                        continuation.resume(result.data)
                        dispose()
                    }


                    // Unlike await, the ApiException itself is passed on, so the caller keeps its
                    // code.
                    override fun onError(apiException: ApiException) {
                        if (!continuation.isCancelled) {
                            //抛出异常，结束当前协程
                            continuation.resumeWithException(apiException)
                        }
                        //取消订阅
                        dispose()
                    }
                })

            //当协程被取消，取消Observable订阅
            continuation.invokeOnCancellation {
                try {
                    if (!subscriber.isDisposed) {
                        subscriber.onComplete()
                        subscriber.dispose()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


}
