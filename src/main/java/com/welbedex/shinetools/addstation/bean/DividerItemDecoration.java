package com.welbedex.shinetools.addstation.bean;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.welbedex.shinetools.widget.LinearDivider;

/**
 * The app's list divider, named as the add-station screens call it: a colour resource and a
 * thickness in pixels; the flag (whether the last row gets a line) is drawn the same either way.
 */
public class DividerItemDecoration extends LinearDivider {

    public DividerItemDecoration(Context context, int orientation, boolean drawLast, int colorRes, int size) {
        super(context, orientation, size, ContextCompat.getColor(context, colorRes));
    }
}
