/*
 * Installs a process-wide default handler for uncaught exceptions. The handler turns the
 * throwable's stack trace into a string, writes it through LocalManager.e, waits five seconds on
 * the crashing thread, then calls exit() on the application context. Calling install() again
 * replaces the handler; it does not chain to any earlier one.
 */
package com.welbedex.shinetools.socket2;

import com.welbedex.shinetools.ShineToosApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 用于捕获线程崩溃==>记录崩溃日志，退出应用
 */
public final class APPCrashDoctor {

    /**
     * 捕获线程崩溃==>记录崩溃日志，延迟后退出应用
     */
    public static void install(){
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                StringWriter stringWriter = new StringWriter();
                PrintWriter writer = new PrintWriter(stringWriter);
                e.printStackTrace(writer);
                LocalManager.e("APPCrashDoctor", "uncaughtException():崩溃日志=" + stringWriter.toString());

                //延迟5秒后再退出
                try {
                    // The sleep runs on the thread that crashed; an interrupt only cuts the wait
                    // short, and exit still follows.
                    Thread.sleep(5000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                ShineToosApplication.getContext().exit();
            }
        });
    }
}
