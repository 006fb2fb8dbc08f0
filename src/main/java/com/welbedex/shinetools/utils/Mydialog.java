/*
 * Keeps at most one short loading dialog and one long one in static fields, each built in code as
 * a spinner above its message. Show and ShowLongTime each close their own earlier dialog before
 * opening a new one. A delayed close of the short dialog is posted on a main-thread handler, and
 * any direct Dismiss cancels it.
 */
package com.welbedex.shinetools.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbedex.shinetools.R;

/**
 * The app's one loading dialog. Show replaces any dialog still open; the long form cannot be
 * dismissed by Dismiss, only by DismissLongTime.
 */
public class Mydialog {

    private static Dialog dialog;
    private static Dialog longDialog;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable, so removeCallbacks can find and drop a pending delayed close.
     */
    private static final Runnable dismissTask = Mydialog::Dismiss;

    public static void Show(Context context) {
        // Also cancels a pending delayed close, so that close cannot shut the new dialog.
        Dismiss();
        dialog = create(context, context.getString(R.string.loading));
        if (dialog != null) dialog.show();
    }

    public static void Dismiss() {
        handler.removeCallbacks(dismissTask);
        dismiss(dialog);
        dialog = null;
    }

    public static void delayDismissDialog(long delay) {
        // Only the latest delay counts: calling with 500 and then 2000 closes the dialog after
        // 2000.
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, delay);
    }

    public static void ShowLongTime(Context context, String msg) {
        DismissLongTime();
        longDialog = create(context, msg);
        if (longDialog != null) longDialog.show();
    }

    public static void DismissLongTime() {
        dismiss(longDialog);
        longDialog = null;
    }

    private static Dialog create(Context context, String msg) {
        // A finishing activity cannot show a window, so callers get null here and the show is
        // skipped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return null;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 16dp to pixels: at a density of 2.0 this pads 32 px on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(msg);
        layout.addView(text);
        Dialog d = new Dialog(context);
        d.setContentView(layout);
        d.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the layout's own dark box visible.
        if (d.getWindow() != null) d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return d;
    }

    private static void dismiss(Dialog d) {
        try {
            if (d != null && d.isShowing()) d.dismiss();
        } catch (Exception e) {
            // The window may already be gone with its activity.
        }
    }
}
