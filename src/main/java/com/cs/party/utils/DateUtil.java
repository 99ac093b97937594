/*
 * Converts between epoch milliseconds, Date and formatted strings in the device's default locale.
 * Failed parses return null or 0 instead of throwing, so callers must check for those values.
 */
package com.cs.party.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳、日期和按格式的字符串之间的转换。
 */
public class DateUtil {

    public static String longToString(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 解析失败返回 null
     */
    public static Date stringToDate(String time, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 解析失败返回 0
     */
    public static long stringToLong(String time, String format) {
        Date date = stringToDate(time, format);
        return date == null ? 0 : date.getTime();
    }

    /**
     * 按 format 的精度截取后的日期，例如 "yyyy-MM-dd HH:mm" 去掉秒
     */
    public static Date longToDate(long time, String format) {
        // For example, a time of 12:34:56.789 with "yyyy-MM-dd HH:mm" formats to 12:34 and parses
        // back as 12:34:00.000.
        return stringToDate(longToString(time, format), format);
    }
}
