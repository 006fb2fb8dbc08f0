package com.welbedex.shinetools.module.scan;

import com.welbedex.shinetools.base.BaseActivity;

/**
 * The base of the barcode scan screens (camera preview with a viewfinder); each screen builds
 * its own CaptureHelper.
 */
public abstract class BaseScanActivity extends BaseActivity {
}
