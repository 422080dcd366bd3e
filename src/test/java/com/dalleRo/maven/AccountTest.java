/*
 * Robolectric tests of the account screens reached from the right menu. They cover the contact
 * list and its edit screen, where one contact is kept as the quick call in the preferences;
 * changing the password; sending feedback; and the about screen. The helpers find the list's rows
 * through its adapter and open each row's menu. save plays both sides of the edit screen: it
 * starts the screen from the intent the list sent, fills it in and saves it, then hands the result
 * back to the list.
 */
package com.dalleRo.maven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalleRo.maven.activities.AboutActivity;
import com.dalleRo.maven.activities.ChangePasswordActivity;
import com.dalleRo.maven.activities.ManageFeeListActivity;
import com.dalleRo.maven.activities.OpinionActivity;
import com.dalleRo.maven.activities.SaveOrUpdateManageFeeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import doorserver.DoorServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {

	@Test
	public void contactsAreAddedMadeTheQuickCallEditedAndDeleted() {
		DoorServer.User user = userWithDoors("gina", "secret1", "Front");
		login("gina", "secret1");
		ManageFeeListActivity list = start(ManageFeeListActivity.class);
		// A new user has no contacts, so the list load ends in the empty-list toast.
		waitFor("the empty list", () -> "暂无物管数据".equals(lastToast()));
		click(list, R.id.title_right_btn);
		save(list, "0571-88886666", "Office");
		waitFor("the first row", () -> rowCount(list) == 1);
		click(list, R.id.title_right_btn);
		save(list, "13900001111", "Guard");
		waitFor("the second row", () -> rowCount(list) == 2);

		// This is the same preferences file that PrefsHelper uses, and the quick call keys end in
		// the user's server id.
		SharedPreferences prefs = list.getSharedPreferences("dallero", Context.MODE_PRIVATE);
		// Item 0 of a row's menu makes that row the quick call, item 1 edits it and item 2 deletes
		// it. The quick call's name is drawn red and the others white.
		menu(list, 0, 0);
		assertEquals("0571-88886666", prefs.getString("quik_call_" + user.id, ""));
		assertEquals(Color.RED, nameView(list, 0).getCurrentTextColor());
		assertEquals(Color.WHITE, nameView(list, 1).getCurrentTextColor());

		menu(list, 0, 1);
		// Editing the quick call updates its name and number in the preferences as well as on the
		// server.
		save(list, "0571-88887777", "Office 2");
		assertEquals("Office 2", prefs.getString("quik_name_" + user.id, ""));
		assertEquals("0571-88887777", prefs.getString("quik_call_" + user.id, ""));
		waitFor("the edited row", () -> "Office 2 : 0571-88887777".equals(nameView(list, 0).getText().toString()));
		assertEquals(Color.RED, nameView(list, 0).getCurrentTextColor());

		menu(list, 1, 2);
		waitFor("the other row deleted", () -> rowCount(list) == 1);
		assertEquals(1, server.estates(user).size());
		// Deleting the other row leaves the quick call's saved number alone, while deleting the
		// quick call itself clears it to empty.
		assertEquals("0571-88887777", prefs.getString("quik_call_" + user.id, ""));
		menu(list, 0, 2);
		waitFor("the quick call deleted", () -> rowCount(list) == 0);
		assertTrue(server.estates(user).isEmpty());
		assertEquals("", prefs.getString("quik_call_" + user.id, ""));
	}

	@Test
	public void aServerErrorOnTheContactsClosesTheProgressDialog() {
		userWithDoors("lana", "secret1", "Front");
		login("lana", "secret1");
		server.failNext("estate/list");
		ManageFeeListActivity list = start(ManageFeeListActivity.class);
		waitFor("the failed list", () -> server.requests().contains("estate/list"));
		settle(300);
		// The failed load must still close the progress dialog, which is the latest dialog shown.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		click(list, R.id.title_right_btn);
		// The edit screen is built from the intent that the list's add button sent.
		SaveOrUpdateManageFeeActivity edit = start(SaveOrUpdateManageFeeActivity.class, nextStarted(list));
		type(edit, R.id.property_phone_tv, "0571-88886666");
		type(edit, R.id.property_mark_tv, "Office");
		server.failNext("estate/add");
		click(edit, R.id.save_btn);
		waitFor("the failed save", () -> server.requests().contains("estate/add"));
		settle(300);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(edit.isFinishing());
	}

	private static int rowCount(ManageFeeListActivity list) {
		ListView view = (ListView) list.findViewById(R.id.managefee_listview);
		// A list with no adapter yet counts as zero rows.
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	private static View row(ManageFeeListActivity list, int position) {
		ListView view = (ListView) list.findViewById(R.id.managefee_listview);
		// Builds the row fresh from the adapter, with the ListView as parent, so it reflects the
		// adapter's current data.
		return view.getAdapter().getView(position, null, view);
	}

	private static TextView nameView(ManageFeeListActivity list, int position) {
		return (TextView) row(list, position).findViewById(R.id.item_name_tv);
	}

	/** Opens a row's menu with its button and picks an item. */
	private static void menu(ManageFeeListActivity list, int position, int item) {
		row(list, position).findViewById(R.id.dobtn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Fills and saves the edit screen that the list opened, and hands its result back. */
	private static void save(ManageFeeListActivity list, String phone, String name) {
		Intent intent = nextStarted(list);
		SaveOrUpdateManageFeeActivity edit = start(SaveOrUpdateManageFeeActivity.class, intent);
		type(edit, R.id.property_phone_tv, phone);
		type(edit, R.id.property_mark_tv, name);
		click(edit, R.id.save_btn);
		waitFor("the saved contact", edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// Robolectric does not pass the result back by itself, so it is delivered to the list here
		// as onActivityResult would receive it.
		shadowOf(list).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
	}

	@Test
	public void aChangedPasswordIsTheOneTheNextLoginTakes() {
		userWithDoors("ivy", "secret1", "Front");
		login("ivy", "secret1");
		ChangePasswordActivity change = start(ChangePasswordActivity.class);
		typePasswords(change, "secret1", "newpass1", "newpass1");
		click(change, R.id.save_password_button);
		waitFor("the changed password", change::isFinishing);
		// The server must now accept the new password for this login.
		login("ivy", "newpass1");
	}

	private static void typePasswords(Activity change, String old, String fresh, String again) {
		type(change, R.id.old_password_edittext, old);
		type(change, R.id.new_password_edittext, fresh);
		type(change, R.id.once_new_password_edittext, again);
	}

	@Test
	public void aBadPhoneMismatchedPasswordsAndAWrongOldPasswordAreRefused() {
		userWithDoors("hank", "secret1", "Front");
		login("hank", "secret1");
		SaveOrUpdateManageFeeActivity edit = start(SaveOrUpdateManageFeeActivity.class,
				new Intent().putExtra("add", true));
		type(edit, R.id.property_phone_tv, "call-me");
		type(edit, R.id.property_mark_tv, "Office");
		click(edit, R.id.save_btn);
		// call-me fails the phone check, so the save stops at a toast and sends no request.
		assertEquals("请输入正确的电话", lastToast());

		ChangePasswordActivity change = start(ChangePasswordActivity.class);
		typePasswords(change, "secret1", "newpass1", "newpass2");
		click(change, R.id.save_password_button);
		assertEquals("两次输入不一致", lastToast());
		settle(200);
		assertFalse(server.requests().contains("estate/add"));
		assertFalse(server.requests().contains("user/updatePassword"));

		// Matching new passwords with a wrong old one do reach the server. Its refusal is shown,
		// the screen stays open and the stored password is unchanged.
		typePasswords(change, "wrong-one", "newpass1", "newpass1");
		click(change, R.id.save_password_button);
		waitFor("the server's answer", () -> "原密码错误".equals(lastToast()));
		assertFalse(change.isFinishing());
		assertEquals("secret1", server.user("hank").password);
	}

	@Test
	public void feedbackIsKeptByTheServerAndTheScreenCloses() {
		userWithDoors("jack", "secret1", "Front");
		login("jack", "secret1");
		OpinionActivity opinion = start(OpinionActivity.class);
		type(opinion, R.id.opinon_edit, "Please add a dark theme");
		click(opinion, R.id.save_button);
		waitFor("the sent feedback", opinion::isFinishing);
		assertEquals(Collections.singletonList("Please add a dark theme"), server.opinions());
	}

	@Test
	public void aboutClosesWithItsBackButton() {
		AboutActivity about = start(AboutActivity.class);
		click(about, R.id.title_left_btn);
		// The back button finishes the screen at once, with no server involved.
		assertTrue(about.isFinishing());
	}
}
