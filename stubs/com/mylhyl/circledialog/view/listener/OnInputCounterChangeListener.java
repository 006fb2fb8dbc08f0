// Stand-in for circledialog's OnInputCounterChangeListener (com.mylhyl:circleDialog).
package com.mylhyl.circledialog.view.listener;

/** Gives the counter text shown under the input each time its length changes. */
public interface OnInputCounterChangeListener {
    String onCounterChange(int maxLen, int currentLen);
}
