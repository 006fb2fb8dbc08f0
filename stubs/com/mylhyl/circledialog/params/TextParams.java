// Stand-in for circledialog's TextParams (com.mylhyl:circleDialog): how the message text shows.
package com.mylhyl.circledialog.params;

import android.view.Gravity;

public class TextParams {
    public String text;
    public int gravity = Gravity.CENTER;
}
