/*
 * Robolectric tests of the login screen against the base class's door server. They cover a
 * successful login, a refused password with a double press, the link to registration, and the
 * return to login once the server no longer knows the session. Each test types into fields by id,
 * presses buttons and follows the started activity, then reads the application object and the
 * server's request log.
 */
package com.dalleRo.maven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalleRo.maven.activities.ChangeNoteActivity;
import com.dalleRo.maven.activities.HomeActivity;
import com.dalleRo.maven.activities.LoginActivity;
import com.dalleRo.maven.activities.Register0Activity;
import com.dalleRo.maven.activities.RoomsManagerActivity;
import com.dalleRo.maven.gerenal.SZQApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestBase {

	@Test
	public void loginKeepsTheUserAndOpensHomeWithTheUsersDoors() {
		// The two doors are created in this order, and the app's device list must keep it with
		// Front first. Login also finishes itself once home opens.
		userWithDoors("alice", "secret1", "Front", "Garage");
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.username_edit, "alice");
		type(login, R.id.password_edit, "secret1");
		click(login, R.id.login_button);

		HomeActivity home = follow(login, HomeActivity.class);
		SZQApplication app = (SZQApplication) RuntimeEnvironment.getApplication();
		assertEquals("alice", app.userInfo.name);
		assertEquals(2, app.devices.size());
		assertEquals("Front", app.devices.get(0).getName());
		assertTrue(login.isFinishing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void wrongPasswordStaysOnLoginAndASecondPressWhilePendingSendsNothing() {
		userWithDoors("bob", "secret1", "Front");
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.username_edit, "bob");
		type(login, R.id.password_edit, "wrong-one");
		// The button is pressed twice before the answer arrives. The request log must hold exactly
		// one login call, so the press made while the first is pending sends nothing.
		click(login, R.id.login_button);
		click(login, R.id.login_button);
		waitFor("the server's answer", () -> "用户名或密码错误".equals(lastToast()));
		// settle(300) gives any late second request or screen change time to show up before the
		// negative checks.
		settle(300);

		assertEquals(1, Collections.frequency(server.requests(), "user/login"));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void loginScreenLeadsToRegistration() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.register_button);
		assertEquals(Register0Activity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAnswerWithoutSessionOpensTheLoginScreen() throws Exception {
		userWithDoors("carol", "secret1", "Front");
		login("carol", "secret1");
		server.stop();
		startServer(); // a new server: the app's session is gone

		// Saving a door note from the rooms screen is the request that meets the lost session. The
		// app must answer it by opening login.
		RoomsManagerActivity rooms = start(RoomsManagerActivity.class);
		click(rooms, R.id.notes_layout);
		Intent note = shadowOf(rooms).getNextStartedActivity();
		ChangeNoteActivity change = start(ChangeNoteActivity.class, note);
		type(change, R.id.access_control_note_edittext, "Back door");
		click(change, R.id.save_btn);
		follow(change, LoginActivity.class);
	}
}
