// Stand-in for circledialog's size constants (com.mylhyl:circleDialog), written from the callers.
package com.mylhyl.circledialog.res.values;

public class CircleDimen {
    /** Corner radius of the dialog body, in pixels. */
    public static final int DIALOG_RADIUS = 20;
}
