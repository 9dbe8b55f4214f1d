/*
 * Stores and reads boolean, int and string settings in one private SharedPreferences file named by
 * GLOBALSETTING. Each call fetches that file again from the stored context. Writes go through
 * commit(), which saves synchronously on the caller's thread. The public constants are key names
 * offered to callers.
 */
package com.duanqu.qupai.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppGlobalSetting {
	private static final String GLOBALSETTING = "qupai.minisdk.auth_setting";
	public static final String QUPAI_MINISDK_CLIENT_INFO = "qupai.minisdk.client.info";
	public static final String QUPAI_MINISDK_AUTH_ERROR_MESSAGE = "qupai.minisdk.auth.error.message";
	public static final String QUPAI_MINISDK_AUTH_ERROR_CODE = "qupai.minisdk.auth.error.code";
	/**
	 * Held for the object's lifetime and used on every read and write.
	 */
	private Context context = null;

	public AppGlobalSetting(Context context) {
		this.context = context;
	}

	/**
	 * Returns defValue when the key is absent. A key stored with a different type throws
	 * ClassCastException.
	 */
	public boolean getBooleanGlobalItem(String key, boolean defValue) {
		SharedPreferences settings = context.getSharedPreferences(
				GLOBALSETTING, Context.MODE_PRIVATE);
		return settings.getBoolean(key, defValue);
	}

	public int getIntGlobalItem(String key, int defValue) {
		SharedPreferences settings = context.getSharedPreferences(
				GLOBALSETTING, Context.MODE_PRIVATE);
		return settings.getInt(key, defValue);

	}

	public String getStringGlobalItem(String key, String defValue) {
		SharedPreferences settings = context.getSharedPreferences(
				GLOBALSETTING, Context.MODE_PRIVATE);
		return settings.getString(key, defValue);
	}

	/**
	 * All three overloads write to the same file, so saving a key as an int and then reading it as
	 * a string fails with ClassCastException. commit's boolean result is ignored.
	 */
	public void saveGlobalConfigItem(String key, int value) {
		SharedPreferences settings = context.getSharedPreferences(
				GLOBALSETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putInt(key, value);
		e.commit();
	}

	public void saveGlobalConfigItem(String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(
				GLOBALSETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putString(key, value);
		e.commit();
	}

	public void saveGlobalConfigItem(String key, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(
				GLOBALSETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		e.putBoolean(key, value);
		e.commit();
	}
}
