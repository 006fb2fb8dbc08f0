/*
 * Inflates a camera preview layout, builds an MLKit scanner over its preview view and overlay, and
 * ties scanning to the lifecycle of the activity current at construction. On create, a missing
 * camera permission is requested; once granted, the scanner is torn down and rebuilt. Live
 * processing starts when startProcessor is set true or on resume, and stops on pause. Assigning
 * photoPath decodes a downsampled bitmap from that file and runs ML Kit barcode detection on it.
 * Live and file results both reach onScanListener along with the current mlKit instance.
 */
package com.welbedex.preview.preview.widget

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ImageUtils
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.manager.AppManager
import com.welbedex.preview.R
import com.welbedex.preview.databinding.PreviewBarcodePreviewBinding
import com.kathline.barcode.CameraSourcePreview
import com.kathline.barcode.GraphicOverlay
import com.kathline.barcode.MLKit
import com.permissionx.guolindev.PermissionX
import kotlin.properties.Delegates

class BarcodePreview @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), DefaultLifecycleObserver {

    /**
     * Set in init before initView reads it; any read before that throws IllegalStateException.
     */
    private var mViewDataBinding: PreviewBarcodePreviewBinding by Delegates.notNull()

    /**
     * Replaced on every initView call, so a reference taken earlier points to the stopped instance
     * after a permission-driven rebuild.
     */
    var mlKit: MLKit by Delegates.notNull()
    var onScanListener: OnScanListener? = null

    /**
     * Every non-null assignment scans, even a repeated path, and decoding runs synchronously on
     * the assigning thread.
     */
    var photoPath: String? by Delegates.observable(null) { _, _, newValue ->
        if (newValue != null) {
            scanningImage(newValue)
        }
    }

    /**
     * The assigned value is ignored: any non-null assignment, true or false, toggles the light
     * once.
     */
    var switchLight: Boolean? by Delegates.observable(null) { _, _, newValue ->
        if (newValue != null) {
            mlKit.switchLight()
        }
    }

    /**
     * If permission is missing, the value is still stored, and onResume reads it to start
     * processing later.
     */
    var startProcessor: Boolean? by Delegates.observable(null) { _, _, newValue ->
        if (newValue == true && PermissionX.isGranted(context, Manifest.permission.CAMERA)) {
            mlKit.startProcessor()
        }
    }

    /**
     * Kept so that detaching removes the observer from the same activity it was added to, even if
     * the current activity has since changed.
     */
    private var observedActivity: FragmentActivity? = null

