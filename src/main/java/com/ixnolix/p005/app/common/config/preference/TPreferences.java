/*
 * Encrypted key-value storage over one private SharedPreferences file, reached by SysPreferences
 * through static calls. Every key passes through AES via AESUtils, using the app package name as
 * the cipher key. String values are encrypted too, while booleans and ints are stored as-is under
 * encrypted keys. Reads re-encrypt the requested key to find the entry, so a lookup only matches
 * when encrypt returns the same text for the same input each time.
 */
package com.ixnolix.p005.app.common.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnolix.cnlib.common.until.safe.AESUtils;
import com.ixnolix.cnlib.common.until.sys.AppVersionUtil;
import com.ixnolix.p005.app.agent.NimAgent;

public class TPreferences {

    /**
     * Computed once at class load from NimAgent's context, so NimAgent must already hold a context
     * before any preference is touched.
     */
    public static final String MAK = AppVersionUtil.getAppPackageName(NimAgent.getIntance().getContext());


    protected static String encrypt(String value) {
        String result = AESUtils.encrypt(MAK, value);
        return result;
    }

    protected static String decrypt(String value) {
        String result = AESUtils.decrypt(MAK, value);
        return result;
    }


    protected static SharedPreferences getSharedPreferences() {
        return NimAgent.getIntance().getContext().getSharedPreferences("LM"+"_1_1_0", Context.MODE_PRIVATE);
    }


    protected static void saveString(String key, String value) {
        key = encrypt(key);
        value = encrypt(value);
        SharedPreferences pre = getSharedPreferences();
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(key, value);
        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit();
    }

    protected static String getString(String key, String defValue) {
        key = encrypt(key);
        SharedPreferences pre = getSharedPreferences();
        String value = pre.getString(key, null);
        // A missing entry returns defValue unchanged; only values actually found are decrypted.
        if (value == null) {
            return defValue;
        }
        value = decrypt(value);
        return value;
    }

    protected static void saveBoolean(String key, boolean value) {
        key = encrypt(key);
        SharedPreferences pre = getSharedPreferences();
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    protected static boolean getBoolean(String key, boolean defValue) {
        key = encrypt(key);
        SharedPreferences pre = getSharedPreferences();
        boolean value = pre.getBoolean(key, defValue);
        return value;
    }


    protected static void saveInt(String key, int value) {
        key = encrypt(key);
        SharedPreferences pre = getSharedPreferences();
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    protected static int getInt(String key, int defValue) {
        key = encrypt(key);
        SharedPreferences pre = getSharedPreferences();
        int value = pre.getInt(key, defValue);
        return value;
    }

}
