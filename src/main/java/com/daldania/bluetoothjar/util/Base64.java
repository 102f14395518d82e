/*
 * Wraps the platform encoder for single-line output: null gives an empty string, and {1, 2, 3}
 * gives "AQID".
 */
package com.daldania.bluetoothjar.util;

/**
 * ECG数据上传用的Base64编码（不换行）
 */
public class Base64 {

	public static String encode(byte[] data) {
		if (data == null) {
			return "";
		}
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
