/*
 * Robolectric tests of the screens that set up the current door. They cover activating a new door,
 * renaming it, paging between doors, its auto-close time, its open-door method, its notices and
 * the fortification picture. Most tests log in as a user with one door and, after a save, check
 * three things: that the screen closed, the server's copy of the door and the app's door list in
 * SZQApplication.devices. Other tests check that empty fields, a user without doors and a server
 * error each stop the save while leaving the screen open.
 */
package com.dalleRo.maven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalleRo.maven.activities.AccessControlStatueActivity;
import com.dalleRo.maven.activities.ActivationManagerActivity;
import com.dalleRo.maven.activities.ChangeNoteActivity;
import com.dalleRo.maven.activities.HomeActivity;
import com.dalleRo.maven.activities.LoginActivity;
import com.dalleRo.maven.activities.NotifyManagerActivity;
import com.dalleRo.maven.activities.OpenDoorMethodActivity;
import com.dalleRo.maven.activities.RoomsManagerActivity;
import com.dalleRo.maven.activities.TimeSettingActivity;
import com.dalleRo.maven.gerenal.SZQApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import doorserver.DoorServer;

@RunWith(RobolectricTestRunner.class)
public class DoorSettingsTest extends ServerTestBase {
	/**
	 * Front as the server holds it, set by loggedIn so tests can check what a save changed there.
	 */
	private DoorServer.Door front;

	/** Fay logs in with the one door Front. */
	private SZQApplication loggedIn() {
		front = server.addDoor(server.addUser("fay", "secret1"), "fay1", "Front");
		login("fay", "secret1");
		// The app object carries devices, the door list that the screens read and reload.
		return (SZQApplication) RuntimeEnvironment.getApplication();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText() + "";
	}

	private static int background(View view) {
		// Compares backgrounds by the drawable resource each was created from, since a Drawable
		// carries no id of its own.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void activationAddsTheNewDoorToTheUsersList() {
		SZQApplication app = loggedIn();
		ActivationManagerActivity activation = start(ActivationManagerActivity.class);
		type(activation, R.id.activation_code_edittext, "gate-77");
		type(activation, R.id.housing_remarks_edittext, "Gate");
		click(activation, R.id.save_button);

		// Activation reloads the door list, so the new door appears second, after Front.
		waitFor("the door list reloaded", () -> app.devices.size() == 2);
		assertTrue(activation.isFinishing());
		assertEquals("Gate", app.devices.get(1).getName());
		assertEquals("GATE77000000", app.devices.get(1).getSn());
	}

	@Test
	public void emptyActivationFieldsAreRefusedBeforeAnyRequest() {
		loggedIn();
		ActivationManagerActivity activation = start(ActivationManagerActivity.class);
		type(activation, R.id.housing_remarks_edittext, "Gate");
		click(activation, R.id.save_button);
		assertEquals("设备激活码不能为空", lastToast());

		type(activation, R.id.activation_code_edittext, "gate-77");
		// Clears the remarks with their delete button, so only the note is missing on the second
		// try.
		click(activation, R.id.edit_delete_button2);
		click(activation, R.id.save_button);
		assertEquals("门禁备注不能为空", lastToast());
		settle(300);
		assertFalse(server.requests().contains("device/activate"));
	}

	@Test
	public void renamingTheDoorShowsTheNewNameBackOnTheManagerScreen() {
		loggedIn();
		ActivityController<RoomsManagerActivity> controller =
				Robolectric.buildActivity(RoomsManagerActivity.class).setup();
		RoomsManagerActivity rooms = controller.get();
		click(rooms, R.id.notes_layout);
		ChangeNoteActivity note = follow(rooms, ChangeNoteActivity.class);
		assertEquals("Front", text(note, R.id.access_control_note_edittext));
		type(note, R.id.access_control_note_edittext, "Porch");
		click(note, R.id.save_btn);
		waitFor("the note screen closed", note::isFinishing);
		assertEquals("Porch", front.name);

		// The manager screen shows the new name after a pause and resume.
		controller.pause().resume();
		assertEquals("Porch", text(rooms, R.id.top_center_text));
	}

