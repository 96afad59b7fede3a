/*
 * Compares two dates written as yyyy-MM-dd.
 */
package com.syrator.wallpaper.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Method_1 {

    /**
     * 日期比较，如果s>e 返回true 否则返回false
     */
    public static boolean DateCompare(String s,String e) throws Exception{
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = formater.parse(s);
        Date date2 = formater.parse(e);
        // True only when e is strictly earlier than s, so equal dates give false. A malformed
        // string propagates a ParseException.
        if(date2.before(date1)) {
            return true;
        }
        return false;
    }
}
