package com.welbedex.shinetools.utils;

import androidx.fragment.app.FragmentActivity;

import com.mylhyl.circledialog.CircleDialog;
import com.welbedex.shinetools.R;

/**
 * The one-button notice dialog used by the server and device screens.
 */
public class OssUtils {

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Shows msg with an OK button; dialogType is the caller's kind of notice (-1 for a plain one).
     */
    public static void circlerDialog(FragmentActivity activity, String msg, int dialogType, boolean cancelable) {
        circlerDialog(activity, msg, dialogType, cancelable, null);
    }

    public static void circlerDialog(FragmentActivity activity, String msg, int dialogType, boolean cancelable, OnConfirmListener listener) {
        if (activity == null || activity.isFinishing()) return;
        CircleDialog.Builder builder = new CircleDialog.Builder()
                .setTitle(activity.getString(R.string.reminder))
                .setText(msg)
                .setWidth(0.8f)
                .setCancelable(cancelable)
                .setPositive(activity.getString(R.string.all_ok), v -> {
                    if (listener != null) listener.onConfirm();
                });
        builder.show(activity.getSupportFragmentManager());
    }
}
