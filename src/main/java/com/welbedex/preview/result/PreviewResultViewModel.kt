/*
 * Backs a screen that shows a scanned device result and lets the user add its collector to a
 * station, then go on to its Wi-Fi setup. onCreate reads the scanned data and two server-side IDs
 * from the screen arguments. onConfirm works in two stages keyed on `added`: while it is false it
 * validates the scan and sends an add request, and its success sets `added` to true. The next
 * confirm looks up the collector's device type in the local database and opens the Wi-Fi setup
 * screen only for Wi-Fi-capable connection types.
 */
package com.welbedex.preview.result

import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.easy.http.exception.ApiException
import com.welbedex.common.core.common.CommonViewModel
import com.welbedex.common.core.common.withLoading
import com.welbedex.common.core.enums.ConnectionTypeEnum
import com.welbedex.preview.R
import com.welbedex.preview.data.DataLoggerAddBean
import com.welbedex.preview.data.DeviceInfoBean
import com.welbedex.preview.db.PreviewDB
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class PreviewResultViewModel(application: Application, args: Bundle) :
    CommonViewModel<PreviewResultMode>(
        application, args
    ) {

    /**
     * Holds the scanned inverter SN, collector SN, check code and built-in flag that onConfirm
     * validates and submits; it is filled once in onCreate.
     */
    val previewResultData = MutableLiveData<PreviewResultData?>()
    /**
     * Stays null until onCreate runs with arguments; Bundle.getInt then yields 0 if the key is
     * absent, so the add request may carry 0 rather than null.
     */
    private var serverID: Int? = null
    private var pID: Int? = null
    /**
     * Switches onConfirm from the add stage to the Wi-Fi setup stage; it is set only after the add
     * request emits a result.
     */
    val added = MutableLiveData<Boolean>(false)

    companion object {
        const val RESULT_KEY = "preview_result_key"
        const val KEY_SERVERID = "KEY_SERVERID"
        const val KEY_PID: String = "KEY_PID"
        var TAG = "PreviewResultViewModel"

    }

    override fun createMode() = PreviewResultMode()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        val arguments = args
        if (arguments != null) {
            // The typed getSerializable overload exists only from API 33, so older releases use
            // the untyped call plus a cast.
            previewResultData.value = if (Build.VERSION.SDK_INT >= 33) {
                arguments.getSerializable(RESULT_KEY, PreviewResultData::class.java)
            } else {
                arguments.getSerializable(RESULT_KEY) as PreviewResultData
            }
            Log.d(TAG, "onCreate():previewResultData=${previewResultData.value}")
            serverID = arguments.getInt(KEY_SERVERID)
            pID = arguments.getInt(KEY_PID)
        }
    }

    /**
     * Rescanning just closes this screen, returning to whatever started it.
     */
    fun reScan() {
        activity.finish()
    }

    fun onConfirm() {
        if (added.value == true) {
            previewResultData.value?.let {
                // This branch runs only after a successful add, so the collector SN is already
                // validated.
                launch {
                    withLoading("") {
                        flow {
                            emit(PreviewDB.queryDeviceInfoBeans())
                        }.map { deviceInfoTypes ->
                            val result = ConcurrentHashMap<String, DeviceInfoBean>()
                            // Each DeviceInfoBean lists several code prefixes, and every prefix
                            // maps back to its bean; a later bean sharing a prefix overwrites an
                            // earlier one. A null query result leaves the map empty, so no screen
                            // is opened.
                            deviceInfoTypes?.let { types ->
                                types.onEach { deviceType ->
                                    deviceType.code.onEach { code ->
                                        result[code] = deviceType
                                    }
                                }
                            }
                            result
                        }.flowOn(Dispatchers.IO)
                    }.collect { deviceInfoTypes ->
                        it.collectorSN?.let { sn ->
                            // Look up the device type by SN prefix: 8, then 4, then 3 characters
                            var deviceType = deviceInfoTypes[sn.take(8)]
                            // Example: SN "ABCD1234XY" tries "ABCD1234", then "ABCD", then "ABC".
                            // An SN shorter than a prefix length is used whole, because take
                            // returns the entire string.
                            if (deviceType == null) {
                                deviceType = deviceInfoTypes[sn.take(4)]
                                if (deviceType == null) {
                                    deviceType = deviceInfoTypes[sn.take(3)]
                                }
                            }
                            // An unknown SN prefix ends the confirm silently, with no toast.
                            if (deviceType != null) {
                                val collectorTypeIndex = deviceType.connectionType
                                // connectionType is stored as an index into ConnectionTypeEnum; a
                                // null or too-large index falls back to NONE, which then triggers
                                // the unsupported toast below.
                                val collectorType =
                                    if (collectorTypeIndex == null || collectorTypeIndex >= ConnectionTypeEnum.entries.size) {
                                        ConnectionTypeEnum.NONE
                                    } else {
                                        ConnectionTypeEnum.entries[collectorTypeIndex]
                                    }
                                if (collectorType != ConnectionTypeEnum.WIFI && collectorType != ConnectionTypeEnum.BLUETOOTH_WIFI) {
                                    showToast(getString(R.string.preview_result_next_step_only_support_wifi))
                                }else{
                                    // The target activity is resolved by class name at runtime, so
                                    // this module needs no compile-time dependency on it.
                                    activity.startActivity(
                                        Intent(
                                            activity,
                                            Class.forName("com.welbedex.shinetools.addstation.common.StationWlanActivity")
                                        ).apply {
                                            // The Wi-Fi type 4 and the collector SN are passed as
                                            // extras to the setup screen.
                                            putExtra("key_wifi_type", 4)
                                            putExtra("dataSN", it.collectorSN)
                                        }
                                    )
                                }

                            }
                        }
                    }
                }
            }

        } else {
            previewResultData.value?.let {

                // The checks run in this order, so the first missing field decides the hint: with
                // both SNs empty the inverter hint wins over the collector hint.
                if (it.inverterSN.isNullOrEmpty() && it.collectorSN.isNullOrEmpty()) {
                    showToast(getString(R.string.preview_result_inverter_sn_hint_tips))
                    return
                }
                if (it.collectorSN.isNullOrEmpty()) {
                    showToast(getString(R.string.preview_collector_sn_hint_tips))
                    return
                }
                // The inverter SN is required only when buildIN is true; otherwise the collector
                // SN and check code are enough.
                if (it.buildIN == true && it.inverterSN.isNullOrEmpty()) {
                    showToast(getString(R.string.preview_result_inverter_sn_hint_tips))
                    return
                }
                if (it.checkCode.isNullOrEmpty()) {
                    showToast(getString(R.string.preview_check_code_hint_tips))
                    return
                }

                launch {
                    withLoading("") {
                        flow {
                            // Captures the IDs read in onCreate and the scanned collector SN and
                            // check code at the moment the flow runs.
                            val dataLoggerAddBean = DataLoggerAddBean(
                                serverID,
                                pID,
                                it.collectorSN,
                                it.checkCode
                            )
                            emit(model.addDataLogger(dataLoggerAddBean))
                        }.catch { throwable ->
                            if (throwable is ApiException) {
                                // Known server codes 0, 2 to 8 and 22 are rethrown as a new
                                // ApiException carrying a localized message and the same code. For
                                // example, code 3 becomes error_3 text with code 3. Any other code
                                // keeps the original message, and non-API errors are rethrown
                                // unchanged.
                                throw ApiException(
                                    Throwable(
                                        when (throwable.code) {
                                            2 -> getString(R.string.preview_result_add_collector_error_2)
                                            3 -> getString(R.string.preview_result_add_collector_error_3)
                                            4 -> getString(R.string.preview_result_add_collector_error_4)
                                            5 -> getString(R.string.preview_result_add_collector_error_5)
                                            6 -> getString(R.string.preview_result_add_collector_error_6)
                                            7 -> getString(R.string.preview_result_add_collector_error_7)
                                            8 -> getString(R.string.preview_result_add_collector_error_8)
                                            0 -> getString(R.string.preview_result_add_collector_error_0)
                                            22 -> getString(R.string.preview_result_add_collector_error_22)
                                            else -> throwable.message
                                        }
                                    ),
                                    throwable.code
                                )

                            }else{
                                throw throwable
                            }
                        }
                    }.collect { added.value = true }
                }
            }
        }
    }
}
