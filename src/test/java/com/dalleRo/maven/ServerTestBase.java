package com.dalleRo.maven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dalleRo.maven.activities.HomeActivity;
import com.dalleRo.maven.activities.LoginActivity;
import com.dalleRo.maven.util.ProgressDialogUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import doorserver.DoorServer;

/**
 * The shared helper of the tests: a fresh stand-in server on the port of configure.properties for
 * each test, and waiting for the main looper, the HTTP threads and the timers.
 */
public abstract class ServerTestBase {
	protected DoorServer server;

	public static Properties config() throws IOException {
		Properties config = new Properties();
		try (InputStream in = new FileInputStream("src/main/assets/configure.properties")) {
			config.load(in);
		}
		return config;
	}

	@Before
	public void startServer() throws IOException {
		server = DoorServer.start(config());
	}

	@After
	public void stopServer() {
		ProgressDialogUtil.dismiss();
		server.stop();
	}

	/** Runs the main looper until the condition holds, while HTTP and timer threads go on. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			pause(20);
		}
	}

	/** Runs the main looper for a while, so that nothing that was sent can still be on its way. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			pause(20);
		}
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> screen) {
		return start(screen, null);
	}

	/** Waits for the screen that the activity starts, checks its class and starts it. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = nextStarted(from);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	public static Intent nextStarted(Activity from) {
		Intent[] next = new Intent[1];
		waitFor("a screen started by " + from.getClass().getSimpleName(),
				() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	public static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A user on the stand-in who owns a door for each name given. */
	protected DoorServer.User userWithDoors(String name, String password, String... doors) {
		DoorServer.User user = server.addUser(name, password);
		for (String door : doors) {
			server.addDoor(user, name + door, door);
		}
		return user;
	}

	/** Logs in through the login screen and returns the home screen that opens. */
	protected HomeActivity login(String name, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.username_edit, name);
		type(login, R.id.password_edit, password);
		click(login, R.id.login_button);
		return follow(login, HomeActivity.class);
	}
}
