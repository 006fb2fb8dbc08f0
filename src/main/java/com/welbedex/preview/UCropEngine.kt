package com.welbedex.preview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CropFileEngine

/**
 * The picture selector's crop step. The crop screen's library is not served here, so the whole
 * picture is kept: it is copied to the destination and handed back as the crop result, which the
 * barcode decoder then reads in full.
 */
class UCropEngine : CropFileEngine {

    override fun onStartCrop(
        fragment: Fragment,
        srcUri: Uri,
        destinationUri: Uri,
        dataSource: ArrayList<String>?,
        requestCode: Int
    ) {
        val resolver = fragment.requireContext().contentResolver
        try {
            resolver.openInputStream(srcUri)!!.use { input ->
                resolver.openOutputStream(destinationUri)!!.use { input.copyTo(it) }
            }
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, Intent().putExtra(MediaStore.EXTRA_OUTPUT, destinationUri))
        } catch (e: Exception) {
            fragment.onActivityResult(requestCode, 96, Intent().putExtra("com.yalantis.ucrop.Error", e))
        }
    }
}
