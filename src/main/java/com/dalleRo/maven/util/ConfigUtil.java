/*
 * Loads the named asset file into a fresh Properties on each call and looks up one key. A missing
 * key, or a file that cannot be opened or read, gives null, and read failures are logged.
 */
package com.dalleRo.maven.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads one setting from a properties file in the app's assets.
 */
public final class ConfigUtil {

	private ConfigUtil() {
	}

	public static String getConfig(Context context, String file, String key) {
		Properties properties = new Properties();
		try {
			InputStream in = context.getAssets().open(file);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e("ConfigUtil", "cannot read " + file, e);
		}
		return properties.getProperty(key);
	}
}
