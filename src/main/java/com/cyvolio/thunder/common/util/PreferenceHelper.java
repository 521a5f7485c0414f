/*
 * Wraps one private SharedPreferences file named at construction. Each setter writes a single key
 * and saves it asynchronously with apply(), and the getters return 0, false or "" for absent keys.
 */
package com.cyvolio.thunder.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>
 * 读取SP数据
 * </p>
 */
public final class PreferenceHelper {

	private final SharedPreferences prefs;

	public PreferenceHelper(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void setLong(String key, long value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	public long getLong(String key) {
		return prefs.getLong(key, 0);
	}

	public void setInt(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	/**
	 * A flag can only be set to true here; clear() is the only way back to false, and it removes
	 * every key in the file.
	 */
	public void setFlag(String key) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, true);
		editor.apply();
	}

	public boolean getFlag(String key) {
		return prefs.getBoolean(key, false);
	}

	public void setString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void clear() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.apply();
	}
}
