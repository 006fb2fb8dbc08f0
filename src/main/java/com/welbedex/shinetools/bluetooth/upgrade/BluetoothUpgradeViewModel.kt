/*
 * Runs a Bluetooth firmware upgrade of a collector from a screen's ViewModel. onCreate reads the
 * device type, serial number and current version from the arguments and registers a launcher for
 * the system enable-Bluetooth request. enableBluetooth turns that request's result into a Flow by
 * way of enableBluetoothCallBack. upgrade() splits the local upgrade file once, then chains
 * reconnect, loading, send and progress steps as flows, each step taking this ViewModel, and ends
 * in a completion handler and a restart collector. The back-press, skip and manual-entry paths
 * either show a dialog or open another screen and call activity.finish(true).
 */
package com.welbedex.shinetools.bluetooth.upgrade

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.clj.fastble.BleManager
import com.welbedex.common.core.common.CommonDialogFragment
import com.welbedex.common.core.dialog.CommonConfirmCancelDialogFragment
import com.welbedex.common.core.manager.AppManager
import com.welbedex.shinetools.R
import com.welbedex.shinetools.bluetooth.wilanx2.children.WilanX2ChildrenActivity
import com.welbedex.shinetools.core.ContinuationViewModel
import com.welbedex.shinetools.module.DeviceTypeChooseActivity
import com.welbedex.shinetools.module.ManulInputActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry

