package com.dalleRo.maven.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. The context is only used when a method is called, so this may be built
 * before an activity has its base context.
 */
public class PrefsHelper {
	public static final String PREFS_NAME = "dallero";

	private final Context context;

	public PrefsHelper(Context context) {
		this.context = context;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public int getInt(String key) {
		// 0 when the key has never been stored.
		return prefs().getInt(key, 0);
	}

	public void putInt(String key, int value) {
		// commit writes before returning, so a read right after sees the value.
		prefs().edit().putInt(key, value).commit();
	}

	public String getString(String key) {
		// An empty string, never null, when the key is missing.
		return prefs().getString(key, "");
	}

	/**
	 * Keeps the push registration id under the given key; it is empty until the push service has
	 * registered this install.
	 */
	public void reportRegistrationId(String key) {
		prefs().edit().putString(key, cn.jpush.android.b.f.registrationId(context)).commit();
	}
}
