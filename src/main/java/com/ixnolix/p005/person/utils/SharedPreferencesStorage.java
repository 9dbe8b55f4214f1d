/*
 * Wraps one named SharedPreferences file with typed reads and writes that never throw. The static
 * init must supply a Context before any instance is built, because the constructor opens the file
 * from it. Reads go straight to the file. Writes go through an editor that startEdit creates and
 * that commit, or the overloads with a commit flag, write out. A call made out of that order, such
 * as a put before startEdit, is swallowed by its catch block and has no effect.
 */
package com.ixnolix.p005.person.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 偏好工具类
 */
public class SharedPreferencesStorage {

    /**
     * Null when no Context was set at construction; every getData then falls back to its default
     * through the caught exception.
     */
    private final SharedPreferences mSharedPref;
    private static final String TAG = SharedPreferencesStorage.class
            .getSimpleName();
    /**
     * Created by startEdit and kept after commit, so later puts reuse the same editor until
     * startEdit replaces it.
     */
    private Editor mSPEditor;
    /**
     * Shared by all instances. Instances built before init keep a null mSharedPref even after init
     * runs.
     */
    private static Context context;

    public SharedPreferencesStorage() {
        this(null, Activity.MODE_PRIVATE);
    }

    public SharedPreferencesStorage(String name) {
        this(name, Activity.MODE_PRIVATE);
    }

    public SharedPreferencesStorage(String name, int mode) {
        if (context != null) {
            // A null or empty name selects the file named after the package, which the no-argument
            // constructor relies on.
            if (name == null || name.length() == 0) {
                name = context.getPackageName();
            }
            mSharedPref = context.getSharedPreferences(name, mode);
        } else {
            mSharedPref = null;
        }
    }

    /**
     * With a null defValue the call unboxes it and throws, so the catch returns null. A key stored
     * as another type also lands in the catch and yields the default.
     */
    public Boolean getData(String key, Boolean defValue) {
        try {
            return mSharedPref.getBoolean(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public Integer getData(String key, Integer defValue) {
        try {
            return mSharedPref.getInt(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public Long getData(String key, Long defValue) {
        try {
            return mSharedPref.getLong(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public String getData(String key, String defValue) {
        try {
            return mSharedPref.getString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public Float getData(String key, Float defValue) {
        try {
            return mSharedPref.getFloat(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * A null argument is ignored, so the current Context stays until another non-null one replaces
     * it.
     */
    public static void init(Context context) {
        if (context != null) {
            SharedPreferencesStorage.context = context;
        }
    }

    /**
     * A chainable put that only stages the value; nothing is written until commit.
     */
    public SharedPreferencesStorage putData(String key, boolean value) {
        putBoolean(key, value);
        return this;
    }

    public SharedPreferencesStorage putData(String key, int value) {
        putInt(key, value);
        return this;
    }

    public SharedPreferencesStorage putData(String key, long value) {
        putLong(key, value);
        return this;
    }

    public SharedPreferencesStorage putData(String key, String value) {
        putString(key, value);
        return this;
    }

    public SharedPreferencesStorage putData(String key, float value) {
        putFloat(key, value);
        return this;
    }

    /**
     * Passing true writes this value and any earlier staged changes at once.
     */
    public void putData(String key, boolean bool,
                                            boolean commit) {
        putBoolean(key, bool);
        if (commit)
            commit();
    }

    public void putData(String key, int value, boolean commit) {
        putInt(key, value);
        if (commit)
            commit();
    }

    public void putData(String key, long value,
                                            boolean commit) {
        putLong(key, value);
        if (commit)
            commit();
    }

    public void putData(String key, String value, boolean commit) {
        putString(key, value);
        if (commit)
            commit();
    }

    public void putData(String key, float value, boolean commit) {
        putFloat(key, value);
        if (commit)
            commit();
    }

    /**
     * <p>you need explicitly call commit to write data to Preferences</p>
     */
    public SharedPreferencesStorage startEdit() {
        // If no file is open, the exception is swallowed and the previous editor, possibly null,
        // is kept.
        try {
            mSPEditor = mSharedPref.edit();
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * Writes synchronously. The boolean result of Editor.commit is checked but changes nothing,
     * and without an editor this does nothing.
     */
    public void commit() {
        if (mSPEditor != null) {
            if (mSPEditor.commit()) {

            } else {
            }
        }
    }

    /**
     * Staged like a put, so the key is gone only after commit.
     */
    public SharedPreferencesStorage removeData(String key) {
        remove(key);
        return this;
    }

    public void removeData(String key, boolean commit) {
        remove(key);
        if (commit)
            commit();
    }

    /**
     * Clearing is staged as well. On commit, Android applies the clear before the puts staged in
     * the same editor, so values put alongside it survive.
     */
    public SharedPreferencesStorage clearAll() {
        clear();
        return this;
    }

    public void clearAll(boolean commit) {
        clear();
        if (commit)
            commit();
    }


    /**
     * Each private writer catches the null-editor case, so skipping startEdit loses the value
     * without any sign.
     */
    private void putBoolean(String key, boolean bool) {
        try {
            mSPEditor.putBoolean(key, bool);
        } catch (Exception e) {
        }
    }

    private void putInt(String key, int value) {
        try {
            mSPEditor.putInt(key, value);
        } catch (Exception e) {
        }
    }

    private void putLong(String key, long value) {
        try {
            mSPEditor.putLong(key, value);
        } catch (Exception e) {
        }
    }

    private void putString(String key, String value) {
        try {
            mSPEditor.putString(key, value);
        } catch (Exception e) {
        }
    }

    private void putFloat(String key, float value) {
        try {
            mSPEditor.putFloat(key, value);
        } catch (Exception e) {
        }
    }

    private void remove(String key) {
        try {
            mSPEditor.remove(key);
        } catch (Exception e) {
        }
    }

    private void clear() {
        try {
            mSPEditor.clear();
        } catch (Exception e) {
        }
    }

}
