// Stand-in for the AndBase library's AbStrUtil: only the empty-string check that the app calls.
package com.ab.util;

public class AbStrUtil {
    /** True for null, "" or text of spaces only. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
