/*
 * Draws a column of 27 labels, "#" followed by A to Z, in equal slices of the view's height, and
 * maps a touch at height y to the label whose slice contains y. Presses and moves report the
 * letter under the finger, possibly the same letter many times in a row, and lifting or cancelling
 * the gesture reports a release.
 */
package com.welbedex.shinetools.addstation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z strip beside a list: touching a letter tells the listener, letting go tells it too.
 */
public class MyLetterView extends View {

    public interface OnTouchLetterListener {
        void onTouchLetter(String s);

        void onRelaseLetter();
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterListener listener;

    public MyLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal share of the height, and the font size is 80% of the smaller of
        // that share and the view's width.
        float h = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.min(h, getWidth()) * 0.8f);
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits 20% of a slice above the slice's bottom; with 20 px slices, the
            // first label is drawn at y=16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * (i + 1) - h * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true even without a listener keeps the view consuming the whole gesture; a
        // zero height is skipped because the division below needs it.
        if (listener == null || getHeight() == 0) return true;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            listener.onRelaseLetter();
        } else {
            // With a height of 540 and y=110, 110/540*27 is 5.5, which truncates to 5, giving "E".
            // The clamp on the next line covers a finger dragged above or below the view.
            int i = (int) (event.getY() / getHeight() * LETTERS.length);
            listener.onTouchLetter(LETTERS[Math.max(0, Math.min(LETTERS.length - 1, i))]);
        }
        return true;
    }
}
