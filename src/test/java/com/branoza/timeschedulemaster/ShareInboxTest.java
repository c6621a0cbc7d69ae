/*
 * Covers the inbox and outbox screens and saving a received event. Events are created and shared
 * by calling the web service directly, then the main screen is built and clicked until
 * InboxActivity and DetailsActivity open. openBox clicks a drawer button, takes the started
 * InboxActivity and waits for its list. openItem clicks a row, waits for the box to finish and
 * takes the started DetailsActivity. row and screen look for text in views, while box reads a box
 * back from the service to check server state.
 */
package com.branoza.timeschedulemaster;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branoza.timeschedulemaster.Adatpter.SendBoxAdatpter;
import com.branoza.timeschedulemaster.activity.DetailsActivity;
import com.branoza.timeschedulemaster.activity.InboxActivity;
import com.branoza.timeschedulemaster.activity.LoginAcitvity;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.activity.TimeMainActivity;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;
import com.branoza.timeschedulemaster.utils.Utils;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import webservice.WebService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 13 and 14: inbox and outbox, and saving a received event. */
public class ShareInboxTest extends AppTestBase {
	/**
	 * SENDER shares and ME receives; ShareSendTest reuses both through a static import.
	 */
	static final String SENDER = "13800000001", ME = "13800000002";

	/**
	 * to_users is a URL-encoded JSON array holding one number, so each call shares one event with
	 * one receiver.
	 */
	static void send(String token, String event, String to) throws Exception {
		call("http://api.timeplanner.example/eventshare/send?token=" + token + "&eventid=" + event + "&to_users=%5B%22" + to + "%22%5D", null);
	}

	/**
	 * which is appended to the path, as with inbox; the rows are the reply's data array.
	 */
	static JSONArray box(String token, String which) throws Exception {
		return call("https://schedule-host.example/eventshare/" + which + "?token=" + token, null).getJSONArray("data");
	}

