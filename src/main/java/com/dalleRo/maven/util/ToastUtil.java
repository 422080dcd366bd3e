package com.dalleRo.maven.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Toasts and the input checks that the screens run before a request.
 */
public final class ToastUtil {

	private ToastUtil() {
	}

	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static boolean isEmpty(String text) {
		// Text of spaces only counts as empty.
		return text == null || text.trim().length() == 0;
	}

	/**
	 * A mainland mobile number: 11 digits starting with 13 to 19.
	 */
	public static boolean isMobileNumber(String text) {
		// matches needs the whole string to match, so "13812345678" passes, but spaces or a
		// country prefix fail.
		return text != null && text.matches("1[3-9]\\d{9}");
	}

	/**
	 * A mobile or fixed-line number, with an optional area code joined by a dash.
	 */
	public static boolean isPhoneNumber(String text) {
		// "0571-88886666" passes; "call-me" fails.
		return text != null && text.matches("(\\d{3,4}-)?\\d{5,11}");
	}

	public static boolean isEmail(String text) {
		// Surrounding spaces are trimmed first. The domain needs at least one dot.
		return text != null && text.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity service the check answers false.
		NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
		return info != null && info.isConnected();
	}
}
