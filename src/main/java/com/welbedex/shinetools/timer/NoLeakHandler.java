/*
 * Handler that forwards messages to a callback it holds only through a WeakReference, so queued
 * messages do not keep the callback reachable.
 */
package com.welbedex.shinetools.timer;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class NoLeakHandler <T extends BaseHandlerCallBack> extends Handler {

      private WeakReference<T> wr;

      public NoLeakHandler(T back) {
          wr = new WeakReference<>(back);
      }



      @Override
      public void handleMessage(Message msg) {
          super.handleMessage(msg);
          // Null once the callback has been collected; the message is then dropped.
          T callback = wr.get();
          if (callback != null) {
              callback.callBack(msg);
          }
      }
  }
