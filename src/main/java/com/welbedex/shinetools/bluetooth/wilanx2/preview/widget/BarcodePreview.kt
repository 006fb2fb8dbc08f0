/*
 * Embeds a camera preview and graphic overlay, builds an MLKit scanner over them, and forwards
 * every scan success or failure to the host's OnScanListener along with the MLKit instance that
 * produced it. At construction the view registers as a lifecycle observer of the current activity.
 * On create it asks for camera permission if it is missing, on resume it starts frame processing
 * only when permission is held, and on pause it stops processing. A grant tears the scanner down
 * and rebuilds it. Setting photoPath decodes a stored image and runs a one-off detection that
 * reports through the same listener.
 */
package com.welbedex.shinetools.bluetooth.wilanx2.preview.widget

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.manager.AppManager
import com.welbedex.shinetools.R
import com.welbedex.shinetools.databinding.BarcodePreviewBinding
import com.kathline.barcode.GraphicOverlay
import com.kathline.barcode.MLKit
import com.permissionx.guolindev.PermissionX
import kotlin.properties.Delegates

/**
 * 二维码扫描控件，使用第三方扫描框架，扫描结果通过OnScanListener回调
 */
class BarcodePreview : ConstraintLayout, DefaultLifecycleObserver {

    companion object {
        private const val TAG = "BarcodePreview"
    }

    /**
     * Each callback receives the MLKit in use at the moment of the result, which changes whenever
     * initView rebuilds the scanner.
     */
    interface OnScanListener {
        fun onSuccess(
            mlKit: MLKit,
            barcodes: List<Barcode>?,
            graphicOverlay: GraphicOverlay,
            image: InputImage?
        )

        fun onFail(mlKit: MLKit, code: Int, e: Exception?)
    }


    /**
     * While this is null, live camera results are dropped.
     */
    var onScanListener: OnScanListener? = null
    /**
     * Assigned once in the constructor; reading it before that throws IllegalStateException
     * because of Delegates.notNull.
     */
    private var mViewDataBinding: BarcodePreviewBinding by Delegates.notNull()
    /**
     * Reassigned on every initView call, and the wrapper listeners read this property when they
     * fire, so they always pass the current instance.
     */
    var mlKit: MLKit by Delegates.notNull()
    /**
     * Holds the activity the observer was added to, so detaching removes it from that activity
     * even if the current activity has since changed.
     */
    private var observedActivity: FragmentActivity? = null

    /**
     * Every non-null assignment starts a scan, including a repeat of the same path; assigning null
     * does nothing.
     */
    var photoPath: String? by Delegates.observable(null) { property, oldValue, newValue: String? ->
        if (newValue != null) scanningImage(newValue)
    }

