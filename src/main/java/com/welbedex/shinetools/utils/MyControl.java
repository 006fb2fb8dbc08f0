package com.welbedex.shinetools.utils;

import androidx.fragment.app.FragmentActivity;

import com.mylhyl.circledialog.CircleDialog;
import com.welbedex.shinetools.R;

/**
 * Dialogs shared by the device screens: lost connections and the jump to the WiFi settings.
 */
public class MyControl {

    /** Called when the user asks to try again. */
    public interface OnRetryListener {
        void retry();
    }

    /** Asks the user to join the device's WiFi and opens the system WiFi settings on confirm. */
    public static void showJumpWifiSet(FragmentActivity activity) {
        new CircleDialog.Builder()
                .setTitle(activity.getString(R.string.reminder))
                .setText(activity.getString(R.string.jump_wifi_set_tip))
                .setWidth(0.8f)
                .setCancelable(false)
                .setNegative(activity.getString(R.string.all_no), null)
                .setPositive(activity.getString(R.string.to_wifi_set), v -> ActivityUtils.toWifiSet(activity))
                .show(activity.getSupportFragmentManager());
    }

    /** The socket to the device dropped: offers a retry. */
    public static void showTcpDisConnect(FragmentActivity activity, String msg, OnRetryListener listener) {
        new CircleDialog.Builder()
                .setTitle(activity.getString(R.string.reminder))
                .setText(msg)
                .setWidth(0.8f)
                .setCancelable(false)
                .setNegative(activity.getString(R.string.all_no), null)
                .setPositive(activity.getString(R.string.retry), v -> listener.retry())
                .show(activity.getSupportFragmentManager());
    }

    /** The Bluetooth link could not be made: retry or give up. */
    public static void showBleDisConnect(FragmentActivity activity, String msg, CommenUtils.IBleDisConnectListener listener) {
        new CircleDialog.Builder()
                .setTitle(activity.getString(R.string.reminder))
                .setText(msg)
                .setWidth(0.8f)
                .setCancelable(false)
                .setNegative(activity.getString(R.string.all_no), v -> listener.cancel())
                .setPositive(activity.getString(R.string.retry), v -> listener.tryConnect())
                .show(activity.getSupportFragmentManager());
    }

    public static void circlerDialog(FragmentActivity activity, String msg, int dialogType, boolean cancelable) {
        OssUtils.circlerDialog(activity, msg, dialogType, cancelable);
    }

    public static void circlerDialog(FragmentActivity activity, String msg, int dialogType, OssUtils.OnConfirmListener listener) {
        OssUtils.circlerDialog(activity, msg, dialogType, true, listener);
    }
}