class BluetoothUpgradeViewModel(application: Application, args: Bundle?) :
    ContinuationViewModel<BluetoothUpgradeMode>(application, args) {
    private var launcher: ActivityResultLauncher<Intent>? = null
    internal var enableBluetoothCallBack: ((result: ActivityResult) -> Unit)? = null
    /**
     * Starts as PENDING; onBackPress treats any other value as an upgrade in progress.
     */
    val upgradeStatusEnum = MutableLiveData(UpgradeStatusEnum.PENDING)
    val progress = MutableLiveData(0)
    val restartProgress = MutableLiveData(0)
    /**
     * Stays -1 when the arguments lack "device_type"; skipUpgrade compares it with 13.
     */
    private var collectorType = -1
    var currentVersion: String? = null
    var sn: String? = null
    override fun createMode(): BluetoothUpgradeMode = BluetoothUpgradeMode()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        args?.also { bundle ->
            collectorType = bundle.getInt("device_type", -1)
            sn = bundle.getString("sn", null)
            currentVersion = bundle.getString("currentVersion", null)
        }
        // The result goes to whatever enableBluetoothCallBack holds at that moment, so a pending
        // enableBluetooth flow receives it; with a null callback the result is only logged.
        launcher = registerForActivityResult(AppManager.currentActivity() as ComponentActivity) { result ->
                Log.d(TAG, "onCreate():enableBluetooth=${result.resultCode == Activity.RESULT_OK}")
                enableBluetoothCallBack?.invoke(result)
            }
    }

    /**
     * Emits exactly one Boolean and closes: true only when Bluetooth was off and the user accepted
     * the request, false when it was already on or the user refused.
     */
    private fun enableBluetooth(): Flow<Boolean> = callbackFlow<Boolean> {
        if (!BleManager.getInstance().isBlueEnable) {
            enableBluetoothCallBack = { result ->
                val enableBluetooth = result.resultCode == Activity.RESULT_OK
                trySend(enableBluetooth)
                channel.close()
            }
        } else {
            trySend(false)
            channel.close()
        }
        launcher?.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        // Clearing the callback on close keeps later activity results from reaching a closed
        // channel.
        awaitClose {
            enableBluetoothCallBack =null
        }
    }

    /**
     * A true value means Bluetooth was just switched on, so it waits for model.foundDevice()
     * before reconnecting; a false value reconnects at once.
     */
    internal fun reConnectOld(): Flow<Boolean> = enableBluetooth().flatMapConcat { connect ->
        if (connect) model.foundDevice().flatMapConcat { device ->
            model.reConnectOld()
        } else model.reConnectOld()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Releases the launcher registered in onCreate.
        unRegisterForActivityResult(launcher)
    }

    companion object {
        var TAG = BluetoothUpgradeViewModel::class.java.simpleName
    }

    /**
     * Lazy, so it reads collectorType and currentVersion at first use; reading it before onCreate
     * has run would use -1 and null.
     */
    internal val diffFilePair by lazy {
        BluetoothUpgradeManager.collectorLocalUpgradeFile(collectorType, currentVersion)
    }
    /**
     * Null when the pair has no second file or that file is not on disk or is shorter than the
     * 20-byte header. Otherwise it is split once and cached for every later upgrade() call.
     */
    private val fileBuffer by lazy {
        diffFilePair.second?.takeIf {
            it.exists() && it.length() >= 20
        }?.let {
            BluetoothUpgradeManager.splitFile(it)
        }
    }

    fun upgrade() {
        Log.d(TAG, "upgrade():diffFilePair=$diffFilePair,collectorType=$collectorType")
        // A null buffer means no usable upgrade file, so only a toast is shown and nothing
        // connects.
        when (val bufferList = fileBuffer) {
            null -> ToastUtils.showLong("file does not exist")
            else -> {
                launch {
                    // retry(3) resubscribes only the reconnect flow, up to three more times on an
                    // exception, which repeats the enable-Bluetooth step. The first flowOn runs
                    // reconnect and the loading action on Main. The second runs the send, header
                    // and progress steps on IO.
                    reConnectOld().retry(3)
                        .onStart(ShowLoadingFlowAction(this@BluetoothUpgradeViewModel))
                        .flowOn(Dispatchers.Main)
                        .flatMapConcat(UpgradeSendFlow(this@BluetoothUpgradeViewModel))
                        .flatMapConcat(FirstFrameSender(bufferList, this@BluetoothUpgradeViewModel))
                        .flatMapConcat { upgradeFile(bufferList) }
                        .flatMapConcat { SendHeaderStep(bufferList, this@BluetoothUpgradeViewModel)(it) }
                        .flatMapConcat { CheckProgressStep(this@BluetoothUpgradeViewModel)(it) }
                        .flowOn(Dispatchers.IO)
                        .onCompletion { CompletionHandler(this@BluetoothUpgradeViewModel)(this, it) }
                        .collect(UpgradeRestartCollector(this@BluetoothUpgradeViewModel))
                }
            }
        }
    }

    internal fun toManual() {
        val bundle = Bundle()
        // The serial number is passed under "scan_result", and collectorType is put under both
        // type keys.
        bundle.putString("scan_result", sn)
        bundle.putInt("device_type", collectorType)
        bundle.putInt("key_wifi_type", collectorType)
        toPage(ManulInputActivity::class.java, bundle)
        activity.finish(true)
    }

    /**
     * Waits for the source to finish and re-emits only its final value; an empty source makes
     * last() throw NoSuchElementException.
     */
    internal fun <T> Flow<T>.collectLast() = flow<T> {
        emit(last())
    }

    /**
     * Returns true when the press is consumed by the confirm dialog; finish runs only on confirm.
     * Returns false while PENDING so the caller handles back normally.
     */
    fun onBackPress(finish: () -> Unit) =
        if (upgradeStatusEnum.value != UpgradeStatusEnum.PENDING) {
            CommonDialogFragment.newInstance(CommonConfirmCancelDialogFragment::class.java)
                .title(getString(R.string.温馨提示))
                .tips(getString(R.string.datalog_updating_tips))
                .isCancelableTouchOutSide(
                    CommonConfirmCancelDialogFragment::class.java,
                    false
                )
                .onConfirm {
                    finish()
                }
                .show()
            true
        } else {
            false
        }

    fun skipUpgrade() {
        // collector type 13 is the WiLAN-X2
        if (13 == collectorType) {
            toPage(WilanX2ChildrenActivity::class.java)
        } else {
            toPage(DeviceTypeChooseActivity::class.java)
        }
        activity.finish(true)
    }

    /**
     * Emits true on confirm or false on cancel and then closes. Touching outside is disabled, so
     * one of the buttons must end the flow.
     */
    internal fun showResetDeviceDialogFlow() = callbackFlow<Boolean> {
        CommonDialogFragment.newInstance(CommonConfirmCancelDialogFragment::class.java)
            .title(getString(R.string.android_key2263))
            .tips(getString(R.string.shineWiLan_x2_upgrade_reset_device_tips))
            .isCancelableTouchOutSide(CommonConfirmCancelDialogFragment::class.java, false)
            .apply {
                onConfirm {
                    trySend(true)
                    channel.close()
                }.onCancel {
                    trySend(false)
                    channel.close()
                }.singleButton(false).show()
            }
        // Keeps the flow open until a dialog button closes the channel.
        awaitClose {}
    }.flowOn(Dispatchers.Main)
}
