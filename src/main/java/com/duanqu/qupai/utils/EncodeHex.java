/*
 * Converts bytes to hexadecimal text and computes MD5 digests of strings. byteArrayToHex writes
 * uppercase digits, while md5 and toMd5 write lowercase digits zero-padded to two per byte. md5
 * and toMd5 differ only on failure: md5 returns an empty string and toMd5 returns null. Both hash
 * getBytes(), which uses the platform default charset.
 */
package com.duanqu.qupai.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncodeHex {

	public static String byteArrayToHex(byte[] value) {
		char[] chars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
				'B', 'C', 'D', 'E', 'F' };
		char[] hexChars = new char[value.length * 2];
		int i = 0;
		for (byte b : value) {
			// Shift binds tighter than &, so this is 0xF & (b >>> 4). For byte -81 (0xAF), the int
			// 0xFFFFFFAF shifts to 0x0FFFFFFA, and masking gives 0xA ('A'); the next line gives
			// 0xF ('F').
			hexChars[(i++)] = chars[(0xF & b >>> 4)];
			hexChars[(i++)] = chars[(b & 0xF)];
		}
		return new String(hexChars);
	}

	public final static String md5(String s) {
		try {
			java.security.MessageDigest md = java.security.MessageDigest
					.getInstance("MD5");
			md.update(s.getBytes());
			byte[] bytes = md.digest();
			StringBuilder ret = new StringBuilder();
			for (byte b : bytes) {
				// Masking makes the byte unsigned, so -1 gives "ff" and 5 gives "5", which the
				// loop pads to "05".
				String str = Integer.toHexString(b & 0xFF);
				while (str.length() < 2)
					str = "0" + str;
				ret.append(str);
			}
			return ret.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String toMd5(String string) {
		MessageDigest md5;

		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(string.getBytes());
			byte[] m = md5.digest();

			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < m.length; i++) {
				int a = m[i];
				// Adding 256 maps negative bytes to 128..255, so -1 becomes 255, or "ff". Values
				// below 16 get a leading zero.
				if (a < 0) {
					a += 256;
				}
				if (a < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(a));
			}

			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}
}
