// Stand-in for ToastUtils (com.hjq.toast): shows a short Android Toast with the application
// context that utilcodex keeps, from any thread.
package com.hjq.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public final class ToastUtils {
    private ToastUtils() {
    }

    /** Shows the object's text. */
    public static void show(Object object) {
        showText(String.valueOf(object));
    }

    /** Shows the string resource with this id. */
    public static void show(int id) {
        showText(Utils.getApp().getText(id));
    }

    private static void showText(CharSequence text) {
        Runnable toast = () -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run();
        else new Handler(Looper.getMainLooper()).post(toast);
    }
}
