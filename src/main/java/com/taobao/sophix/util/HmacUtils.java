/*
 * Computes an HMAC-SHA1 digest of a string or byte array under a UTF-8 encoded string key and
 * returns it as lowercase hex text. Both public overloads build a new Mac on each call and then
 * share the private toHex encoder. Missing input or any JCA failure gives null instead of an
 * exception.
 */
package com.taobao.sophix.util;

import android.text.TextUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {

    private static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public HmacUtils() {
    }

    public static String hmacSha1(String value, String encryptKey) {
        // A null or empty value or key returns null at once; the string value and the key are both
        // encoded as UTF-8 before use.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(encryptKey)) {
            char[] result = null;

            try {
                Mac mac = Mac.getInstance("HmacSHA1");
                SecretKeySpec secretKey = new SecretKeySpec(encryptKey.getBytes("UTF-8"), "HmacSHA1");
                mac.init(secretKey);
                byte[] text = value.getBytes("UTF-8");
                text = mac.doFinal(text);
                result = toHex(text);
            } catch (Exception e) {
                return null;
            }

            return result != null ? new String(result) : null;
        } else {
            return null;
        }
    }

    private static char[] toHex(byte[] text) {
        int length = text.length;
        // Each byte becomes two hex characters, so the 20-byte SHA-1 MAC yields a 40-character
        // string.
        char[] dest = new char[length << 1];
        int i = 0;

        for (int j = 0; i < length; ++i) {
            // Masking before the shift keeps negative bytes from producing a negative index: byte
            // 0xA5 (-91) gives (0xA0)>>>4 = 10, so 'a', then 0xA5 & 15 = 5, so '5'.
            dest[j++] = hexDigits[(text[i] & 240) >>> 4];
            dest[j++] = hexDigits[text[i] & 15];
        }

        return dest;
    }

    public static String hmacSha1(byte[] value, String encryptKey) {
        // Unlike the string overload, an empty array is accepted here and gets the MAC of zero
        // bytes.
        if (value != null && !TextUtils.isEmpty(encryptKey)) {
            char[] result = null;

            try {
                Mac mac = Mac.getInstance("HmacSHA1");
                SecretKeySpec secretKey = new SecretKeySpec(encryptKey.getBytes("UTF-8"), "HmacSHA1");
                mac.init(secretKey);
                result = toHex(mac.doFinal(value));
            } catch (Exception e) {
                return null;
            }

            return result != null ? new String(result) : null;
        } else {
            return null;
        }
    }
}
