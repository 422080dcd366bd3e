/*
 * Robolectric tests of the access card screens, run against the test door server. They cover
 * listing a door's cards, switching doors, reporting a card lost and found, reading its status,
 * editing its note, reading a new card's number and saving it, refusing empty fields, and
 * returning to login once the server has lost the session. Each test seeds the server, logs in and
 * drives the screens by clicks and typing. It waits for server answers to reach the list or the
 * toasts before asserting.
 */
package com.dalleRo.maven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalleRo.maven.activities.AccessCardManagerActivity;
import com.dalleRo.maven.activities.ChangeNoteActivity;
import com.dalleRo.maven.activities.LoginActivity;
import com.dalleRo.maven.activities.NewAccessCardActivity;
import com.dalleRo.maven.adapter.AccessCardAdapter;
import com.dalleRo.maven.model.AccessCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import doorserver.DoorServer;

@RunWith(RobolectricTestRunner.class)
public class AccessCardTest extends ServerTestBase {
	/**
	 * Set by cardsOfFront so a test can check the server's copy of Front's cards after the app
	 * changes them.
	 */
	private DoorServer.Door front;

	/** Dan logs in with the doors Front and Back; Front has the cards named. */
	private ActivityController<AccessCardManagerActivity> cardsOfFront(String... cards) {
		DoorServer.User dan = server.addUser("dan", "secret1");
		front = server.addDoor(dan, "dan1", "Front");
		server.addDoor(dan, "dan2", "Back");
		for (String nick : cards) {
			DoorServer.Card card = new DoorServer.Card();
			// Ids count up from 900 by the number of cards already on Front: with Blue and Red,
			// Blue gets 900 and serial C900, and Red gets 901 and C901.
			card.id = 900 + front.cards.size();
			card.sn = "C" + card.id;
			card.nick = nick;
			front.cards.add(card);
		}
		login("dan", "secret1");
		// setup runs the activity through create, start and resume, so its first card list request
		// is already sent. The controller is returned so a test can pause and resume the screen to
		// reload it.
		return Robolectric.buildActivity(AccessCardManagerActivity.class).setup();
	}

	private static AccessCardAdapter adapter(AccessCardManagerActivity screen) {
		return (AccessCardAdapter) ((ListView) screen.findViewById(R.id.listView)).getAdapter();
	}

