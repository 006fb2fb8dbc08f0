package com.welbedex.shinetools.utils;

import android.content.Context;

/**
 * The loading dialog of the newer screens; it is Mydialog's dialog.
 */
public class DialogUtils {

    private static final DialogUtils INSTANCE = new DialogUtils();

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    public void showLoadingDialog(Context context) {
        Mydialog.Show(context);
    }

    public void showPdfLoadingDialog(Context context) {
        Mydialog.Show(context);
    }

    public void closeLoadingDialog() {
        Mydialog.Dismiss();
    }
}
