/*
 * Static helpers that turn the current time or a millisecond timestamp into text and parse text
 * back into milliseconds. Each call builds a new SimpleDateFormat from the caller's pattern, using
 * the default locale and time zone.
 */
package com.syrator.wallpaper.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    // 获取系统时间long类型
    public static long getCurTimeLong() {
        long time = System.currentTimeMillis();
        return time;
    }

    // 获取系统时间String类型
    public static String getCurDate(String str) {
        SimpleDateFormat format = new SimpleDateFormat(str);
        return format.format(new Date());
    }

    // 时间戳转换成字符窜
    public static String getDateToString(long time, String str) {
        Date d = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(str);
        //format.format(d)就是时间
        return format.format(d);
    }

    //字符串转换成时间戳
    public static long getStringToDate(String time , String str) {
        SimpleDateFormat sdf= new SimpleDateFormat(str);
        Date date = new Date();
        try{
            // If parsing fails, the exception is only printed and date keeps its initial value of
            // now. So unparsable input, such as "abc" with "yyyy-MM-dd", returns the current time
            // rather than an error.
            date = sdf.parse(time);
        } catch(ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
}
