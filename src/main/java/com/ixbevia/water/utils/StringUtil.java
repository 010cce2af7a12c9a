/*
 * Static string helpers: a blank check, number formatting to two or zero decimals, and turning a
 * second count into clock text.
 */
package com.ixbevia.water.utils;

import java.text.DecimalFormat;
import java.util.Locale;

public class StringUtil {
    /**
     * 判空
     */
    public static boolean isEmpty(String string){
        // A whitespace-only string such as " " also counts as empty.
        return string == null || string.trim().equals("");
    }

    /**
     * 保留2位小数
     */
    public static String get2price(String value){
        String price = "";
        try {
            // The pattern gives at least one integer digit and exactly two decimals, e.g. "3.456"
            // gives "3.46" and ".5" gives "0.50".
            DecimalFormat df = new DecimalFormat("######0.00");
            // A null or non-numeric value throws here and ends as "".
            price = df.format(Double.valueOf(value));
        } catch (Exception e) {
            e.printStackTrace();
            price = "";
        }
        return price;
    }

    /**
     * 取整，不保留小数
     */
    public static String get2nopointprice(String value){
        String price = "";
        try {
            // DecimalFormat rounds half-even by default, so "2.5" gives "2" and "3.5" gives "4".
            DecimalFormat df = new DecimalFormat("#0");
            price = df.format(Double.valueOf(value));
        } catch (Exception e) {
            e.printStackTrace();
            price = "";
        }
        return price;
    }

    /**
     * 转换为 xx:xx / xx:xx:xx 的形式
     */
    public static String formatSeconds(long seconds) {
        if (seconds <= 0) {
            return "00:00";
        } else if (seconds < 60) {
            return String.format(Locale.getDefault(), "00:%02d", seconds % 60);
        } else if (seconds < 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
        }
        // For example, 3725 seconds gives 01:02:05.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

}
