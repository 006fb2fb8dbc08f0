// Stand-in for circledialog's BaseCircleDialog (com.mylhyl:circleDialog): a DialogFragment that
// lays out what CircleDialog.Builder collected (title, text, list, body view, input, buttons) with
// plain Android views.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.mylhyl.circledialog.res.drawable.CircleDrawable;
import com.mylhyl.circledialog.res.values.CircleColor;
import com.mylhyl.circledialog.res.values.CircleDimen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the dialog's views from the builder in a fixed order: title, subtitle, text, list, body,
 * input, then a button row when either button text is set. The window is made transparent in
 * onStart and sized to the builder's width share of the screen; the content is capped at its
 * maxHeight share. Most taps dismiss first and then call the listener; the positive button with an
 * input listener, and list taps with an item listener, dismiss only when that listener returns
 * true.
 */
public class BaseCircleDialog extends DialogFragment {
    CircleDialog.Builder builder;

    public void dialogDismiss() {
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        if (builder == null) {
            // Rebuilt by the system without its builder: nothing to show.
            dismissAllowingStateLoss();
            return dialog;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContent(dialog.getContext()));
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null || builder == null) return;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (dm.widthPixels * builder.width), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(builder.gravity);
    }

    private View createContent(Context c) {
        CircleDialog.Builder b = builder;
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        int pad = (int) (16 * dm.density);
        int maxHeight = (int) (dm.heightPixels * b.maxHeight);
        LinearLayout root = new LinearLayout(c) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                // A maxHeight share of 0 keeps the parent's spec; 0.5 on a 1920-pixel screen makes
                // the content at most 960 pixels tall.
                if (maxHeight > 0) heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                super.onMeasure(widthSpec, heightSpec);
            }
        };
        root.setOrientation(LinearLayout.VERTICAL);
        int r = CircleDimen.DIALOG_RADIUS;
        root.setBackground(new CircleDrawable(CircleColor.DIALOG_BACKGROUND, r, r, r, r));

        if (b.title != null) root.addView(text(c, b.title, 18, 0xFF333333, Gravity.CENTER, pad, true));
        if (b.subTitle != null) root.addView(text(c, b.subTitle, 14, 0xFF666666, Gravity.CENTER, pad, false));
        if (b.text != null) root.addView(text(c, b.text.text, 15, 0xFF666666, b.text.gravity, pad, false));
        if (b.items != null) root.addView(list(c, b.items), weighted());
        if (b.bodyLayout != 0 || b.bodyView != null) {
            View body = b.bodyView != null ? b.bodyView : LayoutInflater.from(c).inflate(b.bodyLayout, root, false);
            if (body.getParent() instanceof ViewGroup) ((ViewGroup) body.getParent()).removeView(body);
            root.addView(body, weighted());
            if (b.bodyListener != null) b.bodyListener.onCreateBodyView(body);
        }
        EditText input = b.input == null ? null : input(c, root, pad);

        if (b.negativeText == null && b.positiveText == null) return root;
        LinearLayout buttons = new LinearLayout(c);
        if (b.negativeText != null) buttons.addView(button(c, b.negativeText, pad, v -> {
            dismissAllowingStateLoss();
            if (b.negativeListener != null) b.negativeListener.onClick(v);
        }), weighted());
        if (b.positiveText != null) buttons.addView(button(c, b.positiveText, pad, v -> {
            if (b.positiveInputListener != null) {
                if (b.positiveInputListener.onClick(input.getText().toString(), v)) dismissAllowingStateLoss();
                return;
            }
            dismissAllowingStateLoss();
            if (b.positiveListener != null) b.positiveListener.onClick(v);
        }), weighted());
        root.addView(buttons);
        return root;
    }

    private static LinearLayout.LayoutParams weighted() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    private static TextView text(Context c, String s, int sp, int color, int gravity, int pad, boolean bold) {
        TextView tv = new TextView(c);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(gravity);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        if (bold) tv.setTypeface(Typeface.DEFAULT_BOLD);
        return tv;
    }

    private TextView button(Context c, String s, int pad, View.OnClickListener l) {
        TextView tv = text(c, s, 16, 0xFF007AFF, Gravity.CENTER, pad, false);
        tv.setOnClickListener(l);
        return tv;
    }

    private ListView list(Context c, Object items) {
        List<Object> rows = new ArrayList<>();
        if (items instanceof Object[]) rows.addAll(Arrays.asList((Object[]) items));
        else if (items instanceof Iterable) for (Object o : (Iterable<?>) items) rows.add(o);
        else rows.add(items);
        ListView lv = new ListView(c);
        lv.setAdapter(new ArrayAdapter<Object>(c, android.R.layout.simple_list_item_1, rows) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(0xFF333333);
                return tv;
            }
        });
        lv.setOnItemClickListener((parent, view, position, id) -> {
            if (builder.itemListener == null || builder.itemListener.onItemClick(parent, view, position, id)) {
                dismissAllowingStateLoss();
            }
        });
        return lv;
    }

    private EditText input(Context c, LinearLayout root, int pad) {
        CircleDialog.Builder b = builder;
        EditText et = new EditText(c);
        et.setHint(b.input.hintText);
        et.setText(b.input.text);
        int[] p = b.input.padding;
        if (p != null) et.setPadding(p[0], p[1], p[2], p[3]);
        if (b.input.strokeColor != 0) {
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.WHITE);
            box.setStroke(Math.max(1, pad / 16), b.input.strokeColor);
            et.setBackground(box);
        }
        LinearLayout.LayoutParams lp = weighted();
        lp.setMargins(pad, pad / 2, pad, pad / 2);
        root.addView(et, lp);
        if (b.counterMax > 0) {
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(b.counterMax)});
            TextView counter = text(c, "", 12, 0xFF999999, Gravity.END, pad, false);
            root.addView(counter);
            TextWatcher watcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    String shown = b.counterListener == null ? null : b.counterListener.onCounterChange(b.counterMax, s.length());
                    counter.setText(shown != null ? shown : s.length() + "/" + b.counterMax);
                }
            };
            et.addTextChangedListener(watcher);
            // Called once by hand so the counter shows the starting length, e.g. 0/50 for empty
            // input, before any typing.
            watcher.afterTextChanged(et.getText());
        }
        return et;
    }
}
