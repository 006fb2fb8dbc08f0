/*
 * Shows a full-width, bottom-anchored dialog with a title, unit and range labels and one edit
 * field, and hands the typed text to a listener when confirm is tapped. The constructor inflates
 * and binds the layout, sets up the window, prefills the field from the default text and attaches
 * extra input handling chosen by type. A text watcher removes a non-digit first character and,
 * after each change, shows the out-of-range label and dims confirm when the number falls outside
 * the less to than bounds. Callers must register the listener with setDialogFirstClickListener
 * before confirm is tapped; cancel only dismisses.
 */
package com.welbedex.shinetools.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.sph.base.SPHUPTextWatcher;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

/**
 * 单个EditText编辑内容对话框
 */
public class BottomDialog extends Dialog {

    /**
     * 标题
     */
    @BindView(R.id.tv_tittle)
    TextView tv_tittle;
    /**
     * 编辑框
     */
    @BindView(R.id.et_message)
    REditText et_message;
    /**
     * 单位
     */
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    /**
     * 范围
     */
    @BindView(R.id.tv_range)
    TextView tv_range;

    /**
     * 取消
     */
    @BindView(R.id.btn_cancel)
    RTextView btn_cancel;
    /**
     * 确定
     */
    @BindView(R.id.btn_confirm)
    RTextView btn_confirm;

    /**
     * 超出范围
     */
    @BindView(R.id.tv_out_of_range)
    TextView tv_out_of_range;

    /**
     * Set only through setDialogFirstClickListener; the confirm click calls it without a null
     * check, so it has to be set before the user taps confirm.
     */
    private DialogFirstClickListener listener;
    private Context mContext;

    /**
     * The less and than bounds are inclusive limits for the typed number; range and unit are shown
     * only as label text.
     */
    public BottomDialog(Context context, String des, String range, String unit, double less, double than, String def, int type) {
        super(context, R.style.inputDialog);
        init(context, des, range, unit, less, than, def, type);
    }

    private void init(Context context, String des, String range, String unit, double less, double than, String def, int type) {
        View view = View.inflate(context, R.layout.dialog_bottom_input, null);
        setContentView(view);
        // Binding has to follow setContentView, because the annotated fields are looked up inside
        // the inflated view.
        ButterKnife.bind(this, view);

        mContext = context;
        //填满整个屏幕宽度
        Window mWindow = getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        // Plain assignment replaces any existing window flags with dim-behind alone; 0.5 darkens
        // the screen behind the dialog to half.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setAttributes(params);
        // Width MATCH_PARENT together with bottom gravity lays the dialog across the full screen
        // width at the bottom edge.
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tv_tittle.setText(des);
        tv_unit.setText(unit);
        tv_range.setText(range);
        //取消
        btn_cancel.setOnClickListener(v -> dismiss());
        //确定
        btn_confirm.setOnClickListener(v -> {
            String string = et_message.getText().toString();
            // Passes the raw field text, which may be empty, and leaves the dialog open; the
            // listener decides whether to dismiss.
            listener.onDialogFirstClick(string);
        });

        if (def != null) {
            // Strips every character except digits and dots, so a default of "12.5 kg" becomes
            // "12.5" and "-3" becomes "3".
            String pattern = "[^\\d.]";
            String newDef = def.replaceAll(pattern, "");
            et_message.setText(newDef);
        }

        // Type 1 limits the keyboard to numbers; 10, 100 and 10000 attach an SPHUPTextWatcher with
        // 1, 2 and 4; any other value adds nothing here.
        if ((type == 1)) {
            et_message.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        } else if ((type == 10)) {
            et_message.addTextChangedListener(new SPHUPTextWatcher(et_message, 1));
        } else if ((type == 100)) {
            et_message.addTextChangedListener(new SPHUPTextWatcher(et_message, 2));
        } else if ((type == 10000)) {
            et_message.addTextChangedListener(new SPHUPTextWatcher(et_message, 4));
        }

        // Added after the default text is set, so the prefilled value is not range-checked until
        // the user edits it.
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //防止第一个字符输入非数字
                if (!TextUtils.isEmpty(s) && start == 0) {
                    char c = s.charAt(start);
                    if (!Character.isDigit(c)) {
                        Editable et = et_message.getText();
                        et.delete(0, 1);
                        // Setting the text again makes every registered watcher, this one
                        // included, run again on the shortened text.
                        et_message.setText(et);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    // Returning on empty text leaves the out-of-range label and button color as
                    // the previous value set them.
                    return;
                }
                double getDouble = Double.valueOf(s.toString());
                // With less 0 and than 100, "100" counts as in range while "100.5" shows the
                // label.
                if (getDouble < less || getDouble > than) {
                    tv_out_of_range.setVisibility(View.VISIBLE);
                    btn_confirm.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.theme_blue_color_50));
                } else {
                    tv_out_of_range.setVisibility(View.GONE);
                    btn_confirm.getHelper().setBackgroundColorNormal(context.getResources().getColor(R.color.theme_blue_color));
                }
            }
        });

    }

    /**
     * Receives the field's text each time confirm is tapped.
     */
    public interface DialogFirstClickListener {
        void onDialogFirstClick(String data);
    }

    public void setDialogFirstClickListener(DialogFirstClickListener listener) {
        this.listener = listener;
    }
}
