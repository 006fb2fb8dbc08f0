/*
 * Parses "HH:mm" strings into Dates and tests whether a time falls within, or a range overlaps,
 * one or several time ranges. Every parse goes through one shared SimpleDateFormat, so all values
 * carry the same date and compare only by time of day.
 */
package com.welbedex.shinetools.timer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TimeRangeUtils {

    private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

    // 将字符串时间转换为Date对象
    private static Date parseTime(String time) throws IllegalArgumentException {
        try {
            return sdf.parse(time);
        } catch (ParseException e) {
            // Wraps the checked ParseException in an unchecked exception, so callers need no try
            // block.
            throw new IllegalArgumentException("Invalid time format. Expected 'HH:mm'", e);
        }
    }

    // 创建一个时间范围
    public static TimeRange createTimeRange(String startTime, String endTime) throws IllegalArgumentException {
        Date start = parseTime(startTime);
        Date end = parseTime(endTime);
        return new TimeRange(start, end);
    }

    // 定义TimeRange类
    public static class TimeRange {
        private Date start;
        private Date end;

        public TimeRange(Date start, Date end) {
            this.start = start;
            this.end = end;
        }

        // 判断给定时间是否在时间范围内
        public boolean isWithinRange(String time) throws IllegalArgumentException {
            Date date = parseTime(time);
            // Both ends are inclusive: in 08:00–12:00, both 08:00 and 12:00 are inside. A range
            // whose end is before its start, such as 22:00–02:00, contains no time.
            return (date.after(start) || date.equals(start)) && (date.before(end) || date.equals(end));
        }

        // 判断两个时间范围是否重叠
        public boolean doesOverlap(TimeRange timeRange) {
            // Ranges that only touch count as overlapping: 08:00–10:00 and 10:00–12:00 share
            // 10:00, so this returns true.
            return (timeRange.start.before(this.end) || timeRange.start.equals(this.end)) &&
                    (timeRange.end.after(this.start) || timeRange.end.equals(this.start));
        }
    }

    // TimeRangeChecker类
    public static class TimeRangeChecker {
        private List<TimeRange> timeRanges;

        public TimeRangeChecker(List<TimeRange> timeRanges) {
            this.timeRanges = timeRanges;
        }

        // 判断给定时间是否在任一时间范围内
        public static boolean isWithinAnyRange(List<TimeRange> list, String time) throws IllegalArgumentException {
            // An empty list returns false without parsing time; otherwise a malformed time throws
            // while the first range is checked.
            for (TimeRange timeRange : list) {
                if (timeRange.isWithinRange(time)) {
                    return true;
                }
            }
            return false;
        }

        // 判断给定时间范围是否与任一时间范围重叠
        public static boolean doesOverlapAny(List<TimeRange> list, TimeRange timeRange) {
            for (TimeRange range : list) {
                if (range.doesOverlap(timeRange)) {
                    return true;
                }
            }
            return false;
        }
    }
}
