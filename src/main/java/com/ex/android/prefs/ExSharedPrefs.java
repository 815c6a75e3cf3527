/*
 * Wraps one named SharedPreferences file. Each get delegates with either the caller's default or a
 * fixed one. Each single put opens its own editor and applies it. For several writes in one batch,
 * use editor and let the caller commit or apply once.
 */
package com.ex.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的包装: 单参数的 get 取默认值 "", 0, 0L, false; put 立即写入
 */
public class ExSharedPrefs {

    private final SharedPreferences mPrefs;

    public ExSharedPrefs(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app. Instances with the same name
        // share the same underlying preferences.
        mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 批量写入用, 由调用方 commit/apply
     */
    public SharedPreferences.Editor editor() {
        // Each call returns a new editor. Nothing is stored until the caller calls commit or apply
        // on it.
        return mPrefs.edit();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background. A read
        // right after the put already sees the new value.
        mPrefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }
}
