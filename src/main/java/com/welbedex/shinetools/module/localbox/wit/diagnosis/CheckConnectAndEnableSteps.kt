package com.welbedex.shinetools.module.localbox.wit.diagnosis

import android.bluetooth.BluetoothAdapter
import com.welbedex.common.core.common.CommonDialogFragment
import com.welbedex.common.core.dialog.CommonConfirmCancelDialogFragment
import com.welbedex.shinetools.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart

// The steps of checkConnectAndEnable, done as the view model's own connectAndEnable does them.

/** The phone's Bluetooth on/off state; null where the phone has no Bluetooth. */
internal class BluetoothStatus(val enabled: Boolean)

internal fun DiagnosisViewModel.bluetoothStatusFlow(viewModel: DiagnosisViewModel): Flow<BluetoothStatus?> =
    flowOf(BluetoothAdapter.getDefaultAdapter()?.let { BluetoothStatus(it.isEnabled) })

/** Connects as connectAndEnable does; emits true once connected (a failed connect throws). */
internal fun DiagnosisViewModel.enableBluFlow(viewModel: DiagnosisViewModel): Flow<Boolean> =
    viewModel.model.connectCallBackFlow().onStart { viewModel.model.connect() }.requireConnected()

internal fun DiagnosisViewModel.showNoBluetoothDialog() {
    CommonDialogFragment.newInstance(CommonConfirmCancelDialogFragment::class.java)
        .title(getString(R.string.bluetooth_onoff)).tips(getString(R.string.bluetooth_tips_a)).show()
}

internal fun DiagnosisViewModel.showWaitDialog() = diagnosisStatus.postValue(DiagnosisItemStatusEnum.LOADING)

/** Once the enable flow ends, the 5 s result polling starts, as after connectAndEnable. */
internal fun DiagnosisViewModel.startResultPolling(collector: FlowCollector<*>) = queryDiagnosisResult()

internal fun DiagnosisViewModel.handleDiagnosisResult(result: IntArray) {
    diagnosisStatus.postValue(DiagnosisItemStatusEnum.SUCCESS)
    postDiagnosisResult(result)
}

internal val DiagnosisViewModel.diagnosisResultFlow get() = diagnosisResultFlow()

internal fun <T> DiagnosisViewModel.collectLast(flow: Flow<T>) = flow.collectLast()
