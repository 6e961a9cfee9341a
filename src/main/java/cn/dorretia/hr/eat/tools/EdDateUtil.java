/*
 * Formats epoch milliseconds as date or date-time strings in the default time zone, and turns a
 * millisecond duration into hour/minute/second text. It also checks whether a timestamp given as a
 * string of milliseconds lies in the past. Each formatting method builds its own SimpleDateFormat
 * per call.
 */
package cn.dorretia.hr.eat.tools;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class EdDateUtil {
    public static String mills2Date(long mills) {
        Date date = new Date(mills);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(gc.getTime());
    }

    public static String getCountDownTime(long time) {
        // Truncates to whole seconds and leaves out zero parts: 3,725,000 ms gives "1时2分5秒" and
        // 3,600,000 ms gives "1时". Anything under one second gives "0秒", because seconds are
        // always added when nothing else was.
        long second = time / 1000;
        long s = second % 60;
        long m = second / 60 % 60;
        long h = second / 3600;

        StringBuffer sb = new StringBuffer();
        if (h > 0) {
            sb.append(h + "时");
        }

        if (m > 0) {
            sb.append(m + "分");
        }

        if (s > 0 || sb.length() == 0) {
            sb.append(s + "秒");
        }

        return sb.toString();
    }

    public static String getNowStr() {
        Date date = new Date();
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return format.format(gc.getTime());
    }

    public static String mills2Date(String strMills) {
        // Null, empty or non-numeric input yields an empty string rather than an exception.
        if (TextUtils.isEmpty(strMills)) {
            return "";
        }

        Date date;
        long mills;
        try {
            mills = Long.parseLong(strMills);
        } catch (NumberFormatException e) {
            return "";
        }
        date = new Date(mills);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(gc.getTime());
    }

    public static boolean isPastDue(String strMills) {
        // Unlike mills2Date(String), a null or non-numeric string makes this method throw
        // NumberFormatException.
        long mills = Long.parseLong(strMills);
        long nowMills = new Date().getTime();
        return mills < nowMills;
    }

    public static String parseDate(String format, long mills) {
        // The pattern comes from the caller; an invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(mills);
        return sdf.format(date);
    }
}
