// Stand-in for circledialog's OnCreateBodyViewListener (com.mylhyl:circleDialog).
package com.mylhyl.circledialog.view.listener;

import android.view.View;

/** Called once the dialog's own body view has been created, before it shows. */
public interface OnCreateBodyViewListener {
    void onCreateBodyView(View view);
}
