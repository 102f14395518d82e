/*
 * Computes a one-byte XOR check value over the start of a packet.
 */
package com.daldania.bluetoothjar.util;

/**
 * 包校验码：前length个字节的异或
 */
public class ORCheckout {

	public static byte GetORResult(byte[] data, int length) {
		byte result = 0;
		// Stops at whichever ends first, length or the array: {0x01, 0x02, 0x04} with length 3
		// gives 0x07, and length 0 gives 0.
		for (int i = 0; i < length && i < data.length; i++) {
			result = (byte) (result ^ data[i]);
		}
		return result;
	}
}
