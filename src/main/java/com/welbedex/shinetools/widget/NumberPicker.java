package com.welbedex.shinetools.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The system number wheel under the name the layouts use.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
