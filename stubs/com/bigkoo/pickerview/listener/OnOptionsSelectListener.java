// Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview), from its callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** The positions picked in the first, second and third wheels, on confirm. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
