/*
 * Converts bytes to Base64 text and back with Android's NO_WRAP flag, so the output never has line
 * breaks. Cipher text goes through the same encoder.
 */
package cmb.pb.util;

import android.util.Base64;

/**
 * 字节与文本互转：密钥与密文用 Base64 (no line breaks)
 */
class ByteCodec {

	static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}

	static String encodeCipherText(byte[] cipherText) {
		return encode(cipherText);
	}
}
