/*
 * Static helpers that launch activities and optionally finish the caller, close an activity with
 * or without a result code, and open the system Wi-Fi settings.
 */
package com.welbedex.shinetools.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public class ActivityUtils {

    //通过class对象跳转,finish指定是否销毁当前页面
    public static void gotoActivity(Activity activity, Class<? extends Activity> clazz, boolean finish) {
        // A null class returns silently, and a null activity is filtered out by startActivity.
        if (clazz == null) return;
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        startActivity(activity, intent, finish);
    }


    public static void startActivity(Activity activity, Intent intent, boolean finish) {
        if(activity== null)return;
        activity.startActivity(intent);
        // finish is called after the launch, so the current page closes only once the new one has
        // been started.
        if (finish)
            activity.finish();
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, boolean finish) {
        if(activity== null)return;
        activity.startActivityForResult(intent, requestCode);
        if (finish)
            activity.finish();
    }

    public static void back(Activity activity) {
        // Unlike the start helpers, this does not check for a null activity.
        activity.finish();
    }

    public static void back(Activity activity, int resultCode) {
        // The result code is set before finish so that it is delivered to the activity that
        // started this one for a result.
        activity.setResult(resultCode);
        activity.finish();
    }


    public static void toWifiSet(Activity activity) {
        // Opens the system Wi-Fi settings screen, without finishing the caller.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivity(intent);
    }
}
