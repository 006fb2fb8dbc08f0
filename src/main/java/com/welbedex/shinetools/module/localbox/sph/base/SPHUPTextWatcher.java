package com.welbedex.shinetools.module.localbox.sph.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a number typed into an input to at most the given count of digits after the dot.
 * Extra digits are cut as they are typed, e.g. with 2 "1.234" becomes "1.23".
 */
public class SPHUPTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int decimals;

    public SPHUPTextWatcher(EditText editText, int decimals) {
        this.editText = editText;
        this.decimals = decimals;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > decimals) {
            s.delete(dot + decimals + 1, text.length());
            editText.setSelection(s.length());
        }
    }
}
