package com.welbedex.common.core.common

import android.graphics.Color
import android.util.Log
import android.view.Gravity
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.welbedex.common.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

val exceptionHandler = CoroutineExceptionHandler { context, throwable ->
    Log.w(context[CoroutineName].toString(), throwable.message.toString())
    // A throwable without a message is only logged, never toasted.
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
    // flowOn(Dispatchers.Main) also covers these operators, so loading UI runs on Main;
    // onCompletion fires on success, error or cancellation, so loading is always hidden.
    return block().onStart {
        this@withLoading.showLoading(message)
    }.onCompletion {
        this@withLoading.hideLoading()
    }.flowOn(Dispatchers.Main)
}

inline fun CommonViewModel<*>.launch(crossinline block: suspend CoroutineScope.() -> Unit): Job {
    // The view model's class name becomes the CoroutineName, so exceptionHandler logs uncaught
    // failures under that tag instead of crashing.
    return this.viewModelScope.launch(CoroutineName(this::class.java.simpleName) + exceptionHandler) {
        block.invoke(this)
    }
}
