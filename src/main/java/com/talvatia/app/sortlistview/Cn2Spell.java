package com.talvatia.app.sortlistview;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese text, from the GB2312 code of each character: the first-level
 * GB2312 characters are ordered by pinyin, so each initial covers one range of codes.
 */
public class Cn2Spell {

    private static final int[] BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * There are 23 letters against 24 bounds, so BOUNDS[i+1] ends letter i. There is no i, u or v,
     * since no pinyin syllable starts with them.
     */
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();
    private static final Charset GB2312 = Charset.forName("GB2312");

    /** "苹果" gives "pg"; letters, digits and characters outside the first level stay as they are. */
    public static String getPinYinHeadChar(String str) {
        StringBuilder sb = new StringBuilder();
        if (str == null) {
            return "";
        }
        for (int i = 0; i < str.length(); i++) {
            sb.append(headChar(str.charAt(i)));
        }
        return sb.toString();
    }

    private static char headChar(char c) {
        if (c < 128) {
            return c;
        }
        byte[] b = String.valueOf(c).getBytes(GB2312);
        // A character GB2312 cannot encode comes back as a single byte, and the character is kept.
        if (b.length != 2) {
            return c;
        }
        // The high byte minus 160 is the row and the low byte minus 160 the position. Bytes 0xB0
        // 0xA1 give 16*100 + 1 = 1601, the first bound.
        int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
