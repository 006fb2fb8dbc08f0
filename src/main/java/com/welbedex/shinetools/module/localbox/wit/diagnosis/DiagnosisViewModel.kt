/*
 * Runs a device diagnosis screen. After the user confirms a dialog, it connects to the device,
 * sends a diagnosis command, waits for the enable reply, then polls for progress and publishes
 * status and result through LiveData. connectAndEnable chains the connection, the model's
 * diagnosis call and enableResultFlow, and each enable reply starts queryDiagnosisResult, which
 * replaces any earlier polling job. A polled ByteArray maps to FAILURE, LOADING or PENDING, while
 * an IntArray marks SUCCESS and becomes diagnosisResult. A back press during LOADING asks for
 * confirmation before it cancels polling and resets the status.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.welbedex.common.core.common.CommonDialogFragment
import com.welbedex.common.core.dialog.CommonConfirmCancelDialogFragment
import com.welbedex.shinetools.R
import com.welbedex.shinetools.core.ContinuationViewModel
import com.welbedex.shinetools.core.collectConnectState
import com.welbedex.shinetools.module.localbox.wit.diagnosis.exception.SocketBrokenPipeException
import com.welbedex.shinetools.module.localbox.wit.diagnosis.result.DiagnosisResultActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class DiagnosisViewModel(application: Application) : ContinuationViewModel<DiagnosisModel>(application) {

    companion object {
        const val TAG = "DiagnosisViewModel"
    }

    /**
     * Holds the current polling coroutine so that a new poll, or a confirmed exit in onBackPress,
     * can cancel it first; it is null until the first poll starts.
     */
    private var queryDiagnosisJob: Job? = null

    /**
     * Starts at PENDING and is written with postValue, so observers see changes later on the main
     * thread, and quick successive posts may merge into the last one.
     */
    val diagnosisStatus = MutableLiveData<DiagnosisItemStatusEnum>(DiagnosisItemStatusEnum.PENDING)
    /**
     * Stays null until a poll delivers an IntArray, which is posted here together with SUCCESS.
     */
    val diagnosisResult = MutableLiveData<IntArray?>(null)
    internal var tipTextForConnect = ""


    override fun createMode(): DiagnosisModel {
        return DiagnosisModel()
    }

    init {
        onInit()
    }

    private fun onInit() {
        // Starts collecting the connection state when the view model is constructed, before any
        // diagnosis is requested.
        launch { collectConnectState() }
    }

    fun enable() {
        connectAndEnable()
    }

    fun query() {

    }

    private fun connectAndEnable() {
        // This is a local function, so the connect chain runs only from the dialog's confirm
        // callback; showing the dialog alone starts nothing.
        fun checkConnectAndEnable() {
            launch {
                // connect() is called in onStart, just before the callback flow is collected. Each
                // event that requireConnected lets through calls model.diagnosis() and is then
                // replaced, in order, by the matching enable replies.
                model.connectCallBackFlow()
                    .onStart { model.connect() }
                    .requireConnected()
                    .onEach { model.diagnosis() }
                    .flatMapConcat { enableResultFlow() }
                    .onCompletion {
                        LogUtils.dTag(TAG, "connectAndEnable-onCompletion()")
                    }
                    .collect {
                        // Runs once for each matched enable reply. Because queryDiagnosisResult
                        // cancels its previous job, repeated replies restart polling instead of
                        // stacking loops.
                        queryDiagnosisResult()
                    }
            }
        }

        // Touching outside cannot dismiss this dialog; only its confirm action starts the
        // connection.
        CommonDialogFragment.newInstance(CommonConfirmCancelDialogFragment::class.java)
            .title(getString(R.string.diagnosis_enable_dialog_title))
            .tips(getString(R.string.diagnosis_enable_dialog_tips))
            .isCancelableTouchOutSide(CommonConfirmCancelDialogFragment::class.java,false)

            .onConfirm {
                checkConnectAndEnable()
            }
            .show()
    }

    /**
     * Polls the device for diagnosis progress every 5 s until the connection state is null or
     * STATE_ERROR. Errors from a poll are handled by the catch below, which ends polling and sets
     * the status to FAILURE.
     */
    internal fun queryDiagnosisResult() {
        // Cancelling first keeps at most one poll loop alive.
        queryDiagnosisJob?.cancel()
        queryDiagnosisJob = launch {
            channelFlow {
                while (true) {
                    // The state is checked at the top of each pass, so the loop ends within one 5
                    // s delay after the state turns null or STATE_ERROR. close() completes the
                    // flow normally, so catch does not run and the status is left unchanged.
                    if (state.value == null || state.value == STATE_ERROR) {
                        LogUtils.dTag(TAG, "queryDiagnosisResult-cancel")

                        close()
                        break
                    }


                    LogUtils.dTag(TAG, "queryDiagnosisResult-循环体")
                    // The inner collect suspends until this query flow completes, so the 5 s delay
                    // counts from the end of each query, not from its start.
                    model.queryDiagnosisResult()
                        .collect {
                            trySend(it)
                        }

                    delay(5000)
                }


            }
                .catch { e ->
                    LogUtils.eTag(TAG, "queryDiagnosisResult-error:$e")
                    diagnosisStatus.postValue(DiagnosisItemStatusEnum.FAILURE)
                }
                .collect {
                    LogUtils.dTag(TAG, "queryDiagnosisResult-flow:${it} ${it is IntArray} ${it is ByteArray}")

                    // Values that are neither an IntArray nor a ByteArray are ignored.
                    when (it) {

                        is IntArray -> {
                            diagnosisStatus.postValue(DiagnosisItemStatusEnum.SUCCESS)
                            diagnosisResult.postValue(it)
                        }

                        is ByteArray -> {
                            // Byte index 3 selects the status, and values other than 0x00, 0x01
                            // and 0x02 post nothing. An array shorter than 4 bytes throws here,
                            // and because this is downstream of catch, that is not turned into
                            // FAILURE.
                            when (it[3].toInt()) {
                                0x00 -> {
                                    diagnosisStatus.postValue(DiagnosisItemStatusEnum.FAILURE)
                                }

                                0x01 -> {
                                    diagnosisStatus.postValue(DiagnosisItemStatusEnum.LOADING)
                                }

                                0x02 -> {
                                    diagnosisStatus.postValue(DiagnosisItemStatusEnum.PENDING)
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Turns device replies into a diagnosis result. A pair whose first is false throws
     * SocketBrokenPipeException. When it is true, the bundled bytes are used, or the next bytes
     * are read with receiveByteCallBackFlow if none came with it. close is passed through to both
     * model flows.
     */
    internal fun diagnosisResultFlow(close: Boolean = true) = model
        .sendAndReceiveCallBackFlow(close)
        .flatMapConcat {

            if (it.first) {
                it.second?.let { data: ByteArray ->
                    flowOf(data)
                } ?: model
                    .receiveByteCallBackFlow(close)

            } else throw SocketBrokenPipeException("broken pipe")
        }
        .filterNotNull()
        .map { data ->
            LogUtils.dTag(TAG, "queryDiagnosisResult-flow:${ConvertUtils.bytes2HexString(data)}")

            // Each reply is paired with its header check, so the filter below can drop unrelated
            // frames and keep the bytes of matching ones.
            data to HeaderCmd.REFRESH_STATUS_CMD.checkResponseCmd(data)
        }
        .filter { it.second }
        .flatMapLatest { flow<Pair<ByteArray, Boolean>> { emit(it) } }
        .map { pair ->
            // The diagnosis content sits at a different offset depending on the device type
            val contentDate = if (SOLO.isSolo0221OrNotExist(pair.first)) {
                // Both ranges are inclusive and 16 bytes long; for example, 10..25 copies indices
                // 10 through 25. A reply shorter than 26 or 36 bytes throws here.
                pair.first.sliceArray(10..25)
            } else pair.first.sliceArray(20..35)


            LogUtils.dTag(TAG, "queryDiagnosisResult-flow-成功:${ConvertUtils.bytes2HexString(pair.first)} ${pair.first[7].toInt()}")

            contentDate
        }
        .map { data -> DiagnosisUtils.Control.getDiagnosisResult(data) }

    /**
     * Handles replies the same way as diagnosisResultFlow, but checks them against
     * DIAGNOSIS_ENABLE_CMD and emits each matching frame whole, with no slicing or decoding.
     */
    internal fun enableResultFlow(close: Boolean = true) = model
        .sendAndReceiveCallBackFlow(close)
        .flatMapConcat {
            if (it.first) {
                it.second?.let { data: ByteArray ->
                    flowOf(data)
                } ?: model.receiveByteCallBackFlow(close)
            } else throw SocketBrokenPipeException("broken pipe")
        }
        .filterNotNull()
        .map { data ->
            LogUtils.dTag(TAG, "queryDiagnosisResult-flow:${ConvertUtils.bytes2HexString(data)}")

            data to HeaderCmd.DIAGNOSIS_ENABLE_CMD.checkResponseCmd(data)
        }
        .filter { it.second }
        .flatMapLatest { flow<Pair<ByteArray, Boolean>> { emit(it) } }
        .map { pair ->
            pair.first
        }


    /**
     * Confirming re-runs connectAndEnable, which shows the enable dialog again before it
     * reconnects.
     */
    internal fun showDiagnosisFailureDialog() {
        CommonDialogFragment.newInstance(CommonConfirmCancelDialogFragment::class.java)
            .onConfirm {
                connectAndEnable()
            }
            .isCancelableTouchOutSide(CommonConfirmCancelDialogFragment::class.java,false)

            .title(getString(R.string.diagnosis_dialog_abnormal_title))
            .rightText(getString(R.string.diagnosis_result_rediagnosis))
            .show()
    }

    internal fun reset() {
        diagnosisStatus.postValue(DiagnosisItemStatusEnum.PENDING)
        // Also passes PENDING to DiagnosisItemEnum.refreshStatus, so the item statuses restart
        // along with the screen status.
        DiagnosisItemEnum.refreshStatus(DiagnosisItemStatusEnum.PENDING)
    }

    internal fun toDiagnosisResult(args: IntArray?) {
        val bundle = Bundle()
            .apply {
                // The result page reads the array under the key "result"; a null array is stored
                // as null.
                putIntArray("result", args)
            }
        toPage(DiagnosisResultActivity::class.java, bundle)

        // The status returns to PENDING after navigating, so coming back to this screen does not
        // keep showing SUCCESS.
        diagnosisStatus.postValue(DiagnosisItemStatusEnum.PENDING)
    }

    internal fun <T> Flow<T>.collectLast(): Flow<T> = flow {
        emit(last())
    }


    /**
     * Returns true when it takes over the back press by showing the exit dialog, and false so the
     * caller handles it; only LOADING triggers the dialog. The onCancel callback stops polling,
     * resets the status and calls finish.
     */
    fun onBackPress(finish: () -> Unit): Boolean {
        return if (diagnosisStatus.value == DiagnosisItemStatusEnum.LOADING) {
            CommonDialogFragment.newInstance(CommonConfirmCancelDialogFragment::class.java)
                .title(getString(R.string.diagnosis_dialog_exit_title))
                .tips(getString(R.string.diagnosis_dialog_exit_content))
                .isCancelableTouchOutSide(CommonConfirmCancelDialogFragment::class.java,false)
                .leftText(getString(R.string.common_confirm))
                .rightText(getString(R.string.common_cancel))
                .onCancel {
                    queryDiagnosisJob?.cancel()
                    reset()
                    finish()
                }
                .show()

            true
        } else {
            false
        }
    }
}
