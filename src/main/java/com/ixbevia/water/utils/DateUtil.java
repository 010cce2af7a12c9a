/*
 * Formats the current time with a new SimpleDateFormat on each call, so no formatter is shared
 * between threads.
 */
package com.ixbevia.water.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
