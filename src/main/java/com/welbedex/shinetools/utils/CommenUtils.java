package com.welbedex.shinetools.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mylhyl.circledialog.CircleDialog;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.addstation.MyUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Small helpers shared by the device screens: range checks, bit strings, hex, views and WiFi.
 */
public class CommenUtils {

    public interface IBleDisConnectListener {
        void tryConnect();

        void cancel();
    }

    /** True when value lies outside [min, max]; both bounds are allowed. */
    public static boolean isOuter(double min, double max, double value) {
        return value < min || value > max;
    }

    /** Pads str with leading zeros to length; a longer str is returned as it is. */
    public static String strAdd0(String str, int length) {
        StringBuilder sb = new StringBuilder(str);
        while (sb.length() < length) sb.insert(0, '0');
        return sb.toString();
    }

    /** The low bits of value in binary, most significant first, zero-padded to bits digits. */
    public static String intToBinary(int value, int bits) {
        String binary = Integer.toBinaryString(value);
        if (binary.length() > bits) return binary.substring(binary.length() - bits);
        return strAdd0(binary, bits);
    }

    /** A new array with the first length chars in reverse order, so index n is bit n. */
    public static char[] reverse(char[] chars, int length) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) result[i] = chars[length - 1 - i];
        return result;
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    /** Hex bytes separated by spaces, for the log. */
    public static String byteToString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X ", b & 0xff));
        return sb.toString().trim();
    }

    /** Big-endian unsigned value of up to four bytes. */
    public static int byte2Int(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) value = (value << 8) | (b & 0xff);
        return value;
    }

    public static String getStackTraceInfo(Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        String info = sw.toString();
        LogUtil.i(info);
        return info;
    }

    public static int getLanguageNew1() {
        return MyUtils.getLanguageNew1(ShineToosApplication.getContext());
    }

    public static void hideKeyboard(View v) {
        MyUtils.hideKeyboard(v);
    }

    public static void showAllView(View... views) {
        MyUtils.showAllView(views);
    }

    public static void hideAllView(int visibility, View... views) {
        MyUtils.hideAllView(visibility, views);
    }

    public static boolean isWiFi(Context context) {
        return ConnectUtils.isWifiConnect(context);
    }

    public static String getWifiSsid(Activity activity) {
        return ConnectUtils.getWifiSSID(activity);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void showTips(FragmentActivity activity, String title, String text, OssUtils.OnConfirmListener listener) {
        new CircleDialog.Builder()
                .setTitle(title)
                .setText(text)
                .setWidth(0.8f)
                .setPositive(activity.getString(R.string.all_ok), v -> listener.onConfirm())
                .show(activity.getSupportFragmentManager());
    }

    /**
     * Compares dotted versions part by part as numbers (a part that is no number as text); a
     * missing part counts as 0, so "1.10" is above "1.9".
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                c = Integer.compare(Integer.parseInt(p), Integer.parseInt(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) return c;
        }
        return 0;
    }
}