	/** The names that the list's rows show, once the list holds that many rows. */
	private static List<String> shown(AccessCardManagerActivity screen, int rows) {
		AccessCardAdapter adapter = adapter(screen);
		// Waits for the count first because the rows arrive from the server after the screen
		// starts, and reading too early would see an empty or stale list.
		waitFor(rows + " cards in the list", () -> adapter.getCount() == rows);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows; i++) {
			names.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.card_name)).getText() + "");
		}
		return names;
	}

	/** Opens the menu of the card in the given row and clicks the choice (its items are hidden). */
	private static void choose(AccessCardManagerActivity screen, int row, int choice) {
		adapter(screen).getView(row, null, null).findViewById(R.id.operation_button).performClick();
		// clickOnItem picks by position in the dialog's list: these tests use 0 for lost or found,
		// 1 for the note and 2 for the status.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
	}

	private static String state(AccessCardManagerActivity screen) {
		// Reads the first card's actived value as the adapter holds it, the string true or false.
		return ((AccessCard) adapter(screen).items.get(0)).getActived();
	}

	@Test
	public void listShowsTheCurrentDoorsCardsAndFollowsTheDoorPicker() {
		AccessCardManagerActivity cards = cardsOfFront("Blue", "Red").get();
		assertEquals(Arrays.asList("Blue", "Red"), shown(cards, 2));

		// The right arrow moves to Back, which has no cards, and the left arrow returns to Front.
		click(cards, R.id.top_right_buttom);
		assertEquals(Arrays.asList(), shown(cards, 0));
		click(cards, R.id.top_left_buttom);
		assertEquals(Arrays.asList("Blue", "Red"), shown(cards, 2));
	}

	@Test
	public void reportingLostThenFoundFlipsTheCardsStateInTheList() {
		AccessCardManagerActivity cards = cardsOfFront("Blue").get();
		shown(cards, 1);
		choose(cards, 0, 0);
		// Choice 0 toggles: the first pick turns the card off on the server, and the second pick
		// turns it back on.
		waitFor("the card lost", () -> "false".equals(state(cards)));
		assertEquals("挂失成功", lastToast());
		assertFalse(front.cards.get(0).actived);

		choose(cards, 0, 0);
		waitFor("the card found", () -> "true".equals(state(cards)));
		assertEquals("找回成功", lastToast());
	}

	@Test
	public void statusShowsTheServersMessage() {
		AccessCardManagerActivity cards = cardsOfFront("Blue").get();
		shown(cards, 1);
		choose(cards, 0, 2);
		waitFor("the card's status", () -> "Blue：正常使用".equals(lastToast()));
	}

	@Test
	public void aNewNoteShowsInTheList() {
		ActivityController<AccessCardManagerActivity> controller = cardsOfFront("Blue", "Red");
		AccessCardManagerActivity cards = controller.get();
		shown(cards, 2);
		choose(cards, 1, 1);
		ChangeNoteActivity note = follow(cards, ChangeNoteActivity.class);
		assertEquals("Red", ((TextView) note.findViewById(R.id.access_control_note_edittext)).getText() + "");
		type(note, R.id.access_control_note_edittext, "Green");
		click(note, R.id.save_btn);
		waitFor("the note screen closed", note::isFinishing);

		// The list is reloaded by pausing and resuming the screen, as happens when the note screen
		// closes over it.
		controller.pause().resume();
		waitFor("the new note", () -> shown(cards, 2).equals(Arrays.asList("Blue", "Green")));
	}

	@Test
	public void aNewCardIsReadFromTheDoorSavedWithItsNoteAndListed() {
		ActivityController<AccessCardManagerActivity> controller = cardsOfFront("Blue");
		AccessCardManagerActivity cards = controller.get();
		click(cards, R.id.title_right_btn);
		NewAccessCardActivity add = follow(cards, NewAccessCardActivity.class);
		Button button = (Button) add.findViewById(R.id.activation_button);
		TextView sn = (TextView) add.findViewById(R.id.activation_card_edittext);
		button.performClick();
		// The number is filled in once the door answers with a new serial, ten characters long
		// here, and the button then becomes the save button.
		waitFor("the card's number", () -> sn.getText().length() == 10);
		assertEquals("保存", button.getText() + "");

		type(add, R.id.note_edittext, "Yellow");
		button.performClick();
		waitFor("the new card saved", add::isFinishing);
		assertEquals(sn.getText() + "", front.cards.get(1).sn);

		controller.pause().resume();
		assertEquals(Arrays.asList("Blue", "Yellow"), shown(cards, 2));
	}

	@Test
	public void anEmptyNoteOrCardFieldIsRefusedBeforeAnyRequest() {
		AccessCardManagerActivity cards = cardsOfFront("Blue").get();
		shown(cards, 1);
		choose(cards, 0, 1);
		ChangeNoteActivity note = follow(cards, ChangeNoteActivity.class);
		// Clears the note with its delete button, so the save meets an empty note.
		click(note, R.id.edit_delete_button1);
		click(note, R.id.save_btn);
		assertEquals("修改备注信息不能为空！", lastToast());

		click(cards, R.id.title_right_btn);
		NewAccessCardActivity add = follow(cards, NewAccessCardActivity.class);
		click(add, R.id.activation_button);
		waitFor("the card's number", () -> "保存".equals(((Button) add.findViewById(R.id.activation_button)).getText() + ""));
		click(add, R.id.activation_button);
		assertEquals("备注不能为空！", lastToast());
		type(add, R.id.note_edittext, "Yellow");
		click(add, R.id.activation_card_delete_button);
		click(add, R.id.activation_button);
		assertEquals("卡号不能为空！", lastToast());

		// Lets any request that the clicks might have sent reach the server before checking that
		// none did.
		settle(300);
		assertFalse(server.requests().contains("card/update"));
		assertFalse(server.requests().contains("card/add"));
	}

	@Test
	public void aServerErrorOnANewCardIsShownAndTheScreenStaysOpen() {
		AccessCardManagerActivity cards = cardsOfFront("Blue").get();
		click(cards, R.id.title_right_btn);
		NewAccessCardActivity add = follow(cards, NewAccessCardActivity.class);
		Button button = (Button) add.findViewById(R.id.activation_button);
		// Only the next newSn request fails, so the second press gets a number, which shows the
		// screen recovers from the error.
		server.failNext("card/newSn");
		button.performClick();
		waitFor("the server's error", () -> "服务器内部错误".equals(lastToast()));
		button.performClick();
		waitFor("the card's number", () -> "保存".equals(button.getText() + ""));

		type(add, R.id.note_edittext, "Yellow");
		server.failNext("card/add");
		button.performClick();
		waitFor("the failed save", () -> server.requests().contains("card/add"));
		settle(300);
		assertFalse(add.isFinishing());
		assertEquals(1, front.cards.size());
	}

	@Test
	public void theCardScreensOfAUserWithoutDoorsSaySo() {
		server.addUser("fin", "pw1");
		login("fin", "pw1");
		AccessCardManagerActivity cards = start(AccessCardManagerActivity.class);
		// With no doors, paging the door list and asking for a new card number each stop at a
		// toast, and no list or serial request reaches the server.
		click(cards, R.id.top_right_buttom);
		assertEquals("您还没有设备！", lastToast());
		click(cards, R.id.title_right_btn);
		NewAccessCardActivity add = follow(cards, NewAccessCardActivity.class);
		click(add, R.id.activation_button);
		assertEquals("未找到设备！", lastToast());
		settle(300);
		assertFalse(server.requests().contains("card/list"));
		assertFalse(server.requests().contains("card/newSn"));
	}

	@Test
	public void anAnswerWithoutSessionOnTheCardsScreenOpensTheLoginScreen() throws Exception {
		userWithDoors("erin", "secret1", "Front");
		login("erin", "secret1");
		server.stop();
		// The app still holds its old session, which the new server does not know, so its answer
		// to the card list sends the app to the login screen.
		startServer(); // a new server: the app's session is gone

		follow(start(AccessCardManagerActivity.class), LoginActivity.class);
	}
}
