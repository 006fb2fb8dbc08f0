// Stand-in for circledialog's CircleDrawable (com.mylhyl:circleDialog): a filled shape with its own
// radius at each corner, drawn by GradientDrawable.
package com.mylhyl.circledialog.res.drawable;

import android.graphics.drawable.GradientDrawable;

public class CircleDrawable extends GradientDrawable {

    public CircleDrawable(int backgroundColor, int leftTopRadius, int rightTopRadius,
                          int rightBottomRadius, int leftBottomRadius) {
        setColor(backgroundColor);
        setCornerRadii(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius});
    }
}
