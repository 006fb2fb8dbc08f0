package com.welbedex.shinetools.bluetooth.wilanx2;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bluetooth.wilanx2.preview.widget.BarcodePreview;

/**
 * Data-binding adapters that back custom layout attributes for the barcode preview and the
 * list-row icons. Data binding calls each static method whenever the bound expression's value
 * changes.
 */
public class WilanX2BindingAdapter {

    @BindingAdapter("onScanListener")
    public static void setOnScanListener(BarcodePreview barcodePreview, BarcodePreview.OnScanListener listener) {
        barcodePreview.setOnScanListener(listener);
    }

    @BindingAdapter("setPhotoPath")
    public static void setPhotoPath(BarcodePreview barcodePreview, String newPath) {
        // A null path is ignored, so the preview keeps its last photo; an empty string still gets
        // passed on.
        if (newPath != null) {
            barcodePreview.setPhotoPath(newPath);
        }
    }

    @BindingAdapter("iv_renew_child_type")
    public static void setChildType(ImageView imageView, int type) {
        // Only type 1 gets the inverter icon; any other value, such as 0 or 2, shows the other
        // icon.
        if (type == 1) {
            imageView.setImageResource(R.mipmap.wilan_x2_child_list_inverter);
        } else {
            imageView.setImageResource(R.mipmap.wilan_x2_child_list_other);
        }
    }

    @BindingAdapter("iv_renew_status")
    public static void setImageResourceByStatus(ImageView imageView, int status) {
        // Only status 7 is drawn as online; every other value shows the offline icon.
        if (status == 7) {
            imageView.setImageResource(R.mipmap.wilan_x2_status_on_line);
        } else {
            imageView.setImageResource(R.mipmap.wilan_x2_status_off_line);
        }
    }
}
