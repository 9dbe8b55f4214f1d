/*
 * Encrypts short strings with RSA. Both encrypt methods build "AAA" + five salt characters + data,
 * encrypt its default-charset bytes with RSA/ECB/PKCS1Padding under the static publicKey, and
 * encode the result with ByteCodec.encodeCipherText; on the caught exceptions they return null.
 * publicKey stays null until setPublicKey succeeds. setPublicKey decrypts the supplied string with
 * a key parsed from publicKeyString and parses the output as an X.509 RSA key. Until then,
 * rsaEncrypt returns null.
 */
package cmb.pb.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA密码类
 */
public class RsaCipher {
	/**
	 * 内置的公钥字符串，用于解密由setPublicKey(String)方法传入的公钥
	 */
	static String publicKeyString = "";

	/**
	 * 发送给服务器端进行解析处理的非对称密钥,由setPublicKey(String)方法来创建
	 */
	static PublicKey publicKey = null;
	static byte[] emptyBytes = new byte[0]; // 空的字节数组

	/**
	 * function: 对输入的数据加盐后加密
	 * 
	 * @param data
	 *            需要进行处理的数据
	 * @param phoneNo
	 *            客户号，用于加盐，取末5位
	 * @return RSA加密后的数据，出错时返回null
	 */
	public static String encryptWithSalt(String data, String phoneNo) {
		if (data == null)
			return null;
		// A null client number, or one under 5 characters, is replaced by the last 12 digits of
		// the current time in milliseconds, so the salt becomes the clock's last 5 digits.
		if (phoneNo == null || phoneNo.length() < 5) {
			// 取系统时间为盐
			String milliSeconds = Long.toString(System
					.currentTimeMillis());
			int len = milliSeconds.length();
			phoneNo = milliSeconds.substring(len - 12);
		}
		String min5phone = phoneNo.substring(phoneNo.length() - 5); // 取末5位用于加密
		// Example: clientNo "0012345678" and data "9" give the plaintext "AAA456789".
		String encrypted = "AAA" + min5phone + data;
		try {
			// getBytes uses the platform default charset. With PKCS#1 v1.5 padding the plaintext
			// can be at most the key size in bytes minus 11, for example 117 bytes for a 1024-bit
			// key.
			byte[] cipherEncrypt = rsaEncrypt(encrypted.getBytes());
			return ByteCodec.encodeCipherText(cipherEncrypt);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * function:设置公钥，传入的公钥串先用内置公钥解密
	 * 
	 * @param publicKey
	 *            非对称密钥
	 */
	public static void setPublicKey(String publicKey) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// The built-in key is parsed first and then decrypts the decoded argument, whose plaintext
		// must be X.509 key bytes. Any failure throws before publicKey is assigned, so the
		// previous key stays in place.
		PublicKey key0 = parsePublicKey(ByteCodec.decode(publicKeyString));
		byte[] keyBytes = rsaDecrypt(ByteCodec.decode(publicKey), key0);
		RsaCipher.publicKey =parsePublicKey(keyBytes);
		
	}

	/**
	 * function:使用默认盐对加密内容进行加密
	 * 
	 * @param _data
	 *            需要进行处理的数据
	 * @return 处理后的数据
	 */
	public static String encryptWithDefaultKey(String _data) {
		if (_data == null)
			return null;
		String salt = "1234567890";
		if (salt == null || salt.length() < 5)
			return null;
		// The fixed salt "1234567890" contributes "67890", so data "9" becomes "AAA678909".
		String min5phone = salt.substring(salt.length() - 5); // 取末5位用于加密
		String _temData = "AAA" + min5phone + _data;
		try {
			byte[] cipherEncrypt = rsaEncrypt(_temData.getBytes());
			return ByteCodec.encodeCipherText(cipherEncrypt);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * function: RSA加密
	 * 
	 * @param data
	 * @return 密文，数据或公钥为空时返回null
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static byte[] rsaEncrypt(byte[] data) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// When data is null or no public key has been loaded, this returns null instead of
		// throwing.
		if (data == null || publicKey == null)
			return null;
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		byte[] cipherData = cipher.doFinal(data);
		return cipherData;
	}

	/**
	 * function: RSA解密
	 * 
	 * @throws BadPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public static byte[] rsaDecrypt(byte[] data, Key privateKey)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// Accepts any Key; setPublicKey passes it a public key parsed from publicKeyString.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		byte[] cipherData = cipher.doFinal(data);
		return cipherData;
	}

	private static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/*
	 * function: 解析公钥 @param keyObjs 公钥字节 @return 返回非对称算法秘钥对象
	 */
	public static PublicKey parsePublicKey(byte[] keyObjs)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		byte[] bytes = keyObjs;
		// The bytes must be a DER X.509 SubjectPublicKeyInfo; anything else makes generatePublic
		// throw InvalidKeySpecException.
		X509EncodedKeySpec spec = new X509EncodedKeySpec(bytes);
		KeyFactory kf = KeyFactory.getInstance("RSA");
		return kf.generatePublic(spec);
	}
}
