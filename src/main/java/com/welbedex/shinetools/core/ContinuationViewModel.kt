/*
 * Base view model that follows the device link for a page and offers small navigation and
 * activity-result helpers. It implements ConnectCallBack: connectSuccess and connectFail write
 * STATE_CONNECTED or STATE_ERROR into the state LiveData, and collectConnectState drives them from
 * the model's connection flow. The lifecycle hooks keep the owner reference and switch the BLE
 * service's internal-processing flag off while the page exists and back on when it is destroyed.
 * Navigation goes through AppManager's current activity rather than a stored context.
 */
package com.welbedex.shinetools.core

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.common.CommonViewModel
import com.welbedex.common.core.manager.AppManager
import com.welbedex.shinetools.ShineToosApplication
import com.welbedex.shinetools.bluetooth.BleService
import com.welbedex.shinetools.modbusbox.ModbusUtil

/**
 * 联系模式
 *
 */
abstract class ContinuationViewModel<M : ContinuationModel>(application: Application, intent: Bundle?) : CommonViewModel<M>(application, intent),ConnectCallBack{

    /**
     * Cleared again in onDestroy, so it is null outside the bound page's lifetime.
     */
    private var lifecycleOwner:LifecycleOwner? = null //绑定页面时赋值

    companion object {
        const val STATE_CONNECTED = 1
        const val STATE_ERROR = 2
    }

    /** The link's last outcome (collectConnectState): STATE_CONNECTED or STATE_ERROR, null before any. */
    val state = MutableLiveData<Int?>(null)

    /**
     * These lambdas read their source on every invoke, so later changes are seen instead of a
     * value captured at construction.
     */
    val isDebug:()->Boolean = { BaseApplication.getInstance().issDebug() }

    /**
     * Yields null when no service is held, and the callers' safe calls then skip the flag update.
     */
    val bleServer:()->BleService? = { ShineToosApplication.getContext().getgBleServer() }

    val localMode:()->Int = { ModbusUtil.getLocalDebugMode() }

    constructor(application: Application) : this(application, null)

    protected fun toPage(clazz: Class<out Activity>, bundle: Bundle? = null) {
        val intent = Intent(AppManager.currentActivity(), clazz)
        bundle?.let { intent.putExtras(it) }
        AppManager.currentActivity()?.startActivity(intent)
    }

    protected fun finish(resultCode: Int? = null, data: Intent? = null) {
        // A result is set only when a code is given, so data passed without a code is dropped.
        resultCode?.let { AppManager.currentActivity()?.setResult(it, data) }
        AppManager.finishActivity()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        lifecycleOwner = owner
        // The page is alive, so internal processing is turned off; onDestroy switches it back on.
        bleServer.invoke()?.setInternalProcessing(false)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        lifecycleOwner = null
        bleServer.invoke()?.setInternalProcessing(true)
    }

    open override fun connectFail() {
        // LiveData.setValue must run on the main thread, so connection callbacks have to arrive
        // there.
        state.value = STATE_ERROR
        if (lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.CREATED) == true) {
            ModbusUtil.getLocalDebugMode()
        }
    }

    open override fun connectSuccess() {
        state.value = STATE_CONNECTED

    }

    /**
     * 注册请求跳转到其他页面并获取结果的合约
     * @callBack 使用：
     * val launcher = view.registerForActivityResult { result -> result.data.getParcelableExtra(CustomerType.CURRENTTYPE) }
     * @return ActivityResultLauncher 需要保持对此项的引用 当不再需要是，使用unRegisterForActivityResult取消注册
     */
    fun registerForActivityResult(activity: ComponentActivity, callBack: ((ActivityResult) -> Unit)?): ActivityResultLauncher<Intent> {
        // The Activity Result API requires registration before the activity is started; the
        // callback runs only for a non-null result.
        return activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result != null) callBack?.invoke(result)
        }
    }

    fun registerForActivityResult(fragment: Fragment, callBack: ((ActivityResult) -> Unit)?): ActivityResultLauncher<Intent> {
        // Same contract for fragments: register early in the fragment's lifecycle; a null result
        // skips the callback.
        return fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result != null) {
                callBack?.invoke(result)
            }
        }
    }

    /**
     * 取消注册 请求跳转到其他页面并获取结果的合约
     * @param launcher 启动传递进行的回调
     */
    protected fun unRegisterForActivityResult(launcher: ActivityResultLauncher<Intent>?) {
        // A null launcher is a no-op. After unregister, the callback no longer fires for a pending
        // result.
        launcher?.unregister()
    }


}
