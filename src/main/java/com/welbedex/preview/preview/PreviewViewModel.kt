/*
 * Drives a barcode-scanning screen that recognises serial numbers of inverters and data loggers
 * and then opens a result page. On creation it registers activity-result launchers, then syncs the
 * device catalogue from a remote model into the local PreviewDB and indexes it by code prefix into
 * deviceInfoBeanMap. Scan callbacks from BarcodePreview look each serial up in that map and
 * accumulate an inverter/collector pairing in previewResultData. A 40-second idle timer, re-armed
 * whenever frames contain no barcodes, also opens the result page. Gallery picking runs through
 * PermissionX and PictureSelector and reports the chosen path through selectedPhoto.
 */
package com.welbedex.preview.preview

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.common.CommonDialogFragment
import com.welbedex.common.core.common.CommonViewModel
import com.welbedex.common.core.common.withLoading
import com.welbedex.common.core.enums.ConnectionTypeEnum
import com.welbedex.common.core.enums.PositionEnum
import com.welbedex.common.core.enums.ProductEnum
import com.welbedex.common.core.manager.AppManager
import com.welbedex.common.core.utils.SNUtils
import com.welbedex.preview.GlideEngine
import com.welbedex.preview.R
import com.welbedex.preview.UCropEngine
import com.welbedex.preview.data.DeviceInfoBean
import com.welbedex.preview.db.PreviewDB
import com.welbedex.preview.preview.widget.BarcodePreview
import com.welbedex.preview.result.PreviewResultActivity
import com.welbedex.preview.result.PreviewResultData
import com.kathline.barcode.GraphicOverlay
import com.kathline.barcode.MLKit
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class PreviewViewModel(application: Application, args: Bundle?) :
    CommonViewModel<PreviewMode>(application, args), BarcodePreview.OnScanListener,
    CommonDialogFragment.DialogLifecycleObserver {

    /**
     * Path of an image picked from the gallery; cleared after a scan of it reports no barcodes.
     */
    var selectedPhoto = MutableLiveData<String>()
    /**
     * Set true only when a picked photo was scanned and yielded no barcodes, so live camera frames
     * without codes never raise it.
     */
    var notFound = MutableLiveData(false)

    var guideList = MutableLiveData<List<Pair<String, Int>>>()

    var flashlightDrawable = MutableLiveData(
        AppCompatResources.getDrawable(BaseApplication.getInstance(), R.mipmap.preview_light_close)
    )

    var switchLight = MutableLiveData<Boolean>()
    var startProcessor = MutableLiveData<Boolean>()

    var title = MutableLiveData(getString(R.string.preview_scan_add))

    companion object {
        private const val TAG = "PreviewViewModel"

        const val KEY_TITLE = "title_key"
    }

    val inverterDeviceInfoBean by lazy { MutableLiveData<DeviceInfoBean>() }
    val collectorDeviceInfoBean by lazy { MutableLiveData<DeviceInfoBean>() }
    /**
     * Maps each code string of a DeviceInfoBean to that bean, so several codes can point to one
     * bean; handleResult looks serial prefixes up here.
     */
    val deviceInfoBeanMap by lazy { ConcurrentHashMap<String, DeviceInfoBean>() }

    override fun createMode(): PreviewMode {
        return PreviewMode()
    }

    private var appSettingsLauncher: ActivityResultLauncher<String>? = null

    override fun onCreate(owner: LifecycleOwner) {
        super<CommonViewModel>.onCreate(owner)

        // Launchers must be registered during creation, because the Activity Result API rejects
        // registration once the activity is started.
        registerForStorage()

        // Without args the title keeps its default and guideList stays unset.
        args?.let {
            title.value = it.getString(KEY_TITLE) ?: getString(R.string.preview_scan_add)
            guideList.value = listOf(
                Pair("MIN TL-XH-US", R.mipmap.preview_guide_min_tl_xh_us),
                Pair("WIT-A/AE/AU-US/WIT-H/HE/HU-US", R.mipmap.preview_guide_wit_us),
                Pair("ShineMaster- X", R.mipmap.preview_guide_shinemaster_x)
            )
        }

        queryDeviceInfoList()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super<CommonViewModel>.onDestroy(owner)
    }

    /**
     * Reads the cached catalogue first. An empty cache triggers a full query, otherwise only
     * records newer than the last cached bean's lastUpdateTime are fetched. New records are
     * stamped with the current time, saved, and the whole table is re-read, so the emitted list
     * always comes from the DB. Any error falls back to whatever is already cached.
     */
    private fun queryDeviceInfoList() = launch {
        withLoading("") {
            flow {
                emit(PreviewDB.queryDeviceInfoBeans())
            }.flatMapConcat {
                val resultFlow =
                    if (it.isNullOrEmpty()) flow { emit(model.query()) } else flow { emit(model.query(it.last().lastUpdateTime)) }
                resultFlow.map { deviceInfoBeans ->
                    if (deviceInfoBeans.isNotEmpty()) {
                        deviceInfoBeans.forEach {
                            it.lastUpdateTime = System.currentTimeMillis()
                        }
                        PreviewDB.addDeviceInfoBeans(deviceInfoBeans)
                    }
                }.map {
                    PreviewDB.queryDeviceInfoBeans()
                }
            }.flowOn(Dispatchers.IO)
                .catch {
                    emit(PreviewDB.queryDeviceInfoBeans())
                }
        }.onCompletion {
            it?.printStackTrace()

            startProcessor.value = true
            autoToManualInputPage()
        }.collect {
            // A bean whose code list holds several entries is registered under each one; a later
            // bean with the same code overwrites the earlier entry.
            it?.forEach { deviceInfoBean ->
                deviceInfoBean.code.forEach { code ->
                    deviceInfoBeanMap[code] = deviceInfoBean
                }
            }
        }
    }

    /**
     * Non-null while an idle countdown is pending; onSuccess uses null to tell whether to arm a
     * new one.
     */
    private var autoToManualInputPageJob: Job? = null
    /**
     * Cancels any pending countdown before starting a new one, so at most one timer is live; after
     * 40 000 ms it clears its own reference and opens the result page.
     */
    internal fun autoToManualInputPage() {
        autoToManualInputPageJob?.let {
            it.cancel()
        }
        autoToManualInputPageJob = launch {
            flow {
                delay(40 * 1000)
                emit(0)
            }.collect {
                autoToManualInputPageJob = null
                toManualInputPage()
            }
        }
    }

    private lateinit var mlKit: MLKit
    /**
     * Accumulates the scanned inverter serial, collector serial and check code across successive
     * scan callbacks until the result page is opened.
     */
    private var previewResultData = PreviewResultData(null, null, null, false)

    override fun onSuccess(
        mlKit: MLKit,
        barcodes: List<Barcode>?,
        graphicOverlay: GraphicOverlay,
        image: InputImage?
    ) {

        // Frames without barcodes arm the idle timer only if none is pending, so a steady stream
        // of empty frames does not keep restarting the 40-second countdown; any detected barcode
        // stops it.
        if (barcodes.isNullOrEmpty()) {
            if (autoToManualInputPageJob == null) {
                autoToManualInputPage()
            }
        } else {
            autoToManualInputPageJob?.let {
                it.cancel()

                autoToManualInputPageJob = null
            }
        }

        barcodes?.forEach {
            Log.e(TAG, "onSuccess():rawValue=${it.rawValue}")
        }

        this.mlKit = mlKit

        // For a picked photo, an empty result flags notFound before the path is cleared; the order
        // matters because the check reads selectedPhoto before resetting it.
        if (barcodes.isNullOrEmpty()) {
            if (selectedPhoto.value != null) {
                notFound.value = true
            }
            selectedPhoto.value = null
        } else {
            notFound.value = false
            handleResult(barcodes)
        }
    }

    override fun onFail(mlKit: MLKit, code: Int, e: Exception?) {

    }

    /**
     * Barcodes that are null, fail SNUtils.checkWelbedexSn or match no catalogue entry are
     * skipped. The serial is the last space-separated token of the raw value, and lookup tries its
     * first 8, then 4, then 3 characters, so the longest known prefix wins.
     */
    private fun handleResult(barcodes: List<Barcode>) {
        var matched = false
        for (barcode in barcodes) {
            val result = barcode.rawValue ?: continue

            val checkWelbedexSn = SNUtils.checkWelbedexSn(result)
            if (!checkWelbedexSn) continue

            val sn = result.split(" ").last()
            var deviceInfoBean = deviceInfoBeanMap[sn.substring(0, 8)]
            if (deviceInfoBean == null) {
                deviceInfoBean = deviceInfoBeanMap[sn.substring(0, 4)]
                if (deviceInfoBean == null)
                    deviceInfoBean = deviceInfoBeanMap[sn.substring(0, 3)]
            }

            Log.e(
                TAG,
                "handleResult():result=$result,sn=$sn,cc=${generateCC(result)},deviceInfoBean=$deviceInfoBean"
            )

            if (deviceInfoBean == null) continue
            matched = true
            // A first inverter is stored as is; a different inverter replaces it and discards the
            // collector serial, check code and collector bean, so the pair never mixes devices
            // from separate scans.
            if (deviceInfoBean.productEnum() == ProductEnum.INVERTER) {
                if (previewResultData.inverterSN.isNullOrEmpty()) {
                    previewResultData = previewResultData.copy(inverterSN = sn)
                } else if (sn != previewResultData.inverterSN) {
                    previewResultData =
                        previewResultData.copy(inverterSN = sn, collectorSN = null, checkCode = null)
                    collectorDeviceInfoBean.value = null
                }
                inverterDeviceInfoBean.value = deviceInfoBean
            } else if (deviceInfoBean.productEnum() == ProductEnum.DATA_LOGGER) {
                if (previewResultData.collectorSN.isNullOrEmpty()) {
                    previewResultData =
                        previewResultData.copy(collectorSN = sn, checkCode = generateCC(sn))
                } else if (sn != previewResultData.collectorSN) {
                    previewResultData =
                        previewResultData.copy(inverterSN = null, collectorSN = sn, checkCode = generateCC(sn))
                    inverterDeviceInfoBean.value = null
                }
                collectorDeviceInfoBean.value = deviceInfoBean
            }
        }
        // Navigation happens once a collector is known and it is either external or already paired
        // with an inverter; a built-in collector alone keeps the scanner waiting for its inverter.
        val collector = collectorDeviceInfoBean.value
        if (matched && collector != null
            && (collector.positionEnum() == PositionEnum.EXTERNAL
                || inverterDeviceInfoBean.value != null)
        ) {
            toManualInputPage()
        }
    }

    /**
     * Asks for READ_MEDIA_IMAGES on API 33 and above, otherwise read and write external storage;
     * the gallery opens only if every requested permission is granted.
     */
    fun onSelectPic() {
        PermissionX.init(activity as FragmentActivity)
            .permissions(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    listOf(Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    listOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            )
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    getString(R.string.preview_permissions_request_tips),
                    getString(R.string.common_confirm),
                    getString(R.string.common_cancel)
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(R.string.preview_permissions_settings_manually_tips),
                    getString(R.string.common_confirm),
                    getString(R.string.common_cancel)
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    toSelectPicture()
                }
            }
    }

    /**
     * Single-selection gallery with cropping; postValue is used to publish the path, which works
     * from any thread.
     */
    private fun toSelectPicture() {
        PictureSelector.create(AppManager.currentActivity())
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(1)
            .setImageSpanCount(3)
            .setCropEngine(UCropEngine())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    if (result.isNotEmpty()) {
                        val localMedia = result[0]
                        localMedia?.let {
                            selectedPhoto.postValue(
                                it.availablePath
                            )
                        }
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * A null switchLight counts as off, so the first call turns the light on and swaps the icon to
     * the open drawable.
     */
    fun switchLighting() {
        switchLight.value = switchLight.value != true
        flashlightDrawable.value = if (switchLight.value == true) {
            AppCompatResources.getDrawable(BaseApplication.getInstance(), R.mipmap.preview_light_open)
        } else {
            AppCompatResources.getDrawable(BaseApplication.getInstance(), R.mipmap.preview_light_close)
        }
    }

    private var storageLauncher: ActivityResultLauncher<Array<String>>? = null

    private fun registerForStorage() {
        // Opens this app's system settings page; the result counts as granted only when the
        // settings activity returns RESULT_OK.
        appSettingsLauncher = (AppManager.currentActivity() as ComponentActivity).registerForActivityResult(object :
            ActivityResultContract<String, Boolean>() {
            override fun createIntent(context: Context, input: String): Intent {
                return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                    Uri.fromParts(
                        "package",
                        AppManager.currentActivity()?.packageName,
                        null
                    )
                )
            }

            override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
                return resultCode == Activity.RESULT_OK
            }
        }) { isGranted ->
            if (isGranted) {
                toSelectPicture()
            }
        }
        // Opens the gallery only when both read and write storage permissions come back granted.
        storageLauncher = (AppManager.currentActivity() as ComponentActivity).registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result: Map<String, Boolean> ->
            if (result[Manifest.permission.READ_EXTERNAL_STORAGE] == true && result[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true) {
                toSelectPicture()
            }
        }
    }

    /**
     * The collector bean, if present, decides buildIN and connectionType; otherwise the inverter
     * bean does; with neither, previewResultData is passed unchanged.
     */
    fun toManualInputPage() {
        val intent = Intent(activity, PreviewResultActivity::class.java)

        previewResultData = collectorDeviceInfoBean.value?.let { deviceInfoBean ->
            previewResultData.copy(
                buildIN = deviceInfoBean.positionEnum() == PositionEnum.BUILT_IN,
                connectionType = if (deviceInfoBean.connectionType != null && deviceInfoBean.connectionType!! < ConnectionTypeEnum.values().size) ConnectionTypeEnum.values()[deviceInfoBean.connectionType!!] else ConnectionTypeEnum.NONE
            )
        } ?: inverterDeviceInfoBean.value?.let { deviceInfoBean ->
            previewResultData.copy(
                buildIN = deviceInfoBean.positionEnum() == PositionEnum.BUILT_IN,
                connectionType = if (deviceInfoBean.connectionType != null && deviceInfoBean.connectionType!! < ConnectionTypeEnum.values().size) ConnectionTypeEnum.values()[deviceInfoBean.connectionType!!] else ConnectionTypeEnum.NONE
            )
        } ?: previewResultData

        // The result data travels only inside args; when args is null the result page starts
        // without it.
        args?.let {
            it.putSerializable("preview_result_key", previewResultData)
            intent.putExtras(it)
        }

        activity.startActivity(intent)
    }

    // Check code derived from the byte sum of the serial number
    private fun generateCC(serialNum: String): String {
        val bytes = serialNum.toByteArray()

        var sum = 0
        bytes.forEach {
            sum += it
        }

        val key = sum % 8
        var string = Integer.toHexString(sum * sum)
        val length = string.length
        string = string.substring(0, 2) + string.substring(length - 2, length)
        var result = "$string$key"

        var dest = ""
        for (i in result.toCharArray()) {
            val j = i.code
            dest += (if (j == 79 || j == 48 || j == 111) j + 1 else j).toChar()
        }

        return dest.uppercase(Locale.getDefault())
    }
}
