/*
 * Runs a barcode preview screen. BarcodePreview delivers ML Kit results here; one valid code is
 * stored as "scan_result" in the screen arguments and ManulInputActivity is opened, while several
 * codes are first offered in a wheel dialog. A gallery picker, opened after PermissionX grants
 * media or storage access, publishes one image path through selectedPhoto, and a later empty
 * result while that path is set raises notFound. The scan processor stops when codes are found and
 * restarts after a rejected code or once the choice dialog is dismissed.
 */
package com.welbedex.shinetools.bluetooth.wilanx2.preview

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.welbedex.common.core.common.CommonDialogFragment
import com.welbedex.common.core.dialog.CommonConfirmCancelDialogFragment
import com.welbedex.common.core.dialog.single_wheel_select.SingleWheelSelectDialogFragment
import com.welbedex.shinetools.R
import com.welbedex.preview.UCropEngine
import com.welbedex.shinetools.bluetooth.wilanx2.preview.widget.BarcodePreview
import com.welbedex.shinetools.core.ContinuationViewModel
import com.welbedex.shinetools.module.ManulInputActivity
import com.welbedex.shinetools.utils.MyToastUtils
import com.kathline.barcode.GraphicOverlay
import com.kathline.barcode.MLKit
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX

import com.welbedex.preview.GlideEngine

/**
 * Acts as the scan listener for the preview widget and as a dialog lifecycle observer, with screen
 * state kept in a WilanX2PreviewMode.
 */
class WilanX2PreviewViewModel(
    application: Application,
    args: Bundle?,
) : ContinuationViewModel<WilanX2PreviewMode>(application, args),
    BarcodePreview.OnScanListener,
    CommonDialogFragment.DialogLifecycleObserver {

    override fun createMode(): WilanX2PreviewMode = WilanX2PreviewMode()

    /**
     * Holds the path of the picked image until the next empty scan result clears it back to null.
     */
    var selectedPhoto = MutableLiveData<String?>()
    /**
     * Becomes true only when a scan returns no codes while a picked image path is set.
     */
    var notFound = MutableLiveData(false)
    var guideList = MutableLiveData<List<Pair<String, Int>>>()

    /**
     * Launchers are registered here because activity result registration must happen before the
     * owner reaches STARTED.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super<ContinuationViewModel>.onCreate(owner)
        registerForStorage()
        guideList.value = listOf(
            getString(R.string.shineWiLan_x2_preview_guide_item_title) to R.mipmap.wilan_x2_preview_guide
        )
    }

    override fun onSuccess(
        mlKit: MLKit,
        data: List<Barcode>?,
        overlay: GraphicOverlay,
        image: InputImage?
    ) {
        // Kept so code outside this callback can reach the processor that produced the result.
        this.mlKit = mlKit
        if (!data.isNullOrEmpty()) {
            notFound.value = false
            // Stopping first keeps further frames from starting a second navigation or dialog
            // while this result is handled.
            mlKit.stopProcessor()
            if (data.size == 1) {
                val sn = data[0].rawValue.orEmpty()
                checkAndJump(sn)
                // A rejected code only shows the toast, so scanning resumes for the next frame.
                if (sn.length !in 1..30) mlKit.startProcessor()
            } else if (qrSelectDialog == null || !qrSelectDialog!!.isResumed) {
                // A new dialog is built only when none exists or the previous one is no longer
                // resumed, so repeated results do not stack dialogs.
                qrSelectDialog = SingleWheelSelectDialogFragment<Barcode>().apply {
                    setDataList(data)
                    setConvert { it.rawValue ?: "" }
                    setOnSelectListener { checkAndJump(it.rawValue ?: "") }
                    // Any dismissal restarts scanning, whether or not a code was chosen.
                    setOnDismiss { mlKit.startProcessor() }
                    show(activity as FragmentActivity)
                }
            }
        } else {
            // With no codes, a set photo path means the picked image held none, so notFound is
            // raised before the path is cleared.
            if (null != selectedPhoto.value) {
                notFound.value = true
            }
            selectedPhoto.value = null
        }
    }

    override fun onFail(mlKit: MLKit, code: Int, e: Exception?) {
    }

    /**
     * Accepts codes of 1 to 30 characters: a null rawValue becomes "" (length 0) and is rejected
     * with a toast, as is a 31-character value.
     */
    private fun checkAndJump(sn: String) {
        if (sn.length !in 1..30) {
            MyToastUtils.toast(R.string.android_key2146)
        } else {
            // Writes into the shared screen arguments; when args is null nothing is stored and the
            // page opens with null arguments.
            args?.putString("scan_result", sn)
            toManualInputPage(args)
        }
    }

    private var qrSelectDialog: SingleWheelSelectDialogFragment<Barcode>? = null

    private var mlKit: MLKit? = null

    /**
     * On Android 13 and later only READ_MEDIA_IMAGES is requested, and earlier versions ask for
     * read and write external storage. The gallery opens only when every listed permission is
     * granted.
     */
    fun onSelectPic() {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        PermissionX.init(activity as FragmentActivity)
            .permissions(permissions)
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
            .request { allGranted, _, _ ->
                if (allGranted) toSelectPicture()
            }
    }

    private var storageLauncher: ActivityResultLauncher<Array<String>>? = null
    private var appSettingsLauncher: ActivityResultLauncher<String>? = null

    private fun showRequestStoragePermissionTipsDialog() {
        // Joins the two resource strings with a colon into one tips line.
        val message = String.format(
            "%s:%s",
            getString(R.string.m存储),
            getString(R.string.m权限请求步骤)
        )
        CommonDialogFragment.newInstance(CommonConfirmCancelDialogFragment::class.java)
            .title(getString(R.string.m权限请求))
            .tips(message)
            .onConfirm {
                appSettingsLauncher?.launch(Manifest.permission.CAMERA)
            }.show()
    }

    /**
     * Opens the gallery for a single image with a crop step. The result callback uses postValue,
     * so selectedPhoto can be updated from whatever thread the picker calls back on.
     */
    private fun toSelectPicture() {
        PictureSelector.create(activity as AppCompatActivity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(1)
            .setImageSpanCount(3)
            .setCropEngine(UCropEngine())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // An empty list or a null first entry leaves selectedPhoto unchanged.
                    if (result.isNotEmpty()) {
                        result[0]?.let {
                            selectedPhoto.postValue(it.availablePath)
                        }
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * A null argument falls back to the view model's own args.
     */
    private fun toManualInputPage(args: Bundle?) {
        toPage(
            ManulInputActivity::class.java,
            args.takeIf { it != null } ?: this.args
        )
    }

    /**
     * Opens the manual input page with the current screen arguments.
     */
    fun toManualInputPage() {
        toManualInputPage(null)
    }

    private fun registerForStorage() {
        appSettingsLauncher =
            (activity as ComponentActivity).registerForActivityResult(object :
                ActivityResultContract<String, Boolean>() {
                // The String input is ignored, and the intent always opens this app's details page
                // in system settings.
                override fun createIntent(context: Context, input: String): Intent {
                    return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", activity.packageName, null))
                }

                override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
                    // The picker opens only when the settings screen reports RESULT_OK.
                    return resultCode == AppCompatActivity.RESULT_OK
                }
            }) { result ->
                if (result) toSelectPicture()
            }

        storageLauncher =
            (activity as ComponentActivity).registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                if (result[Manifest.permission.READ_EXTERNAL_STORAGE] == true
                    && result[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
                ) {
                    toSelectPicture()
                }
            }
    }

    companion object {
        private const val TAG = "WilanX2PreviewViewModel"
    }
}
