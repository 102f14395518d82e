/*
 * Encodes bytes as standard padded Base64 text on a single line.
 */
package com.talvatia.app.utils;

import android.util.Base64;

/**
 * 字节数组转Base64字符串（不换行）
 */
public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
