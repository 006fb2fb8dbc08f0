/*
 * Shows a prompt offering an upgrade, sized to 80% of the screen width with a transparent window
 * background. The show factory puts the version, serial and listener into plain fields rather than
 * arguments, which is why onCreate closes a recreated instance. onCreateView inflates the layout
 * and binds the current version and both buttons. Either button closes the prompt, and only the
 * upgrade button notifies the listener.
 */
package com.welbedex.shinetools.ui.fuda.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.welbedex.shinetools.R;

/**
 * 需要升级的弹窗
 */
public class FudaUpgradeDialog extends DialogFragment {

    private ImageView iv_close;
    private TextView tv_current_version;
    private TextView tv_upgrade;

    private String currentVersion;
    private String dataloggerSn;

    private OnToUpgradeListener listener;

    /**
     * Use this factory rather than the constructor, because the fields it sets are what initView
     * later reads. It returns the dialog it has just shown.
     */
    public static FudaUpgradeDialog show(FragmentManager fragmentManager, String currentVersion, String dataloggerSn, OnToUpgradeListener listener) {
        FudaUpgradeDialog dialog = new FudaUpgradeDialog();
        dialog.currentVersion = currentVersion;
        dialog.dataloggerSn = dataloggerSn;
        dialog.listener = listener;
        dialog.show(fragmentManager, FudaUpgradeDialog.class.getName());
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields and the listener are not restored after recreation, so the prompt is closed.
        if (savedInstanceState != null && listener == null) {
            dismiss();
        }
    }

    /**
     * The width is 80% of the display width, so a 1080 px wide screen gives an 864 px dialog. The
     * height wraps the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = this.requireDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;
        int dialogWidth = (int) (mScreenWidth * 0.8f);
        this.requireDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent and not attached; DialogFragment places the returned
        // view in its dialog.
        View view = inflater.inflate(R.layout.dialog_fuda_upgrade, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        iv_close = view.findViewById(R.id.iv_close);
        tv_current_version = view.findViewById(R.id.tv_current_version);
        tv_upgrade = view.findViewById(R.id.tv_upgrade);

        // Shows the version string exactly as passed to show.
        tv_current_version.setText(currentVersion);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is dismissed before the listener runs, so anything the listener opens
                // appears after this dialog starts closing. A null listener just closes the
                // prompt.
                dismiss();
                if (listener != null) {
                    listener.onToUpgrade();
                }
            }
        });
    }

    /**
     * Invoked once for each tap on the upgrade button.
     */
    public interface OnToUpgradeListener {
        void onToUpgrade();
    }
}
