// Stands in for zxing-lite 1.x's OnCaptureCallback (not served): gets each decoded text; true
// means the callback dealt with it, false leaves it to the CaptureHelper.
package com.king.zxing;

public interface OnCaptureCallback {
    boolean onResultCallback(String result);
}