	/**
	 * Searches only the children the list has laid out, not the whole adapter, so a row scrolled
	 * out of view is not found and the lookup throws.
	 */
	static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) if (shown(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
		throw new AssertionError("no row " + text);
	}

	static List<String> screen(Activity a) {
		return shown(a.getWindow().getDecorView());
	}

	/** Waits until the main screen's day list shows the rows. */
	static ListView day(TimeMainActivity main, final int rows) {
		final ListView day = (ListView) main.findViewById(R.id.addcalendarlist);
		// Compares the laid-out child count, so every expected row must fit on screen; the wait
		// covers a day list that fills after the screen is built.
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return day.getChildCount() == rows; }
		});
		return day;
	}

	/** Clicks a drawer button of the main screen and waits until the box lists rows (2 more: header and footer). */
	static ListView openBox(TimeMainActivity main, int button, final int rows) {
		main.findViewById(button).performClick();
		final ListView list = (ListView) startNext(InboxActivity.class).findViewById(R.id.sendlistbox);
		waitFor(new Callable<Boolean>() {
			// getCount includes the header and footer the box adds, so a full first page of 20
			// shows as 22.
			public Boolean call() { return list.getCount() == rows + 2; }
		});
		return list;
	}

	static DetailsActivity openItem(ListView list, String title) {
		// The list's context is the box activity; its finishing shows that the click has handed
		// over to the details screen.
		final InboxActivity box = (InboxActivity) list.getContext();
		View r = row(list, title);
		list.performItemClick(r, list.getPositionForView(r), 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return box.isFinishing(); }
		});
		return startNext(DetailsActivity.class);
	}

	@Test
	public void inboxMarksListsOpensAndDeletes() throws Exception {
		String sender = register(SENDER, "123456");
		final String me = loginAs(ME);
		send(sender, addEvent(sender, "开会", "d", "-1", LocalDate.now().atTime(12, 0)), ME);
		send(sender, addEvent(sender, "吃饭", "d", "-1", LocalDate.now().atTime(12, 0)), ME);
		final TimeMainActivity main = Robolectric.buildActivity(TimeMainActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return main.findViewById(R.id.imageviewinbox).getVisibility() == View.VISIBLE; }
		});
		// The red dot shows alongside the inbox icon while the two shares are still unread.
		assertEquals(View.VISIBLE, main.findViewById(R.id.imageviewhongdian).getVisibility());

		ListView list = openBox(main, R.id.inboxbutton, 2);
		assertTrue(screen((InboxActivity) list.getContext()).containsAll(Arrays.asList("收件箱", "开会", "吃饭", SENDER)));
		View r = row(list, "吃饭");
		// Calls the long-click listener directly instead of sending a touch; the dialog it opens
		// carries the delete confirm button.
		list.getOnItemLongClickListener().onItemLongClick(list, r, list.getPositionForView(r), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.deletesure).performClick();
		// The row leaves the list at once: two shares plus header and footer made four items, now
		// three, before the success alert appears.
		assertEquals(3, list.getCount());
		waitAlert("删除成功");
		assertEquals(1, box(me, "inbox").length());

		DetailsActivity details = openItem(list, "开会");
		assertTrue(screen(details).containsAll(Arrays.asList("开会", "保存到本地")));
		// Opening the share marks it read on the service. receiver_status turns 0 some time after
		// the details screen shows, so it is polled.
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception { return box(me, "inbox").getJSONObject(0).getString("receiver_status").equals("0"); }
		});
	}

	@Test
	public void inboxLoadsMoreAndRefreshes() throws Exception {
		String sender = register(SENDER, "123456");
		loginAs(ME);
		// Twenty-one shares are one more than the first page of 20 that openBox waits for.
		for (int i = 1; i <= 21; i++) send(sender, addEvent(sender, "事" + i, "d", "-1", LocalDate.now().atTime(12, 0)), ME);
		final ListView list = openBox(Robolectric.buildActivity(TimeMainActivity.class).setup().get(), R.id.inboxbutton, 20);
		// Position 0 is the header, so position 1 holds the newest share, the last one sent.
		assertEquals("事21", ((CalendarInfo) list.getItemAtPosition(1)).getTitle());

		// Asks the adapter for the footer view directly, and clicking its first child requests the
		// next page.
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list);
		footer.getChildAt(0).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		waitFor(new Callable<Boolean>() {
			// Twenty-one rows plus header and footer make 23, with the oldest share at position
			// 21.
			public Boolean call() { return list.getCount() == 23; }
		});
		assertEquals("事1", ((CalendarInfo) list.getItemAtPosition(21)).getTitle());

		send(sender, addEvent(sender, "新的", "d", "-1", LocalDate.now().atTime(12, 0)), ME);
		// A drag down from y 50 to 400 pulls to refresh. This reloads only the first page: 20 rows
		// plus header and footer give 22, with the newly sent share on top.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 400, 0));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return list.getCount() == 22; }
		});
		assertEquals("新的", ((CalendarInfo) list.getItemAtPosition(1)).getTitle());
	}

	@Test
	public void outboxListsAndOpensAndAStaleLoginAsksToLogIn() throws Exception {
		String me = loginAs(SENDER);
		register(ME, "123456");
		send(me, addEvent(me, "开会", "d", "-1", LocalDate.now().atTime(12, 0)), ME);
		TimeMainActivity main = Robolectric.buildActivity(TimeMainActivity.class).setup().get();
		ListView list = openBox(main, R.id.sendbutton, 1);
		assertTrue(screen((InboxActivity) list.getContext()).containsAll(Arrays.asList("发件箱", "开会", ME)));
		assertTrue(screen(openItem(list, "开会")).contains("开会"));

		// logging in elsewhere replaces the token the app holds
		call("http://calendar.example/user/login", "username=" + SENDER + "&password=" + Utils.Md5(SENDER + "123456"));
		main.findViewById(R.id.sendbutton).performClick();
		startNext(InboxActivity.class);
		// The next outbox load meets the stale token and shows this alert. Confirming it clears
		// the stored token and opens the login screen.
		waitAlert("您的账号已在其他地方登陆请注意账号安全,如果这不是您的操作您的密码很可能已泄露,建议修改密码.");
		ok();
		startNext(LoginAcitvity.class);
		assertEquals(null, new BizTimeSchedule(main).gettoken().getToken());
	}

	@Test
	public void savingAReceivedEventPutsTheCopyInMyMonth() throws Exception {
		String sender = register(SENDER, "123456");
		loginAs(ME);
		send(sender, addEvent(sender, "开会", "d", "-1", LocalDate.now().atTime(12, 0)), ME);
		ActivityController<TimeMainActivity> main = Robolectric.buildActivity(TimeMainActivity.class).setup();
		DetailsActivity details = openItem(openBox(main.get(), R.id.inboxbutton, 1), "开会");

		details.findViewById(R.id.baocunbendi).performClick();
		waitAlert("保存成功");
		ok();
		assertTrue(details.isFinishing());
		// Pausing and resuming makes the main screen read its day again, and the saved copy is
		// then its one row.
		main.pause().resume();
		row(day(main.get(), 1), "开会");
	}

	/** Job 14: rows asked for after a failed first load do not stop the outbox. */
	@Test
	public void outboxLoadsMoreAfterAFailedFirstLoad() throws Exception {
		loginAs(SENDER);
		InboxActivity box;
		WebService.stop();
		try {
			// Opens the box directly with the sendbox extra of 2. With the service down, the first
			// load ends in the network alert.
			box = Robolectric.buildActivity(InboxActivity.class, new Intent().putExtra("sendbox", 2)).setup().get();
			waitAlert("网络异常！请连接网络");
		} finally {
			WebService.start();
		}
		ok();
		loginAs(SENDER);
		// Calls onLoadMore directly on the box whose first load failed. The test passes once the
		// latest dialog closes and the box has not finished.
		box.onLoadMore();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return !ShadowDialog.getLatestDialog().isShowing(); }
		});
		assertFalse(box.isFinishing());
	}

	/** Job 13: a row reused for a read share drops the unread mark. */
	@Test
	public void reusedRowDropsTheUnreadMark() {
		ArrayList<CalendarInfo> rows = new ArrayList<CalendarInfo>();
		// The first share is unread (-1) and the second is read (0).
		for (String status : new String[] { "-1", "0" }) {
			CalendarInfo info = new CalendarInfo();
			info.setReceiver_status(status);
			info.setSendtime("1700000000");
			rows.add(info);
		}
		SendBoxAdatpter adapter = new SendBoxAdatpter(RuntimeEnvironment.getApplication(), rows, 1);
		View row = adapter.getView(0, null, null);
		assertNotNull(row.findViewById(R.id.imageviewis).getBackground());
		// Passing the unread row back as convertView for the read share checks that the adapter
		// clears the mark, not only that it sets it.
		assertNull(adapter.getView(1, row, null).findViewById(R.id.imageviewis).getBackground());
	}
}
