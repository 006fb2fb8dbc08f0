// Stand-in for RWidgetHelper's RTextViewHelper (com.ruffian.library): sets a view's background
// colour and border colour through one GradientDrawable.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Both setters share one GradientDrawable with 4 dp corners and a border at least 1 px wide.
 */
public class RTextViewHelper {
    private final View view;
    private final GradientDrawable background = new GradientDrawable();
    private final int borderWidth;

    public RTextViewHelper(View view) {
        this.view = view;
        float density = view.getResources().getDisplayMetrics().density;
        borderWidth = Math.max(1, (int) density);
        background.setCornerRadius(4 * density);
    }

    public void setBackgroundColorNormal(int color) {
        background.setColor(color);
        view.setBackground(background);
    }

    public void setBorderColorNormal(int color) {
        background.setStroke(borderWidth, color);
        view.setBackground(background);
    }
}
