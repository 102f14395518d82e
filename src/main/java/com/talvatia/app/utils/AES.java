/*
 * Encrypts a byte array with one fixed AES key and returns the result as single-line, unpadded,
 * URL-safe Base64. A null input gives an empty string.
 */
package com.talvatia.app.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 二维码网页链接里的ukey：用户id经AES/ECB/PKCS5Padding加密后做URL安全的Base64。
 * 代码只给出一个密钥（注册时用的AES_KEY_16_BYTES），这里沿用它。
 */
public class AES {

    /**
     * The key is the 16 UTF-8 bytes of the literal, so the cipher runs as AES-128.
     */
    private static final byte[] KEY = "AES_KEY_16_BYTES".getBytes(Charset.forName("UTF-8"));

    public String encrypt(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // PKCS5 padding rounds up to whole 16-byte blocks, so a 5-byte id encrypts to 16
            // bytes, which is 22 Base64 characters without padding. Empty input still yields one
            // full block.
            return Base64.encodeToString(cipher.doFinal(data), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (GeneralSecurityException e) {
            // Checked crypto errors are rethrown unchecked, so callers handle no checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
