/*
 * Formats a Date as text with a pattern in the device's default locale.
 */
package com.zalmedor.yangyu.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

    //按格式把日期转成字符串,如 yyyy-MM-dd HH:mm:ss
    public static String date2Str(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
