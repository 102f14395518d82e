/*
 * Static text helpers built on the basic library's StringUtils: a foreground-colour span over a
 * clamped range, a size formatter that picks B, KB, MB or GB by thresholds and truncates with
 * integer division, a joiner of the first comma-separated tokens of two strings, and a two-decimal
 * amount formatter. Only getInfo keeps state: it writes its result to a static field that persists
 * between calls.
 */
package com.talvatia.app.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

public class StringUtils extends com.talvatia.basic.utils.string.StringUtils {

    public final static String UTF_8 = "utf-8";

    /**
     * Shared by every getInfo call and returned by it; it is never reset between calls.
     */
    private static String joinedInfo;

    /**
     * 高亮显示文字
     *
     * @param content
     * @param color
     * @param start
     * @param end
     * @return
     */
    public static CharSequence getHighLightText(String content, int color, int start, int end) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Clamps the range into the string, so start -3 and end 99 on "hello" colour the whole
        // 0..5 range.
        start = start < 0 ? 0 : start;
        end = end > content.length() ? content.length() : end;
        SpannableString spannable = new SpannableString(content);
        CharacterStyle span = new ForegroundColorSpan(color);
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }


    public static boolean isJson(Object o) {
        if (o == null) {
            return false;
        }
        // Passes the object's toString() to the String overload; null is rejected here and never
        // reaches that overload.
        return isJson(o.toString());
    }

    /**
     * 转换文件大小
     *
     * @param fileS
     * @return
     */
    public static String formatFileSize(long fileS) {
        // Uses the non-floor mode, which prints Float.toString values such as 2.5MB.
        return formatFileSize(fileS, false);
    }

    /**
     * 转换文件大小
     *
     * @param fileS
     * @return
     */
    public static String formatFileSize(long fileS, boolean isFloor) {
        DecimalFormat df = new DecimalFormat("#.00");
        DecimalFormat df1 = new DecimalFormat("#.0");
        String fileSizeString = "";
        // Each band scales with integer division before converting to float, so results are
        // truncated, not rounded. For example, 5000 B gives 5000*100/1024 = 488, then 488/100F =
        // 4.88KB; 50000 B gives 48.8KB; 500000 B gives 488KB.
        if (fileS < 1024) {
            fileSizeString = String.valueOf(fileS + "B");
        } else if (fileS < 10 * 1024) {
            fileSizeString = String.valueOf(fileS * 100 / 1024 / 100F) + "KB";
        } else if (fileS < 100 * 1024) {
            fileSizeString = String.valueOf(fileS * 10 / 1024 / 10F) + "KB";
        } else if (fileS < 1024 * 1024) {
            fileSizeString = String.valueOf(fileS / 1024) + "KB";
        } else if (fileS < 10 * 1024 * 1024) {
            // isFloor only changes formatting, because the value is already truncated to two
            // decimals and df pads with zeros. For example, 2621440 B gives 250/100F = 2.5,
            // printed as 2.50MB instead of 2.5MB.
            if (isFloor) {
                fileSizeString = df.format(fileS * 100 / 1024 / 1024 / 100F) + "MB";
            } else {
                fileSizeString = String.valueOf(fileS * 100 / 1024 / 1024 / 100F) + "MB";
            }
        } else if (fileS < 100 * 1024 * 1024) {
            if (isFloor) {
                fileSizeString = df1.format(fileS * 10 / 1024 / 1024 / 10F) + "MB";
            } else {
                fileSizeString = String.valueOf((fileS * 10 / 1024 / 1024) / 10F) + "MB";
            }
        } else if (fileS < 1024 * 1024 * 1024) {
            fileSizeString = String.valueOf(fileS / 1024 / 1024) + "MB";
        } else {
            // There is no unit above GB, so larger sizes keep growing in GB; 2 TB gives
            // 204800/100F = 2048.0GB.
            fileSizeString = String.valueOf(fileS * 100 / 1024 / 1024 / 1024 / 100F) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 根据两个不同的字符串 生成 一个 由上面两个字符串组合成的字符串
     * 为了保证数据正常，如果两个字符串的内容都有一个“，”,取第一个；
     *
     * @param oldInfoString
     * @param newInfoString
     * @return
     */
    public static String getInfo(String oldInfoString, String newInfoString) {
        // Keeps only the text before the first comma of each input and joins the two with a space
        // when both are non-empty, so "A,B" and "C,D" give "A C". When only one part is non-empty,
        // that part is returned alone. A null argument throws NullPointerException at split.
        String oldString = "";
        String newString = "";
        String[] newInfo = newInfoString.split(",");
        String[] oldInfo = oldInfoString.split(",");
        if (oldInfo != null && oldInfo.length > 0) {
            oldString = oldInfo[0];
        }
        if (newInfo != null && newInfo.length > 0) {
            newString = newInfo[0];
        }
        if (oldInfo != null) {
            if (isEmpty(oldString) && !isEmpty(newString)) {
                joinedInfo = newString;
            } else if (!isEmpty(oldString) && !isEmpty(newString)) {
                joinedInfo = oldString + " " + newString;
            } else if (!isEmpty(oldString) && isEmpty(newString)) {
                joinedInfo = oldString;
            } else if (isEmpty(oldString) && newString.isEmpty()) {
                joinedInfo = "";
            }
        }
        return joinedInfo;
    }

    /** 金额保留两位小数，如 12.5 为 "12.50" */
    public static String formatDouble(double d) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 rounds half-up to 2.68.
        // toPlainString avoids exponent form, giving 10000000.00 for 1e7.
        return java.math.BigDecimal.valueOf(d).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
