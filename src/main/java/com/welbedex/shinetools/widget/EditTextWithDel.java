/*
 * Shows the platform clear icon as the end compound drawable whenever the text is non-empty, kept
 * current by a text watcher, and clears the text when a touch is released over that icon.
 */
package com.welbedex.shinetools.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An input box with a clear mark at its right end while it holds text; tapping the mark empties it.
 */
public class EditTextWithDel extends AppCompatEditText {

    private final Drawable delete;

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        delete = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showDelete(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The watcher is added after the superclass constructor, so text set from XML is handled
        // here instead.
        showDelete(length() > 0);
    }

    private void showDelete(boolean show) {
        Drawable[] d = getCompoundDrawablesRelative();
        // The start, top and bottom drawables are passed back unchanged; only slot 2, the end, is
        // swapped.
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], show ? delete : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - end.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
