/*
 * Static helpers for views and settings: opening location settings, hiding the soft keyboard, bulk
 * visibility changes, mapping the device locale to a numeric language code, forwarding a dialog
 * call to OssUtils, and formatting dates. getFormatDate fills in a default pattern and the current
 * time before handing off to getDateFormat.
 */
package com.welbedex.shinetools.addstation;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.welbedex.shinetools.utils.OssUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyUtils {

    /**
     * Default pattern used by getFormatDate when the caller gives a null or empty pattern.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * open location service
     */
    public static void openLocation(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    /**
     * close keyboard
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips the call when the manager is missing or not active.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * change View visibility to VISIBLE
     */
    public static void showAllView(View... views) {
        for (View view : views) {
            // Null entries are skipped, and views that are already visible are left alone.
            if (view != null && view.getVisibility() != View.VISIBLE)
                view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * change View visibility to inVisible or GONE
     *
     * @param visibility -View.GONE/View.INVISIBLE
     */
    public static void hideAllView(int visibility, View... views) {
        for (View view : views) {
            // Only views that are currently VISIBLE change, so a GONE view stays GONE even when
            // INVISIBLE is requested.
            if (view != null && view.getVisibility() == View.VISIBLE)
                view.setVisibility(visibility);
        }
    }

    /**
     * 获取用户设置的语言
     */

    public static int getLanguageNew1(Context context) {
        // The checks run in order, each as a substring test on the language code, and a later
        // match overwrites an earlier one. Unmatched languages keep 1. Chinese gives 0 for country
        // CN and 14 otherwise, so zh-TW yields 14 and ko yields 1. Only the number is returned.
        Locale locale = context.getResources().getConfiguration().locale;
        int language = 1;
        String languageStr = locale.getLanguage();
        if (languageStr.toLowerCase().contains("zh")) {
            if (locale.getCountry().toLowerCase().equals("cn")) {
                language = 0;
                languageStr = "zh_cn";
            } else {
                language = 14;
                // After a Chinese match the string becomes "zh_cn", which none of the later checks
                // contain, so the result stays 0 or 14.
                languageStr = "zh_cn";
            }
        }
        if (languageStr.toLowerCase().contains("en")) {
            language = 1;
            languageStr = "en";
        }
        if (languageStr.toLowerCase().contains("fr")) {
            language = 2;
            languageStr = "fr";
        }
        if (languageStr.toLowerCase().contains("ja")) {
            language = 3;
            languageStr = "ja";
        }
        if (languageStr.toLowerCase().contains("it")) {
            language = 4;
            languageStr = "it";
        }
        if (languageStr.toLowerCase().contains("nl")) {
            language = 5;
            languageStr = "ho";
        }
        if (languageStr.toLowerCase().contains("tr")) {
            language = 6;
            languageStr = "tk";
        }
        if (languageStr.toLowerCase().contains("pl")) {
            language = 7;
            languageStr = "pl";
        }
        if (languageStr.toLowerCase().contains("el")) {
            language = 8;
            languageStr = "gk";
        }
        if (languageStr.toLowerCase().contains("de")) {
            language = 9;
            languageStr = "gm";
        }
        if (languageStr.toLowerCase().contains("pt")) {
            language = 10;
            languageStr = "pt";
        }
        if (languageStr.toLowerCase().contains("es")) {
            language = 11;
            languageStr = "sp";
        }
        if (languageStr.toLowerCase().contains("vi")) {
            language = 12;
            languageStr = "vn";
        }
        if (languageStr.toLowerCase().contains("hu")) {
            language = 13;
            languageStr = "hu";
        }
        return language;
    }

    public static void circlerDialog(FragmentActivity context, String msg, int dialogType, boolean canceable) {
        OssUtils.circlerDialog(context, msg, dialogType, canceable);
    }

    public static String getFormatDate(String dateFormat, Date date) {

        // A null or empty pattern falls back to DATE_FORMAT, and a null date falls back to the
        // current time.
        if (TextUtils.isEmpty(dateFormat)) {
            dateFormat = DATE_FORMAT;
        }
        if (date == null) {
            date = new Date();
        }
        return getDateFormat(dateFormat).format(date);
    }

    public static DateFormat getDateFormat(String dateFormat) {
        // Builds a new formatter on each call, using the default locale, so callers never share
        // one instance.
        return new SimpleDateFormat(dateFormat);
    }
}
