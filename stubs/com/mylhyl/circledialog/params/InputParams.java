// Stand-in for circledialog's InputParams (com.mylhyl:circleDialog): how the input box shows.
package com.mylhyl.circledialog.params;

public class InputParams {
    public String hintText;
    public String text;
    /** Left, top, right, bottom padding in pixels. */
    public int[] padding;
    /** Border colour of the box; 0 draws none. */
    public int strokeColor;
}
