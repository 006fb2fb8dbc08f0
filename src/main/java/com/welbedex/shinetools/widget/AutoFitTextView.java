/*
 * Keeps one line of text inside the view's width by measuring it with a copy of its paint and
 * lowering the size a pixel at a time, starting again from the constructor's size whenever the
 * size or the text changes.
 */
package com.welbedex.shinetools.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text view that shrinks its text, down to a third of the set size, until it fits.
 */
public class AutoFitTextView extends AppCompatTextView {

    private float maxSize;

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView's constructor sets text before maxSize is assigned, so it is still 0 then and
        // fitting is skipped.
        if (maxSize > 0) fit(getWidth());
    }

    private void fit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0) return;
        Paint paint = new Paint(getPaint());
        float size = maxSize;
        paint.setTextSize(size);
        String text = getText().toString();
        // E.g. maxSize 48 px gives a floor of 16 px; a text 300 px wide in 200 px shrinks until it
        // fits or reaches 16.
        while (size > maxSize / 3 && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
