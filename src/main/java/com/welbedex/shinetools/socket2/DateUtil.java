/*
 * Static helpers that format a Date or epoch milliseconds with fixed patterns and parse two of
 * those patterns back into a Date. Each pattern is a single shared SimpleDateFormat built with the
 * China locale and no explicit time zone, so results follow the JVM default zone. Parse errors
 * become IllegalArgumentException with the ParseException kept as the cause.
 */
package com.welbedex.shinetools.socket2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public final class DateUtil {
    public final static SimpleDateFormat yyyy_MM_dd_format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Hour, minute and second are separated by hyphens here, unlike the colons of the _2 pattern.
     */
    public final static SimpleDateFormat yyyy_MM_dd_HH_mm_ss_format = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.CHINA);
    public final static SimpleDateFormat yyyy_MM_dd_HH_mm_ss_format_2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public final static SimpleDateFormat yyyy_MM_dd_HH_mm_ss_SSS_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    /**
     * Checks only the digit count, so 99:99 matches too.
     */
    public final static Pattern HH_MM_PATTERN = Pattern.compile("\\d{2}:\\d{2}");

    public final static SimpleDateFormat HH_mm_format = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public final static SimpleDateFormat HH_mm_ss_format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    public final static SimpleDateFormat MM_dd_HH_mm_format = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
    /**
     * Two colons come before the milliseconds, for example 13:05:09::042.
     */
    public final static SimpleDateFormat HH_mm_ss_SSS_format = new SimpleDateFormat("HH:mm:ss::SSS",Locale.CHINA);



    public static String yyyy_MM_dd_format(Date date) {
        return yyyy_MM_dd_format.format(date);
    }

    /**
     * Unparseable input throws an IllegalArgumentException carrying the ParseException as its
     * cause.
     */
    public static Date from_yyyy_MM_dd_format(String str) {
        Date date;
        try {
            // parse(String) starts at the beginning and ignores text after a valid date; leniency
            // is on by default, so month 13 rolls into the next year instead of failing.
            date = yyyy_MM_dd_format.parse(str);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable date: " + str, e);
        }
        return date;
    }

    /**
     * time is milliseconds since the epoch.
     */
    public static String yyyy_MM_dd_format(long time) {
        return yyyy_MM_dd_format.format(new Date(time));
    }

    /**
     * Despite the lowercase hh in the name, the pattern uses HH, so hours run 00 to 23.
     */
    public static String yyyy_MM_dd_hh_mm_ss_format(Date date) {
        return yyyy_MM_dd_HH_mm_ss_format.format(date);
    }

    public static String yyyy_MM_dd_hh_mm_ss_format(long time) {
        return yyyy_MM_dd_hh_mm_ss_format(new Date(time));
    }

    public static String yyyy_MM_dd_HH_mm_ss_format_2(long time) {
        return yyyy_MM_dd_HH_mm_ss_format_2.format(new Date(time));
    }

    public static String yyyy_MM_dd_HH_mm_ss_SSS_format(long time) {
        return yyyy_MM_dd_HH_mm_ss_SSS_format.format(new Date(time));
    }

    public static String HH_mm_format(Date date) {
        return HH_mm_format.format(date);
    }

    public static String MM_dd_HH_mm_format(Date date) {
        return MM_dd_HH_mm_format.format(date);
    }

    public static String HH_mm_ss_format(Date date) {
        return HH_mm_ss_format.format(date);
    }

    public static String HH_mm_ss_SSS_format(Date date) {
        return HH_mm_ss_SSS_format.format(date);
    }

    /**
     * Same IllegalArgumentException on a parse failure.
     */
    public static Date from_yyyy_MM_dd_HH_mm_ss_format_2(String str) {
        Date date;
        try {
            // Expects the colon layout that yyyy_MM_dd_HH_mm_ss_format_2 writes.
            date = yyyy_MM_dd_HH_mm_ss_format_2.parse(str);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable date: " + str, e);
        }
        return date;
    }
}
