/*
 * Encrypts and decrypts strings with AES under a key the caller supplies. encrypt turns the
 * string's UTF-8 bytes into ciphertext and passes them through ByteCodec.encode; decrypt runs
 * ByteCodec.decode and then the cipher. Both methods turn any exception into a null result.
 */
package cmb.pb.util;

import java.security.Key;

import javax.crypto.Cipher;

/**
 * AES加密/解密工具类
 */
public class AesCipher {

	/**
	 * function: 加密字符串
	 * 
	 * @param content
	 *            需要加密的字符串
	 * @param encryptKey
	 *            加密秘钥
	 * @return 加密后的字符串(密文)，出错时返回null
	 */
	public static String encrypt(String content, Key encryptKey) {
		String encryptedString = null;
		try {
			// The plain "AES" transformation uses the provider's default mode and padding. decrypt
			// uses the same string, so both sides get the same defaults.
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, encryptKey);
			byte[] byteEncrypt = cipher.doFinal(content
					.getBytes("UTF-8"));
			encryptedString = ByteCodec.encode(byteEncrypt);
			return encryptedString;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * function: 字符串解密
	 * 
	 * @param content
	 *            需要解密的字符串
	 * @param decryptKey
	 *            解密秘钥
	 * @return 解密后的字符串(明文),utf-8编码，出错时返回null
	 */
	public static String decrypt(String content, Key decryptKey) {
		String decryptedContent = null;
		try {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, decryptKey);
			byte[] byteDecrypt = cipher.doFinal(ByteCodec.decode(content));
			if (byteDecrypt == null)
				return null;
			decryptedContent = new String(byteDecrypt, "UTF-8");
			return decryptedContent;
		} catch (Exception e) {
			return null;
		}
	}
}
