/*
 * A NumberPicker that shows a list of strings and reports to one listener as the wheel turns. The
 * value-change callback reports every row passed through selecting. It reports endSelect itself
 * only when no scroll is under way; otherwise the scroll listener reports endSelect once the wheel
 * comes to rest. Both callbacks index data by the picker value, so setData must run before the
 * wheel is used.
 */
package com.welbedex.shinetools.addstation.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * A wheel of strings. The listener hears each row the wheel passes (selecting) and the row it
 * stops on (endSelect), by index and text.
 */
public class WheelView extends NumberPicker {

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private ArrayList<String> data = new ArrayList<>();
    private OnSelectListener listener;
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks focus from the picker's inner text field, so the rows cannot be typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener == null) return;
            listener.selecting(newVal, data.get(newVal));
            // While a scroll is still running, the final row is not yet known, so endSelect waits
            // for the scroll listener.
            if (!scrolling) listener.endSelect(newVal, data.get(newVal));
        });
        setOnScrollListener((view, state) -> {
            // Every state other than idle, touch scrolling or fling alike, counts as scrolling.
            scrolling = state != OnScrollListener.SCROLL_STATE_IDLE;
            // The empty check keeps data.get(getValue()) from throwing before any data is set.
            if (!scrolling && listener != null && !data.isEmpty()) listener.endSelect(getValue(), data.get(getValue()));
        });
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
        // Drops the old labels first, so they cannot clash with the new range set below.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list gives the range 0..0 rather than 0..-1.
        setMaxValue(Math.max(0, data.size() - 1));
        if (!data.isEmpty()) setDisplayedValues(data.toArray(new String[0]));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
