/*
 * Formats millisecond timestamps as Chinese-locale strings, mostly with the weekday name. Each
 * method builds a new SimpleDateFormat for its fixed pattern.
 */
package com.quamevio.smartcampus.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 显示UNIX时间
 */

public class TimeUtils {


    public static String Unix2Time(long d,boolean yearMonthDay) {
        String time;
        // true gives only the date and weekday, false appends HH:mm:ss.
        if(yearMonthDay)
            time="yyyy年MM月dd日 EEEE";
        else
            time="yyyy年MM月dd日 EEEE HH:mm:ss";

        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads; it uses the device's default time zone.
        SimpleDateFormat sdr = new SimpleDateFormat(time,
                Locale.CHINA);
        // format(Object) reads the boxed long as milliseconds since the epoch, so Unix times in
        // seconds must be multiplied by 1000 first.
        return sdr.format(d);
    }

    public static String Unix2Hourminute(long d) {
        String time="HH:mm";
        SimpleDateFormat sdr = new SimpleDateFormat(time,
                Locale.CHINA);
        return sdr.format(d);
    }
    public static String LeaveUnix2Time(long d) {
        String time;
        // Same date pattern as Unix2Time but without the year.
        time="MM月dd日 EEEE";

        SimpleDateFormat sdr = new SimpleDateFormat(time,
                Locale.CHINA);
        return sdr.format(d);
    }

    public static String onlyWeekofday(long d){
        String c;
        c="EEEE";
        SimpleDateFormat sdr = new SimpleDateFormat(c,
                Locale.CHINA);
        return sdr.format(d);
    }
    public static String notifyLeaveTime(long d){
        String c;
        // Uses dash-separated numeric dates instead of the Chinese year, month and day characters.
        c="yyyy-MM-dd EEEE HH:mm";
        SimpleDateFormat sdr = new SimpleDateFormat(c,
                Locale.CHINA);
        return sdr.format(d);
    }
}
