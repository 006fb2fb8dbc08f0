package com.welbedex.shinetools.utils;

/**
 * App-wide log with a fixed tag; lines are written only while logging is on.
 */
public class LogUtil {

    private static final String TAG = "ShineTools";

    public static boolean isDebug = true;

    public static void i(String msg) {
        if (isDebug) android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (isDebug) android.util.Log.d(TAG, String.valueOf(msg));
    }
}
