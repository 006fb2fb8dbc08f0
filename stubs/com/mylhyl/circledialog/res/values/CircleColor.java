// Stand-in for circledialog's colour constants (com.mylhyl:circleDialog), written from the callers.
package com.mylhyl.circledialog.res.values;

public class CircleColor {
    /** Background of every dialog body. */
    public static final int DIALOG_BACKGROUND = 0xFFFAFAFA;
}
