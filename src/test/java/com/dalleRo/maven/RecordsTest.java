/*
 * Robolectric tests of the record browser. It has two tabbed lists, one of door opens and one of
 * doorbell presses, each paged from the server and refreshed by pulling the list down. The top
 * arrows switch between doors, and a tapped row opens a detail screen. Records are created on the
 * server before browsing, and rows are read back through the list adapter. Scrolls and pulls are
 * driven by direct calls and touch events that the list's own listeners react to. Paging is kept
 * per tab, which one test checks by refreshing one tab between pages of the other.
 */
package com.dalleRo.maven;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalleRo.maven.activities.LoginActivity;
import com.dalleRo.maven.activities.RecordBrowserActivity;
import com.dalleRo.maven.activities.RecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import doorserver.DoorServer;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends ServerTestBase {
	private static final String BELL = "有人按过门铃";

	private DoorServer.Door door(String user, String name) {
		// Reuses the user when it already exists, so one user can own several doors. Every user
		// here gets password pw1, which browse logs in with.
		DoorServer.User owner = server.user(user) != null ? server.user(user) : server.addUser(user, "pw1");
		return server.addDoor(owner, user + name, name);
	}

	/** Opens the door count times, as p0, p1, ...; returns the names newest first, as listed. */
	private List<String> opens(DoorServer.Door door, int count) {
		// Each new name goes to the front, so for count 3 the list is p2, p1, p0. That is the
		// newest-first order the open list shows.
		List<String> all = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			server.openDoor(door, "p" + i);
			all.add(0, "p" + i);
		}
		return all;
	}

	private RecordBrowserActivity browse(String user) {
		login(user, "pw1");
		return start(RecordBrowserActivity.class);
	}

	/** What the rows of the list show in the given text view, top to bottom. */
	private static List<String> rows(ListView list, int id) {
		List<String> rows = new ArrayList<String>();
		// Header and footer views are skipped so that only record rows are read. Each row is built
		// through the adapter with no recycled view, so rows off screen are read as well.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			TextView text = list.getAdapter().getView(i, null, list).findViewById(id);
			rows.add(text.getText().toString());
		}
		return rows;
	}

	private static void waitForRows(ListView list, int id, List<String> expected) {
		// The whole list is compared, so a partly loaded page does not pass.
		waitFor("rows " + expected, () -> rows(list, id).equals(expected));
	}

	/** Scrolls to the last row (laid out, the list reports where it is), then the scroll stops. */
	private static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		// Idling the main looper lets the list lay out at the last row first. The idle scroll
		// state is then delivered straight to the listener kept in the list's private field, as
		// when a scroll ends.
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A finger pulls the list down from its top far enough to release a refresh. */
	private static void pull(ListView list) {
		// Events are 50 ms apart at x 20: down at y 5, moves to 400 and 900, then up where the
		// last move ended, so the release comes with no further motion.
		int[] ys = { 5, 400, 900, 900 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 20, ys[i], 0));
		}
	}

	@Test
	public void eachTabShowsItsRecordsAndThePickerReloadsForAnotherDoor() {
		// Front has two opens and one bell press, and Back has one open, so each tab and each door
		// shows different rows.
		DoorServer.Door front = door("dana", "Front"), back = door("dana", "Back");
		server.openDoor(front, "ann");
		server.openDoor(front, "ben");
		server.pressDoorbell(front);
		server.openDoor(back, "cy");
		RecordBrowserActivity records = browse("dana");
		ListView open = records.findViewById(R.id.opendoor_listview);
		ListView bell = records.findViewById(R.id.dooring_listview);
		ViewFlipper tabs = records.findViewById(R.id.viewflipper);
		waitForRows(open, R.id.item_name_tv, List.of("ben", "ann"));

		// The second radio button shows the bell tab: flipper child 1 with one bell row.
		click(records, R.id.radio_02);
		waitForRows(bell, R.id.item_type_tv, List.of(BELL));
		assertEquals(1, tabs.getDisplayedChild());

		// Back on the open tab, the top-left arrow moves to the next door. The open list then
		// holds only that door's record, and the flipper stays on child 0.
		click(records, R.id.radio_01);
		click(records, R.id.top_left_buttom); // ">", the next door
		waitForRows(open, R.id.item_name_tv, List.of("cy"));
		assertEquals(0, tabs.getDisplayedChild());
	}

	@Test
	public void scrollingToTheEndLoadsEachFurtherPageOnceThenReportsTheEnd() {
		DoorServer.Door door = door("erin", "Front");
		// 120 records in pages of 50 make the rows grow to 50, then 100, then 120. The footer
		// stays while more may come. It is removed, and the end toast shows, once the short last
		// page of 20 arrives.
		List<String> all = opens(door, 120);
		ListView list = browse("erin").findViewById(R.id.opendoor_listview);
		waitForRows(list, R.id.item_name_tv, all.subList(0, 50));

		scrollToEnd(list);
		waitForRows(list, R.id.item_name_tv, all.subList(0, 100));
		assertEquals(1, list.getFooterViewsCount());

		scrollToEnd(list);
		// The wait is for at least 120 rows, then the rows are compared exactly. A page loaded
		// twice would give extra or repeated rows and fail here.
		waitFor("the last page", () -> rows(list, R.id.item_name_tv).size() >= 120);
		assertEquals(all, rows(list, R.id.item_name_tv));
		assertEquals("数据加载完毕", lastToast());
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void refreshingTheOtherTabLeavesThisTabsPagingAsItWas() {
		DoorServer.Door door = door("eve", "Front");
		// 113 opens give pages of 50, 50 and 13, and one bell press fills the other tab.
		List<String> all = opens(door, 113);
		server.pressDoorbell(door);
		RecordBrowserActivity records = browse("eve");
		ListView open = records.findViewById(R.id.opendoor_listview);
		ListView bell = records.findViewById(R.id.dooring_listview);
		waitForRows(open, R.id.item_name_tv, all.subList(0, 50));
		scrollToEnd(open);
		waitForRows(open, R.id.item_name_tv, all.subList(0, 100));

		click(records, R.id.radio_02);
		waitForRows(bell, R.id.item_type_tv, List.of(BELL));
		// The bell tab's refresh ends when its header shows the idle pull text again. It must
		// leave the open tab's paging alone, so the next scroll there still adds rows 101 to 113.
		pull(bell);
		TextView tips = bell.findViewById(R.id.head_tipsTextView);
		waitFor("the refresh to end", () -> "下拉刷新".contentEquals(tips.getText()));

		click(records, R.id.radio_01);
		scrollToEnd(open);
		waitFor("the last page", () -> rows(open, R.id.item_name_tv).size() >= 113);
		assertEquals(all, rows(open, R.id.item_name_tv));
	}

	@Test
	public void anArrowThatKeepsTheDoorKeepsItsRowsAndAPullOnAnEmptyListEnds() {
		DoorServer.Door front = door("ned", "Front");
		door("ned", "Back");
		server.openDoor(front, "ann");
		RecordBrowserActivity records = browse("ned");
		ListView open = records.findViewById(R.id.opendoor_listview);
		waitForRows(open, R.id.item_name_tv, List.of("ann"));
		// The top-right arrow on the first door only shows the toast. settle then gives time for
		// any reload, and the row must still be there.
		click(records, R.id.top_right_buttom); // "<" on the first door
		assertEquals("没有更多信息!", lastToast());
		settle(300);
		assertEquals(List.of("ann"), rows(open, R.id.item_name_tv));

		// The second door has no records, so the list empties. A pull there must still show the
		// refreshing header and then return to idle, even with no rows coming back.
		click(records, R.id.top_left_buttom); // ">", the door without records
		waitForRows(open, R.id.item_name_tv, List.of());
		pull(open);
		TextView tips = open.findViewById(R.id.head_tipsTextView);
		assertEquals("正在刷新...", tips.getText().toString());
		waitFor("the refresh to end", () -> "下拉刷新".contentEquals(tips.getText()));
	}

	@Test
	public void pullingAListDownReloadsTheFirstPageOfTheTabInView() {
		DoorServer.Door door = door("fay", "Front");
		server.openDoor(door, "ann");
		server.pressDoorbell(door);
		RecordBrowserActivity records = browse("fay");
		ListView open = records.findViewById(R.id.opendoor_listview);
		ListView bell = records.findViewById(R.id.dooring_listview);
		waitForRows(open, R.id.item_name_tv, List.of("ann"));
		// With the pull header at position 0, the single row sits at 1. So positions 0 and 2 hit
		// the header and the footer, which the final assertion checks.
		open.performItemClick(null, 0, 0);
		open.performItemClick(null, 2, 2);

		// A new open made before the pull must appear first. That shows the pull reloads page one
		// rather than appending.
		server.openDoor(door, "ben");
		pull(open);
		waitForRows(open, R.id.item_name_tv, List.of("ben", "ann"));
		// the refresh ended: the header no longer says it is refreshing
		assertEquals("下拉刷新", ((TextView) open.findViewById(R.id.head_tipsTextView)).getText());

		click(records, R.id.radio_02);
		waitForRows(bell, R.id.item_type_tv, List.of(BELL));
		bell.performItemClick(null, 0, 0);
		bell.performItemClick(null, 2, 2);
		server.pressDoorbell(door);
		pull(bell);
		waitForRows(bell, R.id.item_type_tv, List.of(BELL, BELL));
		assertEquals("下拉刷新", ((TextView) bell.findViewById(R.id.head_tipsTextView)).getText());
		// a tap on the pull header or on the footer below the row opened no record
		assertEquals(null, shadowOf(records).getNextStartedActivity());
	}

	@Test
	public void aTappedRecordShowsItsDateAndItsPhoto() {
		DoorServer.Door door = door("gil", "Front");
		// The first, older record is kept so that its date and photo can be compared after the
		// tap; the list shows it second.
		DoorServer.Record record = server.openDoor(door, "ann");
		record.date = "2020-01-02 03:04:05";
		server.openDoor(door, "ben");
		RecordBrowserActivity records = browse("gil");
		ListView list = records.findViewById(R.id.opendoor_listview);
		waitForRows(list, R.id.item_name_tv, List.of("ben", "ann"));

		list.performItemClick(list.getChildAt(2), 2, 2); // row 0 is the pull header
		RecordDetailActivity detail = follow(records, RecordDetailActivity.class);
		ImageView photo = detail.findViewById(R.id.detail_iv);
		waitFor("the photo", () -> photo.getDrawable() instanceof BitmapDrawable);
		assertEquals(record.date, ((TextView) detail.findViewById(R.id.detail_tv)).getText().toString());
		Bitmap bitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		assertEquals(80, bitmap.getWidth());
		assertEquals(60, bitmap.getHeight());
		// the stand-in paints each record's photo in a colour of its own
		assertEquals(0xff000000 | (record.id * 2654435 & 0xffffff), bitmap.getPixel(5, 5));

		// the photo follows the finger, and again after one move too far at once
		int left = photo.getLeft();
		// Finger x is given from the photo's starting left. Down at 50, a move to 60 shifts the
		// photo 10. The jump to 300 leaves it in place, and 70 shifts it 10 more from the last
		// move that counted, as the lefts array lists.
		int[] xs = { 50, 60, 300, 70 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE };
		int[] lefts = { left, left + 10, left + 10, left + 20 };
		for (int i = 0; i < xs.length; i++) {
			MotionEvent event = MotionEvent.obtain(0, i * 50, actions[i], left + xs[i], 50, 0);
			event.offsetLocation(-left, 0); // x in the view, raw x on the screen
			photo.dispatchTouchEvent(event);
			assertEquals(lefts[i], photo.getLeft());
		}
	}

	@Test
	public void aDoorWithoutRecordsLeavesTheListEmptyAndALostSessionOpensLogin() throws Exception {
		door("hal", "Front");
		RecordBrowserActivity records = browse("hal");
		ListView list = records.findViewById(R.id.opendoor_listview);
		// The wait watches the request log rather than the rows, because an empty answer changes
		// nothing visible. settle then lets the answer be applied.
		waitFor("the record list's answer", () -> server.requests().contains("log/list"));
		settle(300);
		assertEquals(List.of(), rows(list, R.id.item_name_tv));

		server.stop();
		startServer(); // a new server: the app's session is gone
		// The pull is the request that meets the lost session, and it must lead to login.
		pull(list);
		follow(records, LoginActivity.class);
	}
}
