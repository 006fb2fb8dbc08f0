/*
 * Shows the preview result screen. It binds the view model and the activity to the data-binding
 * layout and gives the status bar a light colour with dark text. Taps on the confirm button become
 * a callbackFlow, and throttleFirst filters it so a quick double tap calls mVM.onConfirm() only
 * once. The flow is collected in clickScope. onDestroy cancels that scope, which closes the flow,
 * and awaitClose then removes the click listener.
 */
package com.welbedex.preview.result

import android.view.View

import com.welbedex.common.core.common.CommonActivity
import com.welbedex.preview.R
import com.welbedex.preview.databinding.PreviewResultActivityBinding
import com.gyf.immersionbar.ImmersionBar

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PreviewResultActivity : CommonActivity<PreviewResultActivityBinding, PreviewResultViewModel>() {

    private val clickScope = MainScope()

    override fun getLayoutId(): Int = R.layout.preview_result_activity

    override fun bindViewModel(vm: PreviewResultViewModel) {
        mVB.setViewModel(vm)
        mVB.setActivity(this)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor("#E8E6E6")
            .fitsSystemWindows(true)
            .init()
    }

    override fun initView() {
        super.initView()
        mVB.previewResultConfirm.clickFlow()
            .throttleFirst(500)
            .onEach {
                mVM.onConfirm()
            }
            .launchIn(clickScope)
    }

    override fun onDestroy() {
        // The scope is cancelled before super.onDestroy() so no throttled click can still reach
        // mVM while the activity is torn down.
        clickScope.cancel()
        super.onDestroy()
    }


    private fun <T> Flow<T>.throttleFirst(thresholdMillis: Long): Flow<T> = flow {
        var lastTime = 0L // 初始为0，允许首次事件
        collect { value ->
            val currentTime = System.currentTimeMillis()
            // The check is a strict greater-than against the last emitted time, and dropped taps
            // never move lastTime. With taps at 1000, 1300 and 1600 ms, only the first and the
            // third pass. A gap of exactly 500 ms is also dropped.
            if (currentTime - lastTime > thresholdMillis) {
                lastTime = currentTime
                emit(value)
            }
        }
    }

    private fun View.clickFlow(): Flow<Unit> = callbackFlow {
        // trySend does not suspend; if the value cannot be sent, the tap is simply lost.
        setOnClickListener { trySend(Unit) }
        awaitClose { setOnClickListener(null) }
    }


}
