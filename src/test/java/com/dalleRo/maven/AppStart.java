package com.dalleRo.maven;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import doorserver.DoorServer;

/**
 * The start: runs the stand-in server, boots the app from the manifest's launcher activity and
 * follows the screens it starts, as the phone would, until one waits for the user. It prints the
 * screens and saves a screenshot of the last one (target/start-screen.png, or -Dstart.screenshot).
 * Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	/** How long a screen may take to start the next one before it counts as waiting. */
	private static final long WAIT_MILLIS = 5000;

	@Test
	public void start() throws IOException {
		// The server runs before the app starts so the launcher's first requests are answered, and
		// the finally block stops it even when following or the screenshot throws.
		DoorServer server = DoorServer.start(ServerTestBase.config());
		try {
			List<Activity> screens = follow();
			for (Activity screen : screens) {
				System.out.println("screen: " + screen.getClass().getSimpleName());
			}
			String file = System.getProperty("start.screenshot", "target/start-screen.png");
			// The last screen is the one that waited. With no launch intent for the package the
			// list is empty and this get throws.
			screenshot(screens.get(screens.size() - 1), file);
			System.out.println("screenshot of the waiting screen: " + file);
		} finally {
			server.stop();
		}
	}

	/** Starts the launcher activity and every screen that follows, until one waits. */
	static List<Activity> follow() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dalleRo.maven");
		List<Activity> screens = new ArrayList<Activity>();
		// Each pass starts one screen and ends once that screen has started nothing within
		// WAIT_MILLIS.
		while (intent != null) {
			Activity screen = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
			screens.add(screen);
			// Cleared so the inner loop waits only for an intent started by this screen.
			intent = null;
			long end = System.currentTimeMillis() + WAIT_MILLIS;
			// Looks again after every 50 ms settle, so a screen that starts the next one only
			// after a server answer is still followed.
			while (intent == null && System.currentTimeMillis() < end) {
				ServerTestBase.settle(50);
				intent = shadowOf(screen).getNextStartedActivity();
			}
		}
		return screens;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// Only an explicit intent names a class here, and the unchecked cast holds only if
			// that class is an Activity.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static void screenshot(Activity screen, String file) throws IOException {
		View root = screen.getWindow().getDecorView();
		DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
		// Measured and laid out at the display's size so the decor view fills the bitmap of the
		// same size; idling then runs the work the layout posted before drawing.
		root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
