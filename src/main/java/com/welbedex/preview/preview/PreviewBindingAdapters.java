/*
 * Connects four layout attributes (onScanListener, photoPath, switchLight, startProcessor) to
 * setters on BarcodePreview, so a data-binding layout can drive the scanner view. Each static
 * adapter forwards the bound value. The three nullable ones skip null, so an unset binding leaves
 * the view's current state as it was.
 */
package com.welbedex.preview.preview;

import androidx.databinding.BindingAdapter;

import com.welbedex.preview.preview.widget.BarcodePreview;

public class PreviewBindingAdapters {


    @BindingAdapter("onScanListener")
    public static void setOnScanListener(BarcodePreview barcodePreview, BarcodePreview.OnScanListener scanResult) {
        barcodePreview.setOnScanListener(scanResult);
    }

    @BindingAdapter("photoPath")
    public static void setPhotoPath(BarcodePreview barcodePreview, String photoPath) {
        if (photoPath != null)
            barcodePreview.setPhotoPath(photoPath);
    }

    @BindingAdapter("switchLight")
    public static void switchLight(BarcodePreview barcodePreview, Boolean state) {
        if (state != null)
            barcodePreview.setSwitchLight(state);
    }

    @BindingAdapter("startProcessor")
    public static void startProcessor(BarcodePreview barcodePreview, Boolean state) {
        if (state != null)
            barcodePreview.setStartProcessor(state);
    }
}
