package com.welbedex.shinetools.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picking a date and a time for the inverter clock.
 */
public class DateUtils {

    public interface SeletctTimeListeners {
        /** The picked moment as "yyyy-MM-dd HH:mm:ss". */
        default void seleted(String time) {
        }

        /** The picked moment; month counts from 0 as in Calendar. */
        void ymdHms(int year, int month, int day, int hour, int minute, int second);
    }

    /** Asks for a date, then a time (starting at now); seconds are 0. */
    public static void showTotalTime(Activity activity, SeletctTimeListeners listener) {
        showTotalTime(activity, listener, false, null);
    }

    /** As above; with limitStart, no date before startDate can be picked. */
    public static void showTotalTime(Activity activity, SeletctTimeListeners listener, boolean limitStart, Calendar startDate) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, day) ->
                new TimePickerDialog(activity, (tp, hour, minute) -> {
                    listener.seleted(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month + 1, day, hour, minute, 0));
                    listener.ymdHms(year, month, day, hour, minute, 0);
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show(),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        if (limitStart && startDate != null) dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        dialog.show();
    }

    public static void showSPHUPTotalTime(Activity activity, SeletctTimeListeners listener) {
        showTotalTime(activity, listener);
    }
}
