// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview): a dialog at the
// bottom of the screen with cancel, title and confirm over one wheel (android.widget.NumberPicker).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {
    private final NumberPicker wheel;
    private final Dialog dialog;

    public OptionsPickerView(OptionsPickerBuilder options) {
        Context c = options.context;
        int pad = (int) (12 * c.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = label(c, options.cancelText, options.cancelColor, 16, pad);
        TextView title = label(c, options.titleText, options.titleColor, options.titleSize, pad);
        TextView submit = label(c, options.submitText, options.submitColor, 16, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        View divider = new View(c);
        divider.setBackgroundColor(options.dividerColor);
        wheel = new NumberPicker(c);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextColor exists only from API 29, so below that this stub ignores the
        // centre text colour. The library's own wheel applies it.
        if (Build.VERSION.SDK_INT >= 29) wheel.setTextColor(options.textColorCenter);

        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // This stub always shows the picker in a Dialog. By default the library adds its view to
        // the activity's decor view instead.
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(options.bgColor));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            if (options.listener != null) options.listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
            dialog.dismiss();
        });
    }

    private static TextView label(Context c, String text, int color, int sp, int pad) {
        TextView tv = new TextView(c);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** One wheel showing each item's toString(). */
    public void setPicker(List<T> items) {
        String[] shown = new String[Math.max(1, items.size())];
        shown[0] = "";
        for (int i = 0; i < items.size(); i++) shown[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(0);
    }

    public void show() {
        dialog.show();
    }
}
