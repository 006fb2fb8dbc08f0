// Stand-in for circledialog's OnLvItemClickListener (com.mylhyl:circleDialog).
package com.mylhyl.circledialog.view.listener;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a row of the dialog's list; returning true closes the dialog. */
public interface OnLvItemClickListener {
    boolean onItemClick(AdapterView<?> parent, View view, int position, long id);
}
