/*
 * Runs a Bluetooth firmware upgrade from a dialog's lifecycle. On create it reads the arguments,
 * registers a launcher for the Bluetooth enable request and starts upgrade at once. The upgrade
 * chain asks to turn Bluetooth on and reconnects the device, scanning first only if Bluetooth was
 * just switched on. It then sends each file path in order through upgradeFileFlow and posts the
 * current file index. After the last file a countdown success dialog appears; any failure opens a
 * fail dialog instead.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.clj.fastble.BleManager
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.common.CommonDialogFragment
import com.welbedex.common.core.dialog.CommonAutoDismissDialogFragment
import com.welbedex.common.core.dialog.CommonConfirmCancelDialogFragment
import com.welbedex.common.core.dialog.CommonProgressDialogFragment
import com.welbedex.common.core.enums.BatteryTypeEnum
import com.welbedex.common.core.enums.ProductEnum
import com.welbedex.shinetools.R
import com.welbedex.shinetools.core.ContinuationViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.withIndex

class BluetoothUpgradeDialogViewModel(application: Application, args: Bundle?) :
    ContinuationViewModel<BluetoothUpgradeMode>(application, args) {

    val upgradeStatusEnum = MutableLiveData(UpgradeStatusEnum.PENDING)

    val progress = MutableLiveData(0)

    /***升级协议和当前固件是否有差异*/
    internal val isDiff = MutableLiveData(false)


    /**
     * Read from the "device_type" argument; stays -1 when that argument is missing.
     */
    private var collectorType: Int = -1
    private var productEnum = ProductEnum.INVERTER
    private var batteryTypeEnum = BatteryTypeEnum.ARK
    var sn: String? = null
    var filePaths: Array<String>? = null
    /**
     * Zero-based index of the file being sent, so it holds 1 while the second path is processed.
     */
    var currentUploadFileIndex = MutableLiveData(0)
    /**
     * Set only while enableBluetooth waits for the system enable dialog; the launcher result is
     * forwarded here.
     */
    internal var enableBluetoothCallBack: ((ActivityResult) -> Unit)? = null

    /**
     * Registered only when the lifecycle owner is a Fragment, otherwise it stays null and the
     * enable request is never shown.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null


    override fun createMode(): BluetoothUpgradeMode = BluetoothUpgradeMode()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        args?.apply {
            collectorType = getInt("device_type", -1)
            sn = getString("sn")
            filePaths = getStringArray("filePaths")
            productEnum = getSerializable("productEnum") as ProductEnum
            batteryTypeEnum = getSerializable("batteryTypeEnum") as BatteryTypeEnum
            Log.d(
                TAG,
                "filePaths=${filePaths?.joinToString {
                    it.substring(
                        it.lastIndexOf("/") + 1
                    )
                }}"
            )
        }
        if (owner is Fragment) {
            launcher = registerForActivityResult(owner) {
                Log.d(TAG, "onCreate():enableBluetooth=${it.resultCode == Activity.RESULT_OK}")
                enableBluetoothCallBack?.invoke(it)
            }
        }
        if (owner is Fragment) {
            // The launcher is registered just above because the first step of this chain launches
            // the enable request through it.
            upgrade(owner.childFragmentManager)
        }
    }

    /**
     * Emits one value and completes. It emits true when Bluetooth was off and the user accepted,
     * and false when the user refused or Bluetooth was already on. The callback is installed
     * before the intent is launched, so the result cannot arrive before anyone listens.
     */
    private fun enableBluetooth(): Flow<Boolean> = callbackFlow<Boolean> {
        val isEnable = BleManager.getInstance().isBlueEnable
        if (!isEnable) {
            enableBluetoothCallBack = {
                trySend(it.resultCode == Activity.RESULT_OK)
                close()
            }
        } else {
            trySend(false)
            close()
        }
        launcher?.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        // Detaching the callback on close means a later activity result no longer reaches this
        // flow.
        awaitClose { enableBluetoothCallBack = null }
    }

    /**
     * 重连当前设备
     * @return Flow<Boolean>
     */
    internal fun reConnectOld(): Flow<Boolean> {
        // True means Bluetooth was just turned on, so foundDevice runs before reconnecting;
        // otherwise reconnection is tried directly.
        return enableBluetooth().flatMapConcat {
            if (it) {
                model.foundDevice().flatMapConcat { model.reConnectOld() }
            } else {
                model.reConnectOld()
            }
        }
    }

    /**
     * Waits for every file to finish, then shows the success countdown. An empty or null file list
     * makes last() throw, and that error, like any upstream failure, goes to showFailDialog with
     * the exception message. onCompletion hides loading when the chain ends, fails or is
     * cancelled.
     */
    fun upgrade(fragmentManager: FragmentManager) {
        launch {
            // retry(3) resubscribes only the reconnect flow, allowing up to four attempts. onStart
            // sits below it, so loading is shown once rather than per attempt. Every value the
            // reconnect emits replays the whole file list, and files are sent one after another on
            // IO.
            reConnectOld().retry(3)
                .onStart { showLoading(fragmentManager) }
                .flowOn(Dispatchers.Main)
                .flatMapConcat { (filePaths ?: emptyArray()).asFlow() }
                .withIndex()
                .map {
                    // postValue is used because this step runs on the IO dispatcher; the third
                    // file posts 2.
                    currentUploadFileIndex.postValue(it.index)
                    it.value
                }
                .flatMapConcat { upgradeFileFlow(File(it)) }
                .flowOn(Dispatchers.IO)
                .collectLast()
                .flatMapConcat { showAutoDismissDialogFlow() }
                .catch { showFailDialog(it.message) }
                .flowOn(Dispatchers.Main)
                .onCompletion { hideLoading() }
                .collect { Log.d(TAG, "upgrade():countdown=$it") }
        }
    }

    /** 只发射上游的最后一个值 */
    internal fun <T> Flow<T>.collectLast(): Flow<T> = flow {
        // last() suspends until upstream completes and throws NoSuchElementException if nothing
        // was emitted.
        emit(this@collectLast.last())
    }

    internal fun showLoading(fragmentManager: FragmentManager) {
        // Any current loading dialog is hidden first, so a repeat call replaces the stored dialog
        // rather than stacking another.
        hideLoading()
        mCommonProgressDialogFragment =
            CommonProgressDialogFragment.newInstance(CommonProgressDialogFragment::class.java)
                .title("")
                .isCancelable(CommonProgressDialogFragment::class.java, true)
                .isCancelableTouchOutSide(CommonProgressDialogFragment::class.java, false).apply {
                    show(fragmentManager)
                }
    }

    /**
     * Emits the remaining whole seconds on each tick. The flow never closes itself, so it ends
     * only when its collector is cancelled.
     */
    internal fun showAutoDismissDialogFlow(delay: Long = 60 * 1000): Flow<Int> =
        callbackFlow {
            CommonDialogFragment.newInstance(CommonAutoDismissDialogFragment::class.java).apply {
                // The tip's argument is the mm40 string for inverters and mm42 for every other
                // product.
                tips(
                    this@BluetoothUpgradeDialogViewModel.getString(
                        R.string.shineWiLan_x2_upgrade_success_tips,
                        if (ProductEnum.INVERTER == productEnum) this@BluetoothUpgradeDialogViewModel.getString(R.string.mm40) else this@BluetoothUpgradeDialogViewModel.getString(
                            R.string.mm42
                        )
                    )
                )
                progressMode(true)
                duration(delay)
                tipsColor = ContextCompat.getColor(BaseApplication.getInstance(), R.color.theme_blue_color)
                isCancelableTouchOutSide(CommonAutoDismissDialogFragment::class.java, false)
                onTick {
                    // Adding 1000 before integer division rounds up: with the 60000 default, a
                    // tick of 59500 gives (60000 - 59500 + 1000) / 1000 = 1, not 0.
                    trySend(((delay - it + 1000) / 1000).toInt())
                }
                show()
            }
            awaitClose { }
        }.flowOn(Dispatchers.Main)

    /**
     * Uses message when given; otherwise upgradeExceptionTips supplies the text, with status
     * defaulting to 0. The generic error tip is always appended after a blank line.
     */
    internal fun showFailDialog(message: String? = null, status: Int? = null) {
        (CommonDialogFragment.newInstance(CommonConfirmCancelDialogFragment::class.java)
            .title(getString(R.string.upgrade_failed))
            .tips((message ?: BluetoothUpgradeManager.upgradeExceptionTips(productEnum, status ?: 0, batteryTypeEnum)) + "\n\n" + getString(R.string.upgrade_error_tip))
            .isCancelableTouchOutSide(CommonConfirmCancelDialogFragment::class.java, false) as CommonConfirmCancelDialogFragment)
            .tipsGravity(Gravity.LEFT)
            .singleButton(true)
            .show()
    }


    /**
     * Emits true on confirm or false on cancel and then closes, so it yields at most one value.
     */
    internal fun showResetDeviceDialogFlow(): Flow<Boolean> = callbackFlow<Boolean> {
        CommonDialogFragment.newInstance(CommonConfirmCancelDialogFragment::class.java).title(getString(R.string.android_key2263))
            .tips(
                getString(R.string.shineWiLan_x2_upgrade_reset_device_tips)
            ).isCancelableTouchOutSide(CommonConfirmCancelDialogFragment::class.java, false).apply {
                this.onConfirm {
                    this@callbackFlow.trySend(true)
                    this@callbackFlow.close()
                }.onCancel {
                    this@callbackFlow.trySend(false)
                    this@callbackFlow.close()
                }.singleButton(false)

                show()
            }
        awaitClose { }
    }.flowOn(Dispatchers.Main)


    companion object {
        var TAG: String = BluetoothUpgradeDialogViewModel::class.java.simpleName

        /*** 分布权重*/
        const val progressWeight = 0.9f
    }

}
