// Stand-in for circledialog's OnInputClickListener (com.mylhyl:circleDialog).
package com.mylhyl.circledialog.view.listener;

import android.view.View;

/** The input dialog's positive button, given what was typed; returning true closes the dialog. */
public interface OnInputClickListener {
    boolean onClick(String text, View v);
}
