/*
 * Bottom-sheet dialog that collects one line of text and, on OK, writes it into a TextView handed
 * over by the caller. The caller fixes the title, tips, maximum length and input type through the
 * constructor. onCreateView inflates the layout, applies those limits in initView, and hooks a
 * layout listener that shifts the window content when the soft keyboard covers it. Cancel only
 * closes the sheet; OK copies the text and then closes it.
 */
package com.welbedex.shinetools.addstation.common.widget;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.utils.LogUtil;

public class InputDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private TextView textTitle;
    private EditText editInput;
    private TextView textTips;
    private EditText editTest;
    private Button btCancel;
    private Button btOk;
    private String title;
    private String tips;
    /**
     * The caller's view that receives the entered text; it is null after a rebuild through the
     * no-argument constructor.
     */
    private TextView textViewValue;
    /**
     * Defaults only; the constructor with arguments overwrites both.
     */
    int inputNum=50;
    int inputType=InputType.TYPE_CLASS_TEXT;

    /**
     * The fragment manager rebuilds the dialog with this after a restore; the target view is
     * lost then, so onCreate closes it.
     */
    public InputDialog() {
    }

    /**
     * num becomes the length cap and type the InputType flags of the input field; for example, 32
     * and TYPE_CLASS_NUMBER allow at most 32 characters on a numeric keyboard.
     */
    public InputDialog(String title, String tips, TextView textView, int num, int type) {
        this.textViewValue = textView;
        this.title = title;
        this.tips = tips;
        this.inputNum=num;
        this.inputType=type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (textViewValue == null) {
            dismiss();
        }

    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_station_input, container, false);

        initView(view);

        // Watches the dialog window's decor view rather than the inflated layout, so the keyboard
        // shift moves the whole sheet.
        softInput(getDialog().getWindow().getDecorView());
        return view;
    }

    private void initView(View view) {
        textTitle = view.findViewById(R.id.textInputDialogTitle);
        editInput = view.findViewById(R.id.editInputDialogValue);
        // The input type and length cap come from the constructor, or else from the defaults of 50
        // characters of plain text.
        editInput.setInputType(inputType);
        // LengthFilter rejects characters past inputNum, and pasted text is cut at the cap.
        editInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(inputNum)});
        editInput.setOnClickListener(this);
        textTips = view.findViewById(R.id.textInputDialogTips);
        btCancel = view.findViewById(R.id.btInputDialogCancel);
        btCancel.setOnClickListener(this);
        btOk = view.findViewById(R.id.btInputDialogOk);
        btOk.setOnClickListener(this);
        textTitle.setText(title);
        textTips.setText(tips);
    }

    @Override
    public void onClick(View view) {
        // Comparison by identity works because initView stores both buttons before any click can
        // arrive.
        if (view == btCancel) {
            dismiss();
        } else if (view == btOk) {
            // For the two password titles, the target view is switched to a password input type,
            // so the copied value is shown masked there.
            if (title.equals(getString(R.string.register_xml_password))
                    || title.equals(getString(R.string.android_key3063))) {
                textViewValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Copies the text as typed, without trimming; an empty field writes an empty string.
            textViewValue.setText(editInput.getText().toString());
            dismiss();

        }
    }

    //监听软键盘操作
    private void softInput(View mrLayout) {
        final View root = mrLayout;
        // Runs on every layout pass of the window, so the offset follows the keyboard as it opens
        // and closes.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                // The hidden height is the gap between the root view's bottom and the visible
                // frame's bottom; for example, a 2000-pixel root with a visible frame ending at
                // 1200 gives 800.
                int invisibleHeight = root.getRootView().getHeight() - r.bottom;
                LogUtil.i("xzx-invisible height :" + invisibleHeight);
                // A gap of 200 pixels or less resets the scroll; a larger gap scrolls the content
                // up by the whole gap, 800 in the example above.
                if (invisibleHeight > 200) {

                    root.scrollTo(0, invisibleHeight);
                } else {
                    root.scrollTo(0, 0);
                }
            }

        });
    }
}