    init {
        mViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.preview_barcode_preview,
            this,
            true
        )
        initView()
        // The cast throws if the current activity is not a FragmentActivity. addObserver replays
        // lifecycle events up to the activity's current state, so onCreate can run here
        // immediately.
        observedActivity = AppManager.currentActivity() as FragmentActivity
        observedActivity?.lifecycle?.addObserver(this)
    }


    private fun requestCameraPermission() {
        // The reason dialog covers denials that can be asked again, and the settings dialog covers
        // permanent denials.
        PermissionX.init(AppManager.currentActivity() as FragmentActivity)
            .permissions(Manifest.permission.CAMERA)
            .onExplainRequestReason { scope, deniedList ->
                val message = BaseApplication.getInstance().getString(R.string.preview_permissions_request_tips)
                val positiveText = BaseApplication.getInstance().getString(R.string.common_confirm)
                val negativeText = BaseApplication.getInstance().getString(R.string.common_cancel)
                scope.showRequestReasonDialog(deniedList, message, positiveText, negativeText)
            }.onForwardToSettings { scope, deniedList ->
                val message =
                    BaseApplication.getInstance().getString(R.string.preview_permissions_settings_manually_tips)
                val positiveText = BaseApplication.getInstance().getString(R.string.common_confirm)
                val negativeText = BaseApplication.getInstance().getString(R.string.common_cancel)
                scope.showForwardToSettingsDialog(deniedList, message, positiveText, negativeText)
            }.request { allGranted, _, _ ->
                if (allGranted) {
                    // The old scanner is stopped and destroyed before initView builds a new one on
                    // the same preview view and overlay.
                    mlKit.onStop()
                    mlKit.onDestroy()
                    initView()
                }
            }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        if (!PermissionX.isGranted(
                context,
                Manifest.permission.CAMERA
            )
        ) {
            // This only requests permission; processing is started by onResume or startProcessor.
            requestCameraPermission()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (PermissionX.isGranted(
                context,
                Manifest.permission.CAMERA
            ) && startProcessor == true
        ) {
            mlKit.startProcessor()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Called unconditionally, even if processing never started.
        mlKit.stopProcessor()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The observer is removed from the activity it was added to. A failure is only printed,
        // not rethrown.
        try {
            observedActivity?.lifecycle?.removeObserver(
                this
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initView() {
        mlKit = MLKit(
            AppManager.currentActivity() as FragmentActivity,
            mViewDataBinding.previewView as CameraSourcePreview,
            mViewDataBinding.graphicOverlay
        )
        mlKit.setPlayBeepAndVibrate(true, true)

        // onScanListener is read at callback time, so a listener assigned after initView still
        // receives results.
        mlKit.setOnScanListener(object : MLKit.OnScanListener {
            override fun onSuccess(
                barcodes: MutableList<Barcode>?,
                graphicOverlay: GraphicOverlay,
                image: InputImage?
            ) {
                this@BarcodePreview.onScanListener?.onSuccess(mlKit, barcodes, graphicOverlay, image)
            }

            override fun onFail(code: Int, e: Exception?) {
                this@BarcodePreview.onScanListener?.onFail(mlKit, code, e)
            }
        })
    }

    /**
     * Serializes decoding across threads on this view; the asynchronous detection that follows is
     * not covered.
     */
    @Synchronized
    fun scanningImage(photoPath: String?) {
        // Both null and empty paths report error code 2.
        if (TextUtils.isEmpty(photoPath)) {
            onScanListener!!.onFail(mlKit, 2, Exception("photo url is null!"))
            return
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, this pass fills only outWidth and outHeight and returns no
        // bitmap.
        BitmapFactory.decodeFile(photoPath, options)
        val ratio = options.outWidth.toFloat() / options.outHeight.toFloat()
        val opts = BitmapFactory.Options()
        // Images narrower than 1080 request their own size, so no downsampling is asked. For
        // example, a 4000x3000 image has ratio 1.333 and requests 1080x810.
        opts.inSampleSize = if (options.outWidth < 1080) {
            ImageUtils.calculateInSampleSize(options, options.outWidth, options.outHeight)
        } else {
            ImageUtils.calculateInSampleSize(options, 1080, (1080 / ratio).toInt())
        }
        opts.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(photoPath, opts)
        // A failed decode is only logged, and the listener is not told.
        if (bitmap == null) {
            Log.e(TAG, "scanningImage():decode failed for $photoPath")
            return
        }
        Log.e(
            TAG,
            "scanningImage():destBitmap=(${bitmap.width},${bitmap.height}),srcBitmap=(${options.outWidth},${options.outHeight},inSampleSize=${opts.inSampleSize})"
        )
        detectInImage(bitmap, mViewDataBinding.graphicOverlay)
    }

    private fun detectInImage(bitmap: Bitmap, graphicOverlay: GraphicOverlay) {
        // Rotation 0 treats the bitmap as upright.
        val inputImage = InputImage.fromBitmap(bitmap, 0)

        // A new client is made for each image and closed in the completion listener.
        val mBarcodeScanner = if (mlKit.options != null) {
            BarcodeScanning.getClient(mlKit.options)
        } else {
            BarcodeScanning.getClient()
        }
        //检测图片进行结果解析
        mBarcodeScanner.process(inputImage).addOnSuccessListener { barcodes ->
            if (barcodes.isEmpty()) {
                Log.v(TAG, "detectInImage():No barcode has been detected")
            }
            // Results are dropped unless mlKit reports it is analyzing and a listener is set. An
            // empty list is still delivered, just without the beep.
            if (mlKit.isAnalyze() && onScanListener != null) {
                if (barcodes.isNotEmpty()) {//有数据的时候播放音频和震动
                    mlKit.playBeepAndVibrate()
                }
                onScanListener!!.onSuccess(mlKit, barcodes, graphicOverlay, inputImage)
            }
        }.addOnFailureListener { it ->
            Log.e(TAG, "detectInImage():Barcode detection failed $it")
            // Error code 1 marks detection failure, as opposed to 2 for an empty path.
            onScanListener?.onFail(mlKit, 1, it)
        }.addOnCompleteListener {
            // Runs after either success or failure, so the client is closed in both cases.
            mBarcodeScanner.close()
        }
    }

    /**
     * onFail codes from the file path are 1 for detection failure and 2 for an empty path.
     * Live-scan codes come from MLKit.
     */
    interface OnScanListener {
        fun onSuccess(
            mlKit: MLKit, barcodes: List<Barcode>?, graphicOverlay: GraphicOverlay,
            image: InputImage?
        )

        fun onFail(mlKit: MLKit, code: Int, e: Exception?)
    }

    companion object {
        private const val TAG = "BarcodePreview"
    }
}
