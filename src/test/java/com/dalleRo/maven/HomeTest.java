/*
 * Robolectric tests of the home screen, run against the door server that the base class holds.
 * Each test registers a user with doors on that server, logs in and drives views by id. It then
 * checks the screen, the server's request log and the door records. The shared application object
 * is read back to check the logged-in user, the device list and the current door index, so the
 * tests depend on login having filled that state. The video tests also start the video screen on
 * its own and watch its background stream threads.
 */
package com.dalleRo.maven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalleRo.maven.activities.AboutActivity;
import com.dalleRo.maven.activities.AccessCardManagerActivity;
import com.dalleRo.maven.activities.AccessControlStatueActivity;
import com.dalleRo.maven.activities.ActivationManagerActivity;
import com.dalleRo.maven.activities.ChangePasswordActivity;
import com.dalleRo.maven.activities.FingerprintsManagerActivity;
import com.dalleRo.maven.activities.HomeActivity;
import com.dalleRo.maven.activities.LoginActivity;
import com.dalleRo.maven.activities.ManageFeeListActivity;
import com.dalleRo.maven.activities.NotifyManagerActivity;
import com.dalleRo.maven.activities.OpinionActivity;
import com.dalleRo.maven.activities.RecordBrowserActivity;
import com.dalleRo.maven.activities.RoomsManagerActivity;
import com.dalleRo.maven.activities.UserListActivity;
import com.dalleRo.maven.activities.VideoMonitorActivity;
import com.dalleRo.maven.gerenal.SZQApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import doorserver.DoorServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTestBase {

	/**
	 * Casts the Robolectric application to the app's own class, so the tests can read the current
	 * index, the device list and the user info that the screens fill in.
	 */
	private static SZQApplication app() {
		return (SZQApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * Adds a user with password secret1 and one door for each suffix. Each door is named by its
	 * suffix and keyed by the user name plus the suffix, so keys stay apart across users. An auto
	 * close time of 1 keeps each open short enough for a test to see the switch reset. The
	 * returned array follows the order of the names, which the tests expect to match the app's
	 * device order.
	 */
	private DoorServer.Door[] doors(String name, String... names) {
		DoorServer.User user = server.addUser(name, "secret1");
		DoorServer.Door[] doors = new DoorServer.Door[names.length];
		for (int i = 0; i < names.length; i++) {
			doors[i] = server.addDoor(user, name + names[i], names[i]);
			doors[i].autoCloseTime = 1;
		}
		return doors;
	}

	@Test
	public void theSwitchOpensEachDoorAndIsResetAfterItsAutoCloseTime() {
		DoorServer.Door[] doors = doors("dan", "Front", "Garage");
		HomeActivity home = login("dan", "secret1");
		ToggleButton door = (ToggleButton) home.findViewById(R.id.switch_button);
		// On the first door the top-left arrow has nowhere to go, so only the toast appears. The
		// index stays 0, as the loop's first pass checks.
		click(home, R.id.top_left_buttom);
		assertEquals("没有更多信息!", lastToast());

		// Pass 0 checks the first door as shown after login. Pass 1 moves with the top-right arrow
		// and expects index 1 and the second door's name in the title.
		for (int i = 0; i < 2; i++) {
			if (i == 1) {
				click(home, R.id.top_right_buttom);
			}
			assertEquals("当前门禁：" + doors[i].name,
					((TextView) home.findViewById(R.id.top_center_text)).getText().toString());
			assertEquals(i, app().currentIndex);
			door.setChecked(true);
			// While the open is held, the switch is disabled and the device state reads false. A
			// single record on the selected door shows that the open went to it.
			waitFor("the door open", () -> !door.isEnabled());
			assertEquals(1, doors[i].records.size());
			assertEquals("false", app().devices.get(i).getState());
			// After the auto close time the switch is enabled again and the state returns to true.
			waitFor("the switch reset", door::isEnabled);
			assertEquals("true", app().devices.get(i).getState());
		}
		// A click, rather than setChecked, also opens the door. It gives a second record on the
		// second door and three open requests in all: two from the loop and this one.
		door.performClick();
		waitFor("a second open", () -> doors[1].records.size() == 2);
		assertEquals(3, Collections.frequency(server.requests(), "device/openDoor"));
	}

	@Test
	public void aRefusedOrFailedOpenLeavesTheSwitchOff() {
		DoorServer.Door[] doors = doors("erin", "Front");
		HomeActivity home = login("erin", "secret1");
		ToggleButton door = (ToggleButton) home.findViewById(R.id.switch_button);
		// An owner id of -1 makes the server refuse this door. After the refusal toast the switch
		// must spring back to off and stay enabled.
		doors[0].ownerId = -1;
		door.setChecked(true);
		waitFor("the refusal", () -> "未找到设备".equals(lastToast()));
		assertFalse(door.isChecked());
		assertTrue(door.isEnabled());

		// With the server stopped the request itself fails. The switch again returns to off, and
		// the network toast shows.
		server.stop();
		door.setChecked(true);
		waitFor("the network failure", () -> !door.isChecked());
		assertEquals("请检查网络状态是否可用！", lastToast());
	}

	@Test
	public void eachMenuItemOpensItsScreenAndClosesTheMenu() {
		doors("finn", "Front");
		HomeActivity home = login("finn", "secret1");
		// Left menu items come first in the screens array, then the right ones. Index i picks from
		// left while i < 9 and from right after that; for example i = 10 gives right[1], the
		// password item, matched with ChangePasswordActivity.
		int[] left = { R.id.menu_access_cards, R.id.menu_activation, R.id.menu_rooms,
				R.id.menu_notify, R.id.menu_fortification, R.id.menu_records, R.id.menu_video,
				R.id.menu_users, R.id.menu_fingerprints };
		int[] right = { R.id.menu_managefee, R.id.menu_password, R.id.menu_opinion, R.id.menu_about,
				R.id.menu_switch_user };
		Class<?>[] screens = { AccessCardManagerActivity.class, ActivationManagerActivity.class,
				RoomsManagerActivity.class, NotifyManagerActivity.class,
				AccessControlStatueActivity.class, RecordBrowserActivity.class,
				VideoMonitorActivity.class, UserListActivity.class, FingerprintsManagerActivity.class,
				ManageFeeListActivity.class, ChangePasswordActivity.class, OpinionActivity.class,
				AboutActivity.class, LoginActivity.class };
		for (int i = 0; i < screens.length; i++) {
			int item = i < left.length ? left[i] : right[i - left.length];
			// Each item stays hidden until its side's title button opens that menu, and is hidden
			// again once the item starts its screen.
			assertFalse(home.findViewById(item).isShown());
			click(home, i < left.length ? R.id.title_left_btn : R.id.title_right_btn);
			assertTrue(home.findViewById(item).isShown());
			click(home, item);
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertFalse(home.findViewById(item).isShown());
			// Switching user opens login with tag 1, unlike the tag 0 that the guide sends in the
			// registration tests.
			if (screens[i] == LoginActivity.class) {
				assertEquals(1, next.getIntExtra("tag", 0));
			}
		}
	}

	@Test
	public void loggingInAsAnotherUserClosesTheFirstHomeScreen() {
		doors("gina", "Front");
		doors("hugo", "Cellar", "Gate");
		HomeActivity first = login("gina", "secret1");
		click(first, R.id.title_right_btn);
		click(first, R.id.menu_switch_user);
		// The intent from the menu starts the login screen, so the second login runs with the tag
		// 1 extra that the switch-user path sets.
		LoginActivity login = start(LoginActivity.class, shadowOf(first).getNextStartedActivity());
		type(login, R.id.username_edit, "hugo");
		type(login, R.id.password_edit, "secret1");
		click(login, R.id.login_button);

		// The second login must finish the first home screen and replace the app's user and device
		// list with the second user's two doors, Cellar first.
		HomeActivity second = follow(login, HomeActivity.class);
		assertTrue(first.isFinishing());
		assertFalse(second.isFinishing());
		assertEquals("hugo", app().userInfo.name);
		assertEquals("Cellar", app().devices.get(0).getName());
		assertEquals(2, app().devices.size());
	}

	@Test
	public void backTwiceWithinFiveSecondsLeavesHomeAndOnceDoesNot() {
		doors("ivy", "Front");
		HomeActivity home = login("ivy", "secret1");
		// The first press only warns with a toast. settle(5300) goes past the five-second window,
		// so the next press counts as a first press again. Only the third press, right after the
		// second, finishes the screen and empties the device list.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", lastToast());
		assertFalse(home.isFinishing());
		settle(5300);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
		assertTrue(app().devices.isEmpty());
	}

	@Test
	public void theVideoScreenShowsTheCameraAndOpensTheDoorThroughHome() {
		DoorServer.Door[] doors = doors("jay", "Front");
		HomeActivity home = login("jay", "secret1");
		// The video screen is built apart from home. Its open button is expected to act through
		// the home screen's switch, which the test watches for being disabled.
		ActivityController<VideoMonitorActivity> video =
				Robolectric.buildActivity(VideoMonitorActivity.class).setup();
		ImageView monitor = (ImageView) video.get().findViewById(R.id.monitor_view);
		waitFor("a camera frame", () -> monitor.getDrawable() instanceof BitmapDrawable);
		// Camera frames are 80 pixels wide, so this width shows that a decoded frame reached the
		// view.
		assertEquals(80, ((BitmapDrawable) monitor.getDrawable()).getBitmap().getWidth());

		click(video.get(), R.id.open_button);
		waitFor("the door open", () -> !home.findViewById(R.id.switch_button).isEnabled());
		assertEquals(1, doors[0].records.size());
		// Pausing the video screen finishes it.
		video.pause();
		assertTrue(video.get().isFinishing());
	}

	@Test
	public void theVideoReadsALengthThatComesInPartsAndStopsWhenTheCameraHangsUp() {
		DoorServer.Door[] doors = doors("kay", "Front");
		login("kay", "secret1");
		// slowNetwork makes the server send data in pieces. A second, different frame then shows
		// that the stream still reads whole frames when a length arrives split.
		server.slowNetwork = true;
		ActivityController<VideoMonitorActivity> video =
				Robolectric.buildActivity(VideoMonitorActivity.class).setup();
		ImageView monitor = (ImageView) video.get().findViewById(R.id.monitor_view);
		waitFor("a camera frame", () -> monitor.getDrawable() instanceof BitmapDrawable);
		Object first = monitor.getDrawable();
		waitFor("the next frame", () -> monitor.getDrawable() != first);
		assertEquals(80, ((BitmapDrawable) monitor.getDrawable()).getBitmap().getWidth());

		// The stream threads are found by class simple name among all live threads. They are
		// collected before the hang-up so that the wait below can see each of them end.
		List<Thread> streams = new ArrayList<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("VideoSocketThread")) {
				streams.add(thread);
			}
		}
		doors[0].sn = "gone"; // the camera no longer knows the door and hangs up
		waitFor("the stream's end", () -> streams.stream().noneMatch(Thread::isAlive));
		video.pause();
	}

	@Test
	public void theVideoScreenWithoutADoorSaysSo() {
		// This user has no doors. The video screen therefore shows its no-device toast, never sets
		// a picture, and answers the open button with a toast of its own.
		userWithDoors("kim", "pw1");
		login("kim", "pw1");
		VideoMonitorActivity video = start(VideoMonitorActivity.class);
		assertEquals("没有设备数据", lastToast());
		settle(300);
		assertNull(((ImageView) video.findViewById(R.id.monitor_view)).getDrawable());
		click(video, R.id.open_button);
		assertEquals("未找到设备！", lastToast());
	}
}
