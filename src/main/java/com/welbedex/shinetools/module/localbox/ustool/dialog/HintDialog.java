/*
 * Message dialog with a title, content text and one OK button that cannot be closed by back press
 * or an outside touch. The static show methods set the texts and an optional
 * DialogInterface.OnDismissListener, and onDismiss forwards every dismissal to that listener
 * before the framework handles it. The window is sized to 80% of the screen width in onStart.
 */
package com.welbedex.shinetools.module.localbox.ustool.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.welbedex.shinetools.R;

public class HintDialog extends DialogFragment {

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_ok;
    private String title;
    private String content;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Same dialog with no dismiss listener.
     */
    public static HintDialog show(FragmentManager manager, String title, String content) {
        return show(manager, title, content, null);
    }

    public static HintDialog show(FragmentManager manager, String title, String content, DialogInterface.OnDismissListener onDismissListener) {
        HintDialog dialog = new HintDialog();
        dialog.title = title;
        dialog.content = content;
        dialog.onDismissListener = onDismissListener;
        dialog.show(manager, HintDialog.class.getName());
        // Set on the fragment right after show, so the dialog created afterward is not cancelable
        // and OK is the only way to close it.
        dialog.setCancelable(false);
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

        View view = inflater.inflate(R.layout.dialog_hint, null, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_ok = view.findViewById(R.id.tv_ok);

        tv_title.setText(title);
        tv_content.setText(content);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss avoids an exception when OK is pressed after the host's
                // state was saved; the dismissal still reaches onDismiss.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener is only a field, so after the system recreates the dialog it is null and
        // nothing is forwarded.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }
}
