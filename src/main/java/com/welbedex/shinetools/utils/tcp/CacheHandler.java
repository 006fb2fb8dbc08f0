/*
 * Handler on the main looper that clears TcpDataManager's shared cache when it receives message
 * 10000.
 */
package com.welbedex.shinetools.utils.tcp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public class CacheHandler extends Handler {


    public CacheHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // Any other what value is ignored.
        if (msg.what == 10000) {
            TcpDataManager.getInstance().clearCache();
        }
    }


    public static class Inner {
        /**
         * Created on first access to Inner, bound to the main looper.
         */
        public static CacheHandler instance = new CacheHandler(Looper.getMainLooper());
    }
}
