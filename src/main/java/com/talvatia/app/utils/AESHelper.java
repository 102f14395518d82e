/*
 * Turns a string into AES ciphertext bytes, using the UTF-8 bytes of the key string directly as
 * the raw AES key.
 */
package com.talvatia.app.utils;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 发给服务器的手机号用AES/ECB/PKCS5Padding加密（密钥由调用方给出），再经Base64Encoder编码
 */
public class AESHelper {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // If the key's UTF-8 bytes are not 16, 24 or 32 long, init fails here.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
            return cipher.doFinal(content.getBytes(UTF8));
        } catch (GeneralSecurityException e) {
            // Checked crypto failures are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
