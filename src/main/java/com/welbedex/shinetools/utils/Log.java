package com.welbedex.shinetools.utils;

/**
 * Tagged log that follows LogUtil's switch; the boolean form logs only when its flag is set too.
 */
public class Log {

    public static void d(String tag, String msg) {
        if (LogUtil.isDebug) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void d(boolean show, String tag, String msg) {
        if (show) d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (LogUtil.isDebug) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (LogUtil.isDebug) android.util.Log.e(tag, String.valueOf(msg));
    }
}
