package com.ixnolix.cnlib.common.until.safe;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC with a key and IV derived (SHA-256) from the caller's key string; output is Base64.
 * Deterministic, so an encrypted preference key always maps to the same stored name.
 */
public class AESUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] h = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8));
        byte[] k = new byte[16];
        byte[] iv = new byte[16];
        System.arraycopy(h, 0, k, 0, 16);
        System.arraycopy(h, 16, iv, 0, 16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
        return c;
    }

    /** Returns null when the value is null or cannot be encrypted. */
    public static String encrypt(String key, String value) {
        if (value == null) {
            return null;
        }
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(value.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns null when the value is null or not a text this class encrypted with the key. */
    public static String decrypt(String key, String value) {
        if (value == null) {
            return null;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(value, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            return null;
        }
    }
}
