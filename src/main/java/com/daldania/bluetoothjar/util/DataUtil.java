/*
 * Converts signed Java bytes into unsigned integer values.
 */
package com.daldania.bluetoothjar.util;

/**
 * 字节与无符号整数的转换（协议中多字节值低字节在前，调用方按高字节到低字节传参）
 */
public class DataUtil {

	/**
	 * Masking removes sign extension, so byte -1 gives 255.
	 */
	public static int getU8Value(byte b) {
		return b & 0xFF;
	}

	public static int getU16Value(byte high, byte low) {
		return ((high & 0xFF) << 8) | (low & 0xFF);
	}

	/**
	 * A b3 of 0x80 or more sets the int's sign bit, so such values come out negative.
	 */
	public static int getU32Value(byte b3, byte b2, byte b1, byte b0) {
		return ((b3 & 0xFF) << 24) | ((b2 & 0xFF) << 16) | ((b1 & 0xFF) << 8) | (b0 & 0xFF);
	}

	/**
	 * 从offset起按低字节在前读取最多4个字节
	 */
	public static int bytesToInt(byte[] data, int offset) {
		int value = 0;
		// Byte i lands in bits 8*i: {0x34, 0x12} from offset 0 gives 0x1234, and bytes past the
		// array end count as 0.
		for (int i = 0; i < 4 && offset + i < data.length; i++) {
			value |= (data[offset + i] & 0xFF) << (8 * i);
		}
		return value;
	}
}
