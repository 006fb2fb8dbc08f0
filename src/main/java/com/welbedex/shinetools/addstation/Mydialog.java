/*
 * Static wrappers that forward loading-dialog show and dismiss calls to the Mydialog in the utils
 * package. Dismiss closes the dialog after a delay of 1000 ms.
 */
package com.welbedex.shinetools.addstation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welbedex.shinetools.R;

public class Mydialog {


    public static void Show(Activity activity, String msg){
        if (TextUtils.isEmpty(msg)){
            msg = activity.getString(R.string.loading);
        }
        com.welbedex.shinetools.utils.Mydialog.Show(activity);
    }

    public static void Show(Context context){
        com.welbedex.shinetools.utils.Mydialog.Show(context);
    }
    public static void Dismiss(){
        com.welbedex.shinetools.utils.Mydialog.delayDismissDialog(1000L);
    }
}