	@Test
	public void aDoorAddedSinceTheScreenOpenedIsReachedAfterTheListReloads() {
		SZQApplication app = loggedIn();
		RoomsManagerActivity rooms = start(RoomsManagerActivity.class);
		// This door is added on the server only, so the app's list still holds just Front.
		server.addDoor(server.user("fay"), "fay2", "Side"); // activated from another phone
		click(rooms, R.id.notes_layout);
		ChangeNoteActivity note = follow(rooms, ChangeNoteActivity.class);
		click(note, R.id.save_btn);
		// Saving the rename reloads the door list, which now holds Side as well.
		waitFor("the door list reloaded", () -> app.devices.size() == 2);

		click(rooms, R.id.top_right_buttom);
		// Paging right reaches Side only because the list was reloaded.
		assertEquals("当前门禁：Side", text(rooms, R.id.top_center_text));
	}

	/** The rename screen, opened from the door manager as the user does. */
	private static ChangeNoteActivity renameScreen() {
		RoomsManagerActivity rooms = start(RoomsManagerActivity.class);
		click(rooms, R.id.notes_layout);
		return follow(rooms, ChangeNoteActivity.class);
	}

	@Test
	public void theDoorScreensOfAUserWithoutDoorsNeitherPageNorSave() {
		server.addUser("kim", "pw1");
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.username_edit, "kim");
		type(login, R.id.password_edit, "pw1");
		click(login, R.id.login_button);
		Intent home = nextStarted(login);
		// With the door list load failing, the app has no list at all, and paging on the rename
		// screen must still work without error.
		server.failNext("device/list"); // home's load of the doors fails: there is no list
		start(HomeActivity.class, home);
		ChangeNoteActivity note = renameScreen();
		click(note, R.id.top_right_buttom);
		click(note, R.id.top_left_buttom);

