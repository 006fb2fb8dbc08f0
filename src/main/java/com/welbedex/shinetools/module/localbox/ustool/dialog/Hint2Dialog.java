/*
 * Hint dialog with content text, an optional title and button label, and a close icon that can be
 * shown or hidden. The static show methods copy their arguments into fields, and initView applies
 * them when the view is built. The text button closes the dialog and then calls
 * OnButtonClickListener; the close icon only closes it and does not call the listener. The window
 * is sized to 80% of the screen width in onStart.
 */
package com.welbedex.shinetools.module.localbox.ustool.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.welbedex.shinetools.R;

public class Hint2Dialog extends DialogFragment {

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_button_name;
    private ImageView iv_close;
    private String title;
    private String content;
    private String buttonName;
    /**
     * False by default, but both convenience methods pass true; only show can hide the icon.
     */
    private boolean isShowCloseButton = false;

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    private OnButtonClickListener buttonClickListener;

    /**
     * Passes an empty title and button name, which initView skips, so the layout's default texts
     * stay; the listener given here runs only from the text button, not from the close icon.
     */
    public static Hint2Dialog showWithCloseButton(FragmentManager manager, String content, OnButtonClickListener onDismissListener) {
        return show(manager, content, "", true, "", onDismissListener);
    }

    public static Hint2Dialog showWithCloseButton2(FragmentManager manager, String content, String title, String buttonName, OnButtonClickListener onDismissListener) {
        return show(manager, content, title, true, buttonName, onDismissListener);
    }

    /**
     * The values exist only in fields set here and nothing is saved, so a dialog the system
     * recreates shows the layout's defaults, an INVISIBLE close icon and no listener.
     */
    public static Hint2Dialog show(FragmentManager manager, String content, String title, boolean isShowCloseButton, String buttonName, OnButtonClickListener buttonClickListener) {
        Hint2Dialog dialog = new Hint2Dialog();
        dialog.content = content;
        dialog.title = title;
        dialog.isShowCloseButton = isShowCloseButton;
        dialog.buttonName = buttonName;
        dialog.buttonClickListener = buttonClickListener;
        dialog.show(manager, Hint2Dialog.class.getName());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        requireDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_hint2, null, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_button_name = view.findViewById(R.id.tv_button_name);
        iv_close = view.findViewById(R.id.iv_close);

        // INVISIBLE rather than GONE keeps the icon's space, so the title row keeps the same
        // layout either way.
        iv_close.setVisibility(isShowCloseButton ? View.VISIBLE : View.INVISIBLE);

        // A null or empty title or button name keeps the text from the layout.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(buttonName)) {
            tv_button_name.setText(buttonName);
        }
        tv_content.setText(content);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_button_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not throw if the click lands after the host's
                // state was saved; the listener runs after the dismissal is requested.
                dismissAllowingStateLoss();
                if (buttonClickListener != null) {
                    buttonClickListener.onButtonClick();
                }
            }
        });
    }
}
