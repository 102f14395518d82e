/*
 * Holds one static emptiness check for strings.
 */
package com.talvatia.app.util;

/**
 * 字符串判断
 */
public class StringUtil {

    /** null、空串、只有空白或"null"都算空 */
    public static boolean isEmpty(String s) {
        // " null " counts as empty, but "NULL" does not, because the comparison is case-sensitive.
        return s == null || s.trim().length() == 0 || "null".equals(s.trim());
    }
}