		// Logging in again loads an empty list, the other case with no door, and each save is then
		// refused with a toast.
		login("kim", "pw1"); // an empty list
		note = renameScreen();
		type(note, R.id.access_control_note_edittext, "Porch");
		click(note, R.id.save_btn);
		assertEquals("未找到设备！", lastToast());
		TimeSettingActivity time = start(TimeSettingActivity.class);
		// Clears the recorded toasts so the next check sees only this screen's toast.
		ShadowToast.reset();
		click(time, R.id.title_right_btn);
		assertEquals("未找到设备！", lastToast());
		OpenDoorMethodActivity method = start(OpenDoorMethodActivity.class);
		ShadowToast.reset();
		click(method, R.id.open_card);
		click(method, R.id.save_button);
		assertEquals("未找到设备！", lastToast());
		settle(300);
		assertFalse(server.requests().contains("device/update"));
		assertFalse(server.requests().contains("device/setAlarmTime"));
		assertFalse(server.requests().contains("device/setOpenDoorWay"));
	}

	@Test
	public void aServerErrorOnSavingLeavesEachDoorSettingScreenOpen() {
		loggedIn();
		ChangeNoteActivity note = renameScreen();
		type(note, R.id.access_control_note_edittext, "Porch");
		server.failNext("device/update");
		click(note, R.id.save_btn);
		// Each failure is set up just before its own click.
		TimeSettingActivity time = start(TimeSettingActivity.class);
		server.failNext("device/setAlarmTime");
		click(time, R.id.title_right_btn);
		OpenDoorMethodActivity method = start(OpenDoorMethodActivity.class);
		server.failNext("device/setOpenDoorWay");
		click(method, R.id.save_button);

		waitFor("the three answers", () -> server.requests().containsAll(
				List.of("device/update", "device/setAlarmTime", "device/setOpenDoorWay")));
		settle(300);
		assertFalse(note.isFinishing());
		assertFalse(time.isFinishing());
		assertFalse(method.isFinishing());
		// The failed rename left the server's name unchanged.
		assertEquals("Front", front.name);
	}

	@Test
	public void theAutoCloseTimeIsSavedAsShown() {
		SZQApplication app = loggedIn();
		RoomsManagerActivity rooms = start(RoomsManagerActivity.class);
		click(rooms, R.id.time_layout);
		TimeSettingActivity time = follow(rooms, TimeSettingActivity.class);
		assertEquals("5", text(time, R.id.doorcontact_text));
		// Three presses of the add button from 5 give 8, shown in both time fields.
		for (int i = 0; i < 3; i++) {
			click(time, R.id.doorcontact_add_button);
		}
		assertEquals("8", text(time, R.id.time2));
		click(time, R.id.title_right_btn);

		// The saved time comes back as the string 8 in the reloaded door list and as the number 8
		// on the server.
		waitFor("the door list reloaded", () -> "8".equals(app.devices.get(0).getAutoCloseTime()));
		assertEquals(8, front.autoCloseTime);
		assertTrue(time.isFinishing());
	}

	@Test
	public void theTimeIsKeptWithinFiveAndThirtySeconds() {
		loggedIn();
		TimeSettingActivity time = start(TimeSettingActivity.class);
		// The minus button leaves the value at the lower bound of 5, and 26 presses up from 5
		// would reach 31 but stop at 30.
		click(time, R.id.doorcontact_sub_button);
		assertEquals("5", text(time, R.id.doorcontact_text));
		for (int i = 0; i < 26; i++) {
			click(time, R.id.doorcontact_add_button);
		}
		assertEquals("30", text(time, R.id.doorcontact_text));
	}

	@Test
	public void theOpenDoorMethodIsSavedAndKeptOnTheLocalDoor() {
		SZQApplication app = loggedIn();
		RoomsManagerActivity rooms = start(RoomsManagerActivity.class);
		click(rooms, R.id.opendoor_layout);
		OpenDoorMethodActivity method = follow(rooms, OpenDoorMethodActivity.class);
		// The card method is checked at first. Choosing card or fingerprint saves method 4, both
		// on the server and in the local door.
		assertTrue(((RadioButton) method.findViewById(R.id.open_card)).isChecked());
		click(method, R.id.open_card_or_fingerprint);
		click(method, R.id.save_button);

		waitFor("the method saved", method::isFinishing);
		assertEquals(4, front.openDoorWayId);
		assertEquals("4", app.devices.get(0).getOpenDoorWayId());
	}

	@Test
	public void aSwitchedNoticeIsStillSwitchedWhenTheScreenReopens() {
		loggedIn();
		NotifyManagerActivity notify = start(NotifyManagerActivity.class);
		View doorbell = notify.findViewById(R.id.doorbell_notify);
		assertEquals(View.VISIBLE, notify.findViewById(R.id.doorbering_tip_view).getVisibility());
		assertEquals(View.VISIBLE, notify.findViewById(R.id.open_tip_view).getVisibility());
		waitFor("the notices loaded", () -> server.requests().contains("device/getHint"));
		// Waits for the notice load to finish, so the click toggles from the loaded state and not
		// from the state before it.
		settle(300);
		doorbell.performClick();
		waitFor("the doorbell notice on", () -> background(doorbell) == R.drawable.on);
		assertTrue(front.doorBellHint);

		// A new screen reads the notices back from the server: the doorbell notice stays on and
		// the open-door notice stays off.
		NotifyManagerActivity again = start(NotifyManagerActivity.class);
		View doorbellAgain = again.findViewById(R.id.doorbell_notify);
		waitFor("the doorbell notice on again", () -> background(doorbellAgain) == R.drawable.on);
		assertEquals(R.drawable.off, background(again.findViewById(R.id.open_door_notify)));
	}

	@Test
	public void aServerErrorOnLoadingTheNoticesClosesTheProgressDialog() {
		loggedIn();
		server.failNext("device/getHint");
		start(NotifyManagerActivity.class);
		waitFor("the failed load", () -> server.requests().contains("device/getHint"));
		settle(300);
		// The failed load must still close its progress dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void tappingTheFortificationPictureTogglesArmedAndDisarmed() {
		// There is no login here: the picture toggles on the screen alone, starting closed.
		AccessControlStatueActivity statue = start(AccessControlStatueActivity.class);
		View picture = statue.findViewById(R.id.access_control_statue_image);
		assertEquals(R.drawable.fortification_close, background(picture));
		picture.performClick();
		assertEquals(R.drawable.fortification_open, background(picture));
		picture.performClick();
		assertEquals(R.drawable.fortification_close, background(picture));
	}
}
