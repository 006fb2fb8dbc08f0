/*
 * Receives each message that NoLeakHandler handles, one call per Message.
 */
package com.welbedex.shinetools.timer;

import android.os.Message;

public interface BaseHandlerCallBack {
    void callBack(Message msg);
}
