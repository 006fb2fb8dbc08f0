package com.welbedex.shinetools.addstation;

import android.content.Context;

/**
 * The same popup under the name the add-station screens use; see widget.CommonPopupWindow.
 */
public abstract class CommonPopupWindow extends com.welbedex.shinetools.widget.CommonPopupWindow {

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        super(context, layoutRes, width, height);
    }
}