    @JvmOverloads
    constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attributeSet, defStyleAttr) {
        // With attachToRoot set to true the layout becomes this view's child; this must happen
        // before initView, which reads previewView and graphicOverlay.
        mViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.barcode_preview, this, true
        )

        initView()

        // The current activity must be a FragmentActivity, or this cast throws ClassCastException.
        val fragmentOrActivity = AppManager.currentActivity() as FragmentActivity
        // If the activity is already past CREATED, addObserver replays the missed lifecycle
        // events, so onCreate and onResume below still run for this view.
        fragmentOrActivity.lifecycle.addObserver(this)
        observedActivity = fragmentOrActivity
    }


    /**
     * 弹窗请求摄像头权限
     */
    private fun requestCameraPermission() {
        val fragmentOrActivity = AppManager.currentActivity() as FragmentActivity
        // PermissionX shows the reason dialog when the request is denied and the settings dialog
        // when the user has blocked further prompts; nothing happens here when the permission
        // stays denied.
        PermissionX.init(fragmentOrActivity)
            .permissions(Manifest.permission.CAMERA)
            .onExplainRequestReason { scope, deniedList ->
                val message = BaseApplication.getInstance()
                    .getString(R.string.shineWiLan_x2_preview_permissions_request_tips)
                val positiveText =
                    BaseApplication.getInstance().getString(R.string.common_confirm)
                val cancelText =
                    BaseApplication.getInstance().getString(R.string.common_cancel)
                scope.showRequestReasonDialog(deniedList, message, positiveText, cancelText)
            }
            .onForwardToSettings { scope, deniedList ->
                val message = BaseApplication.getInstance()
                    .getString(R.string.shineWiLan_x2_preview_permissions_settings_manually_tips)
                val positiveText =
                    BaseApplication.getInstance().getString(R.string.common_confirm)
                val cancelText =
                    BaseApplication.getInstance().getString(R.string.common_cancel)
                scope.showForwardToSettingsDialog(deniedList, message, positiveText, cancelText)
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    /**
                     * 授权后重新初始化扫描
                     */
                    mlKit.onStop()
                    // The old scanner is stopped and destroyed before initView replaces it, so two
                    // instances never hold the same preview.
                    mlKit.onDestroy()
                    initView()
                }
            }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // When permission is already held nothing is done here, and onResume starts processing.
        if (PermissionX.isGranted(context, Manifest.permission.CAMERA).not()) {
            requestCameraPermission()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Without permission the processor stays off until a later resume that follows a grant.
        if (PermissionX.isGranted(context, Manifest.permission.CAMERA)) {
            mlKit.startProcessor()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Stops processing whether or not the processor was ever started.
        mlKit.stopProcessor()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // This removes the observer from the activity it was added to. The
            // exception is caught so detaching still completes.
            observedActivity?.lifecycle?.removeObserver(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun initView() {
        val activity = AppManager.currentActivity() as FragmentActivity

        // A fresh MLKit is bound to the preview and overlay views, and the listener and light
        // button below are wired to it.
        mlKit = MLKit(activity, mViewDataBinding.previewView, mViewDataBinding.graphicOverlay)
        mlKit.setPlayBeepAndVibrate(true, true)

        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_ALL_FORMATS,
            ) // 条形码格式
            .enableAllPotentialBarcodes() // 启用所有潜在条形码Option
            .build()
        // Wraps MLKit's callback to add the scanner reference that the public interface expects.
        mlKit.setOnScanListener(object : MLKit.OnScanListener {
            override fun onSuccess(
                barcodes: List<Barcode>?,
                graphicOverlay: GraphicOverlay,
                image: InputImage?
            ) {
                onScanListener?.onSuccess(mlKit, barcodes, graphicOverlay, image)
            }

            override fun onFail(code: Int, e: java.lang.Exception?) {
                onScanListener?.onFail(mlKit, code, e)
            }

        })

        mViewDataBinding.switchLighting.setOnClickListener {
            mlKit.switchLight()
            // The icon follows the camera's actual flash mode after the toggle; if the camera
            // source, camera or parameters are null, the comparison is false and the closed icon
            // is shown.
            if(mViewDataBinding.previewView.cameraSource?.camera?.parameters?.flashMode == Camera.Parameters.FLASH_MODE_TORCH){
                mViewDataBinding.switchLighting.setImageResource(R.mipmap.preview_lighting_open)
            }else{
                mViewDataBinding.switchLighting.setImageResource(R.mipmap.preview_lighting_close)
            }
        }
    }


    /**
     * 本地相册二维码照片扫描
     * @param photoUrl 本地地址
     */
    @Synchronized
    fun scanningImage(photoUrl: String) {
        // An empty path reports code 2, while an unreadable file or a failed detection reports
        // code 1.
        if (TextUtils.isEmpty(photoUrl)) {
            onScanListener!!.onFail(mlKit, 2, java.lang.Exception("photo url is null!"))
            return
        }
        // decodeFile returns null when the file is missing or is not a decodable image.
        val bitmap = BitmapFactory.decodeFile(photoUrl)
        if (bitmap == null) {
            onScanListener?.onFail(mlKit, 1, java.lang.Exception("photo could not be decoded!"))
            return
        }
        val  graphicOverlay = mViewDataBinding.graphicOverlay
        detectInImage(bitmap, graphicOverlay)
    }


    /**
     * @Description 本地相册二维码扫描
     * @param bitmap 本地图片对应的bitmap
     * @param graphicOverlay 扫描控件
     */
    private fun detectInImage(bitmap: Bitmap, graphicOverlay: GraphicOverlay) {
        // A rotation of 0 treats the bitmap as already upright.
        val inputImage = InputImage.fromBitmap(bitmap, 0)
        val barcodeScanner: BarcodeScanner

        // Uses the scanner options configured on mlKit when present, and otherwise the default
        // client, which looks for all formats.
        barcodeScanner = if (mlKit.options != null) {
            BarcodeScanning.getClient(mlKit.options!!)
        } else {
            BarcodeScanning.getClient()
        }
        // Detection is asynchronous; the complete listener closes the client after either outcome,
        // so each call creates and releases its own client.
        barcodeScanner.process(inputImage)
            .addOnSuccessListener { barcodes ->
                if (barcodes.isEmpty()) {
                    Log.v(
                        TAG,
                        "detectInImage():No barcode has been detected"
                    )
                }
                // A result is delivered only while mlKit is analyzing and a listener is set; an
                // empty barcode list still counts as success, but without a beep.
                if (mlKit.isAnalyze() && onScanListener != null) {
                    if (barcodes.isNotEmpty()) {
                        mlKit.playBeepAndVibrate()
                    }
                    // The callback receives a new InputImage built from the same bitmap.
                    onScanListener!!.onSuccess(mlKit, barcodes, graphicOverlay, InputImage.fromBitmap(bitmap, 0))
                }
            }.addOnFailureListener { e ->
                Log.e(
                    TAG,
                    "detectInImage():Barcode detection failed $e"
                )
                if (onScanListener != null) onScanListener!!.onFail(mlKit, 1, e)
            }.addOnCompleteListener { barcodeScanner.close() }

    }


}
