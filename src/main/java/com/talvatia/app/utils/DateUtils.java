/*
 * Reads the current calendar month and trims or rounds numeric strings for display.
 */
package com.talvatia.app.utils;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * 月份与数字显示
 */
public class DateUtils {

    public static int getCurrentMonth() {
        // Calendar months count from zero, so January becomes 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** 保留scale位小数（四舍五入），不能解析时原样返回 */
    public static String getFormatPoint(String value, int scale) {
        try {
            // Example: 2.345 with scale 2 gives 2.35; null or non-numeric text comes back
            // unchanged.
            return new BigDecimal(value.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return value;
        }
    }

    /** 去掉小数末尾的0和多余的小数点：5.00为5，5.50为5.5 */
    public static String subZeroAndDot(String s) {
        // Zeros are stripped only when a dot follows the first character, so 500 stays 500.
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }
}
