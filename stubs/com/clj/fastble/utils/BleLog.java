// Stand-in for FastBle's com.clj.fastble.utils.BleLog.
package com.clj.fastble.utils;

import android.util.Log;

public class BleLog {
    public static void w(String msg) {
        Log.w("FastBle", msg);
    }
}
