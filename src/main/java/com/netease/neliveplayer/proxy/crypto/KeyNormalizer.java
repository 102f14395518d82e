/*
 * Turns any byte key into exactly 16 bytes: a 16-byte key is copied, a longer key is cut to its
 * first 16 bytes, and a shorter key is padded.
 */
package com.netease.neliveplayer.proxy.crypto;

import java.util.Arrays;

public final class KeyNormalizer {

    public static byte[] normalizeKey16(byte[] rawKey) {
        if (16L == rawKey.length) {
            return rawKey.clone();
        } else if (16L < rawKey.length) {
            return Arrays.copyOfRange(rawKey, 0, 16);
        } else {
            byte[] result = new byte[16];
            for(int idx = 0; idx < rawKey.length; ++idx) {
                result[idx] = rawKey[idx];
            }
            // pad short keys with the digits 0..9, repeating
            for (int idx = rawKey.length; idx < result.length; ++idx) {
                // Padding counts from the first free slot, so a 13-byte key gets '0', '1' and '2'
                // in slots 13 to 15.
                result[idx] = (byte)('0' + ((idx - rawKey.length) % 10));
            }
            return result;
        }
    }
}
