/*
 * Builds hex MD5 signatures by appending the key to the content, hashing its bytes in the given
 * charset and turning the digest into uppercase hex through HexUtils; verify signs the message
 * again the same way and compares the result.
 */
package com.talvatia.app.activity.pay;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5
 */

public class MD5 {

	/**
	 * 签名算法
	 */
	public static final String SIGN_ALGORITHMS = "MD5";

	/**
	 * MD5签名
	 * 
	 * @param content
	 * @param key
	 * @param charset
	 * @return
	 */
	public static String sign(String content, String key, String charset) {
		String signMsg = content + key;

		// 初始化 MessageDigest
		MessageDigest digest = getDigest(SIGN_ALGORITHMS);

		// md5加密
		digest.update(getContentBytes(signMsg, charset));

		// 10进制转32位16进制
		return HexUtils.toHexString(digest.digest());
	}

	/**
	 * 签名验证(sing之前先进行字符串拼接，拼接规则参照接口文档)
	 *
	 * @param signMsg
	 *            待签名字符串
	 * @param sign
	 *            签名
	 * @param key
	 * @param charset
	 * @return
	 */
	public static boolean verify(String signMsg, String sign, String key,
			String charset) {

		// Same concatenation and charset as sign, so the caller must pass the message already
		// joined in the agreed order.
		String content = sign(signMsg, key, charset);
		// Case-sensitive, and HexUtils always emits uppercase, so a lowercase signature never
		// matches; a null sign gives false.
		return content.equals(sign);
	}

	private static MessageDigest getDigest(String algorithm) {
		try {
			return MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException ex) {
			// The checked exception is rethrown unchecked, so sign declares no exceptions.
			throw new IllegalArgumentException("Not support:" + algorithm, ex);
		}
	}

	public static byte[] getContentBytes(String content, String charset) {
		// A null or empty charset falls back to the platform default encoding.
		if (charset == null || "".equals(charset))
			return content.getBytes();
		try {
			return content.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Not support:" + charset, e);
		}
	}

}
