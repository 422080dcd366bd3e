package cn.jpush.android.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push SDK's resume/pause hooks, which cannot be had here. The first resume
 * registers this install and gives it a registration id; nothing is pushed.
 */
public final class f {
	private static final String PREFS = "push_stand_in";
	private static final String KEY = "registrationId";

	private f() {
	}

	/** Called when a screen resumes: registers the install once. */
	public static void b(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains(KEY)) {
			prefs.edit().putString(KEY, UUID.randomUUID().toString().replace("-", "").substring(0, 16)).commit();
		}
	}

	/** Called when a screen pauses; the stand-in keeps no connection to pause. */
	public static void c(Context context) {
	}

	/** The registration id of this install, empty until the first resume has registered it. */
	public static String registrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
	}
}
