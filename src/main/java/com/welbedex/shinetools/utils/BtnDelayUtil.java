package com.welbedex.shinetools.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.hjq.toast.ToastUtils;
import com.welbedex.shinetools.R;

/**
 * Timeouts for the device screens' socket handlers. sendMessage arms a timeout message on the
 * handler, receiveMessage disarms it; the handler's default branch passes unknown codes to
 * dealMaxBtn / dealTLXBtn, which end the wait when the code is a timeout and free the buttons
 * that were locked while waiting.
 */
public class BtnDelayUtil {

    /** Code of the read timeout message. */
    public static final int TIMEOUT_RECEIVE = 0x7f0e0001;
    /** Code of the write timeout message. */
    public static final int TIMEOUT_WRITE = 0x7f0e0002;
    /** How long a reply is awaited, in ms. */
    public static final int TIMEOUT = 6000;

    public static void sendMessage(Handler handler) {
        sendMessage(handler, TIMEOUT);
    }

    public static void sendMessage(Handler handler, int timeout) {
        handler.removeMessages(TIMEOUT_RECEIVE);
        handler.sendEmptyMessageDelayed(TIMEOUT_RECEIVE, timeout);
    }

    public static void sendMessageWrite(Handler handler) {
        handler.removeMessages(TIMEOUT_WRITE);
        handler.sendEmptyMessageDelayed(TIMEOUT_WRITE, TIMEOUT);
    }

    public static void receiveMessage(Handler handler) {
        handler.removeMessages(TIMEOUT_RECEIVE);
        handler.removeMessages(TIMEOUT_WRITE);
    }

    /** A read or write round ended: the loading dialog goes. */
    public static void refreshFinish() {
        Mydialog.Dismiss();
    }

    public static void dealMaxBtn(Handler handler, int what, Context context, View... views) {
        deal(handler, what, 0, views);
    }

    public static void dealMaxBtnWrite(Handler handler, int what, Context context, View... views) {
        deal(handler, what, 0, views);
    }

    /** As dealMaxBtn, but the views are freed only after delay ms. */
    public static void dealTLXBtn(Handler handler, int what, int delay, Context context, View... views) {
        deal(handler, what, delay, views);
    }

    public static void dealTLXBtn(Handler handler, int what, Context context, View... views) {
        deal(handler, what, 0, views);
    }

    public static void dealTLXBtnWrite(Handler handler, int what, Context context, View... views) {
        deal(handler, what, 0, views);
    }

    private static void deal(Handler handler, int what, int delay, View... views) {
        if (what != TIMEOUT_RECEIVE && what != TIMEOUT_WRITE) return;
        receiveMessage(handler);
        Mydialog.Dismiss();
        ToastUtils.show(what == TIMEOUT_WRITE ? R.string.write_timeout : R.string.read_timeout);
        handler.postDelayed(() -> setEnabled(true, views), delay);
    }

    /** A Toolbar's menu items are switched with it, since the bar itself takes no clicks. */
    static void setEnabled(boolean enabled, View... views) {
        for (View view : views) {
            if (view == null) continue;
            view.setEnabled(enabled);
            if (view instanceof Toolbar) {
                Menu menu = ((Toolbar) view).getMenu();
                for (int i = 0; i < menu.size(); i++) menu.getItem(i).setEnabled(enabled);
            }
        }
    }
}
