/*
 * Runs one diagnosis pass. The Bluetooth status picks either enableBluFlow or a single false, and
 * each false shows the no-Bluetooth dialog. Every value then calls model.diagnosis() and switches
 * to diagnosisResultFlow, whose items go to handleDiagnosisResult. The wait dialog shows before
 * collection starts, and result polling starts when the chain ends.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * 检查蓝牙连接并开始诊断
 */
internal suspend fun DiagnosisViewModel.checkConnectAndEnable() {
    val viewModel = this
    flow { emitAll(bluetoothStatusFlow(viewModel)) }
        .flowOn(Dispatchers.Main)
        .flatMapLatest { status ->
            if (status?.enabled ?: false) {
                enableBluFlow(this)
            } else {
                // A null or disabled status gives a single false, which opens the dialog below.
                flowOf(false)
            }
        }
        .onEach {
            if (!it) {
                showNoBluetoothDialog()
            }
        }
        .map { isBluEnabled -> isBluEnabled }
        .map { isConnected -> isConnected }
        .flowOn(Dispatchers.Main)
        .let { ConnectAndEnableFlow(it, viewModel) }
        // 诊断指令发出后切换到诊断结果
        .flatMapLatest { viewModel.diagnosisResultFlow }
        .flowOn(Dispatchers.IO)
        .catch {
            // Errors from upstream stop the chain here and their message is kept for the UI;
            // onCompletion still runs after this.
            tipTextForConnect = "${it.localizedMessage}"
            it.printStackTrace()
        }
        .onStart { showWaitDialog() }
        .onCompletion { startResultPolling(this) }
        .collect { viewModel.handleDiagnosisResult(it) }
}
