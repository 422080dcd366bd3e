package com.dalleRo.maven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalleRo.maven.activities.FingerprintsManagerActivity;
import com.dalleRo.maven.activities.LoginActivity;
import com.dalleRo.maven.activities.NewFingerprintsActivity;
import com.dalleRo.maven.activities.SaveUpdateUserActivity;
import com.dalleRo.maven.activities.UserListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import doorserver.DoorServer;

@RunWith(RobolectricTestRunner.class)
public class UsersAndFingerprintsTest extends ServerTestBase {

	private DoorServer.Door door(String owner, String name) {
		DoorServer.User user = server.user(owner) != null ? server.user(owner) : server.addUser(owner, "pw1");
		return server.addDoor(user, owner + name, name);
	}

	private static void authorize(DoorServer.Door door, String userName, String nick, String roleIds) {
		DoorServer.AuthUser user = new DoorServer.AuthUser();
		user.id = 1000 + door.authUsers.size();
		user.userName = userName;
		user.nick = nick;
		user.roleIds = roleIds;
		door.authUsers.add(user);
	}

	/** The row on screen that shows this name, or null. */
	private static View row(Activity screen, int list, String name) {
		ListView rows = screen.findViewById(list);
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView text = rows.getChildAt(i).findViewById(R.id.item_name_tv);
			if (name.equals(text.getText().toString())) {
				return rows.getChildAt(i);
			}
		}
		return null;
	}

	private static View waitForRow(Activity screen, int list, String name) {
		waitFor("the row " + name, () -> row(screen, list, name) != null);
		return row(screen, list, name);
	}

	/** Scrolls the user list down until the row shows; rows leaving the top are reused below. */
	private static View scrollTo(Activity screen, String name) {
		ListView list = screen.findViewById(R.id.users_listview);
		for (int i = 0; i < 30 && row(screen, R.id.users_listview, name) == null; i++) {
			list.scrollListBy(list.getHeight() / 3);
		}
		return row(screen, R.id.users_listview, name);
	}

	/** Presses the row's button and picks an item of the menu that opens. */
	private static void menu(Activity screen, int list, String name, int item) {
		waitForRow(screen, list, name).findViewById(R.id.dobtn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Waits for the screen to close and hands its result to the screen that opened it. */
	private static void back(Activity parent, Activity child) {
		waitFor("the screen to close", child::isFinishing);
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), null);
	}

	private static boolean checked(Activity screen, int id) {
		return ((CheckBox) screen.findViewById(id)).isChecked();
	}

	private static int color(View row) {
		return ((TextView) row.findViewById(R.id.item_name_tv)).getCurrentTextColor();
	}

	@Test
	public void aUserAddedWithThreeRolesShowsInTheListAndThePickerShowsAnotherDoorsUsers() {
		DoorServer.Door front = door("ida", "Front");
		authorize(door("ida", "Back"), "zed", "Zed", "3");
		login("ida", "pw1");
		UserListActivity users = start(UserListActivity.class);
		click(users, R.id.title_right_btn);
		SaveUpdateUserActivity add = follow(users, SaveUpdateUserActivity.class);
		type(add, R.id.username_tv, "jo");
		type(add, R.id.nickname_tv, "Jo");
		click(add, R.id.opendoor_chk);
		click(add, R.id.doorbell_chk);
		click(add, R.id.alarm_chk);
		click(add, R.id.title_right_btn);
		back(users, add);

		assertEquals(Color.WHITE, color(waitForRow(users, R.id.users_listview, "Jo")));
		assertEquals("3,4,7", front.authUsers.get(0).roleIds);
		click(users, R.id.top_left_buttom); // ">", the next door
		waitForRow(users, R.id.users_listview, "Zed");
		assertNull(row(users, R.id.users_listview, "Jo"));
	}

	@Test
	public void theMenuOfARowScrolledIntoViewActsOnItsOwnUserWhoseRolesComeBackChecked() {
		DoorServer.Door door = door("jan", "Front");
		for (int i = 0; i < 20; i++) {
			authorize(door, "u" + i, "n" + i, i == 19 ? "3,5" : "4");
		}
		login("jan", "pw1");
		UserListActivity users = start(UserListActivity.class);
		waitForRow(users, R.id.users_listview, "n0");
		scrollTo(users, "n19");
		menu(users, R.id.users_listview, "n19", 1);

		SaveUpdateUserActivity edit = follow(users, SaveUpdateUserActivity.class);
		EditText name = edit.findViewById(R.id.username_tv);
		assertEquals("u19", name.getText().toString());
		assertFalse(name.isFocusable());
		waitFor("the user's roles", () -> checked(edit, R.id.opendoor_chk) && checked(edit, R.id.history_chk));
		assertFalse(checked(edit, R.id.doorbell_chk));
		click(edit, R.id.history_chk);
		click(edit, R.id.doorbell_chk);
		type(edit, R.id.nickname_tv, "Nineteen");
		click(edit, R.id.title_right_btn);
		back(users, edit);

		waitForRow(users, R.id.users_listview, "n0"); // reloaded from the top
		assertEquals(Color.WHITE, color(scrollTo(users, "Nineteen")));
		assertEquals("3,4", door.authUsers.get(19).roleIds);
		assertEquals(20, door.authUsers.size());
	}

	@Test
	public void disablingTurnsAUserRedEnablingWhiteAgainAndDeletingRemovesIt() {
		DoorServer.Door door = door("kim", "Front");
		authorize(door, "ann", "Ann", "3");
		authorize(door, "bob", "Bob", "4");
		login("kim", "pw1");
		UserListActivity users = start(UserListActivity.class);
		int list = R.id.users_listview;

		menu(users, list, "Ann", 0);
		waitFor("Ann in red", () -> row(users, list, "Ann") != null && color(row(users, list, "Ann")) == Color.RED);
		assertFalse(door.authUsers.get(0).actived);
		menu(users, list, "Ann", 0);
		waitFor("Ann in white", () -> row(users, list, "Ann") != null && color(row(users, list, "Ann")) == Color.WHITE);

		menu(users, list, "Bob", 2);
		waitFor("Bob gone", () -> row(users, list, "Bob") == null && row(users, list, "Ann") != null);
		assertEquals(1, door.authUsers.size());
		assertEquals("ann", door.authUsers.get(0).userName);
	}

	@Test
	public void aFingerprintIsAddedRenamedAndDeleted() {
		DoorServer.Door door = door("lou", "Front");
		login("lou", "pw1");
		FingerprintsManagerActivity fingers = start(FingerprintsManagerActivity.class);
		int list = R.id.fingerprints_listview;
		click(fingers, R.id.title_right_btn);
		NewFingerprintsActivity add = follow(fingers, NewFingerprintsActivity.class);
		type(add, R.id.note_edittext, "Thumb");
		click(add, R.id.record_fingerprints_button);
		back(fingers, add);
		waitForRow(fingers, list, "Thumb");

		menu(fingers, list, "Thumb", 0);
		NewFingerprintsActivity rename = follow(fingers, NewFingerprintsActivity.class);
		assertEquals("Thumb", ((EditText) rename.findViewById(R.id.note_edittext)).getText().toString());
		type(rename, R.id.note_edittext, "Index");
		click(rename, R.id.record_fingerprints_button);
		back(fingers, rename);
		waitForRow(fingers, list, "Index");
		assertNull(row(fingers, list, "Thumb"));

		menu(fingers, list, "Index", 1);
		waitFor("the row gone", () -> row(fingers, list, "Index") == null);
		assertTrue(door.fingers.isEmpty());
	}

	@Test
	public void theAddScreenOpensForAUserWithoutDoors() {
		server.addUser("nia", "pw1");
		login("nia", "pw1");
		UserListActivity users = start(UserListActivity.class);
		click(users, R.id.title_right_btn);
		follow(users, SaveUpdateUserActivity.class);
	}

	@Test
	public void anEmptyNameIsRefusedAndASaveWithoutSessionOpensLogin() throws Exception {
		door("max", "Front");
		login("max", "pw1");
		SaveUpdateUserActivity add = start(SaveUpdateUserActivity.class);
		type(add, R.id.nickname_tv, "Jo");
		click(add, R.id.title_right_btn);
		assertEquals("请输入用户名", lastToast());
		click(start(NewFingerprintsActivity.class), R.id.record_fingerprints_button);
		assertEquals("", lastToast());
		settle(200);
		assertFalse(server.requests().contains("fingerprint/add") || server.requests().contains("authUser/save"));

		server.stop();
		startServer(); // a new server: the app's session is gone
		type(add, R.id.username_tv, "jo");
		click(add, R.id.title_right_btn);
		follow(add, LoginActivity.class);
	}
}
