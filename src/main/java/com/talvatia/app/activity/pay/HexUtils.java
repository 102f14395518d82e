package com.talvatia.app.activity.pay;

/**
 * 二进制和十六新签名转换类
 */
public abstract class HexUtils {
	/**
	 * 二进制转十六进制
	 * 
	 * @param b
	 * @return
	 */
	public static String toHexString(byte[] b) {
		// A null array returns null, while an empty array returns an empty string.
		if (b == null)
			return null;
		StringBuffer hexString = new StringBuffer(2 * b.length);
		for (int i = 0; i < b.length; i++) {
			hexString.append(toHexString(b[i]));
		}
		return hexString.toString();
	}

	/**
	 * byte转十六进制
	 * 
	 * @param b
	 * @return
	 */
	public static String toHexString(byte b) {
		// Masking with 0xFF drops sign extension: byte -1 becomes 255, giving "FF"; byte 10 gives
		// "a", padded to "0A".
		String hex = Integer.toHexString(b & 0xFF);
		return padZero(hex, 2);
	}

	/**
	 * 补零
	 * 
	 * @param s
	 * @param blen
	 * @return
	 */
	private static String padZero(String s, int blen) {
		int len = s.length();
		while (len < blen) {
			s = "0" + s;
			len = s.length();
		}
		return s.toUpperCase();
	}
}
