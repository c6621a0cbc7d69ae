/*
 * Simulates the push service by broadcasting intents that carry the push SDK's action and extra
 * names to the app, then follows the screens the app starts from them. Type 1 notices carry a
 * share id and an event id and must open that event's details. Type 3 notices open Dianji with the
 * alert text, and type 2 notices open Xitongtongzhi. Custom messages are observed only through the
 * log lines the app writes under the tag 极光广播.
 */
package com.branoza.timeschedulemaster.jpush;

import android.content.Intent;

import com.branoza.timeschedulemaster.AppTestBase;
import com.branoza.timeschedulemaster.activity.DetailsActivity;
import com.branoza.timeschedulemaster.activity.Dianji;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.activity.TimeMainActivity;
import com.branoza.timeschedulemaster.activity.Xitongtongzhi;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainPushTest extends AppTestBase {

	static final String API = "http://api.timeplanner.example/";

	/** Delivers a push broadcast to the app as the push service does. */
	static void push(String action, String text, String extra) {
		// Category and package limit delivery to this app's receivers.
		Intent i = new Intent(action).addCategory("com.branoza.timeschedulemaster").setPackage("com.branoza.timeschedulemaster");
		// A custom message carries its text as EXTRA_MESSAGE. A notification carries it as
		// EXTRA_ALERT, with notification id 1.
		if (action.equals(JPushInterface.ACTION_MESSAGE_RECEIVED)) {
			i.putExtra(JPushInterface.EXTRA_MESSAGE, text);
		} else {
			i.putExtra(JPushInterface.EXTRA_ALERT, text);
			i.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
		}
		i.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		RuntimeEnvironment.getApplication().sendBroadcast(i);
		// Idling the main looper runs the receiver before push returns.
		ShadowLooper.idleMainLooper();
	}

	static int messages() {
		// Counts log lines under the receiver's tag. pushNotices uses the count to tell whether a
		// custom message was handled.
		return ShadowLog.getLogsForTag("极光广播").size();
	}

	/** Waits until the app starts the details of an opened notice, and starts them. */
	static DetailsActivity opened() {
		waitFor(new Callable<Boolean>() {
			// peekNextStartedActivity leaves the intent queued, so startNext can still take it.
			public Boolean call() { return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null; }
		});
		return startNext(DetailsActivity.class);
	}

	/** Job 18: each opened notice shows its own event, also when opened before its details arrived. */
	@Test
	public void openedNoticeShowsItsOwnEvent() throws Exception {
		String me = loginAs("13800000001");
		for (String title : new String[] { "周末爬山", "周一开会" }) {
			String event = addEvent(me, title, "-1", "-1", LocalDate.now().atTime(10, 0));
			// The notice id is 0 in both rounds, so only eventid tells the notices apart. No
			// received broadcast comes first, so the event's details are not fetched in advance.
			push(JPushInterface.ACTION_NOTIFICATION_OPENED, "您有一条新分享", "{\"type\":1,\"id\":0,\"eventid\":" + event + "}");
			assertEquals(title, text(opened(), R.id.titiledetas));
		}
	}

	/** Job 18. Push notices open their screens, a shared event opened from one can be saved; a custom message reaches the main screen while it is in front. */
	@Test
	public void pushNotices() throws Exception {
		String from = register("13800000001", "123456");
		String event = addEvent(from, "周末爬山", "-1", "-1", LocalDate.now().atTime(10, 0));
		final String me = loginAs("13800000002");
		// The first user sends the share to the second through the service, and the share id is
		// then read from the second user's inbox.
		call(API + "eventshare/send?token=" + from + "&eventid=" + event + "&to_users=" + URLEncoder.encode("[\"13800000002\"]", "UTF-8"), null);
		String share = call(API + "eventshare/inbox?token=" + me, null).getJSONArray("data").getJSONObject(0).getString("id");
		String extra = "{\"type\":1,\"id\":" + share + ",\"eventid\":" + event + "}";

		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "您有一条新分享", extra);
		// Receiving the notification must fetch the shared event into MyReceiver.info and leave
		// the share's receiver_status at 0 on the service.
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				JSONObject row = AppTestBase.call(API + "eventshare/inbox?token=" + me, null).getJSONArray("data").getJSONObject(0);
				return "0".equals(row.getString("receiver_status")) && MyReceiver.info != null && "周末爬山".equals(MyReceiver.info.getTitle());
			}
		});
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "您有一条新分享", extra);
		DetailsActivity details = opened();
		assertEquals("周末爬山", text(details, R.id.titiledetas));
		details.findViewById(R.id.baocunbendi).performClick();
		waitAlert("保存成功");
		ok();

		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "今晚八点停机维护", "{\"type\":3,\"id\":0,\"eventid\":0}");
		Dianji notice = startNext(Dianji.class);
		assertEquals("今晚八点停机维护", text(notice, R.id.tingshiziduan));
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "系统通知", "{\"type\":2,\"id\":0,\"eventid\":0}");
		startNext(Xitongtongzhi.class);

		ActivityController<TimeMainActivity> main = Robolectric.buildActivity(TimeMainActivity.class).setup();
		int before = messages();
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "同步完成", "{\"kind\":\"sync\"}");
		// With the main screen resumed, exactly one log line must be added, and it begins with the
		// message and its extras.
		assertEquals(before + 1, messages());
		String got = ShadowLog.getLogsForTag("极光广播").get(before).msg;
		assertTrue(got, got.startsWith("message : 同步完成\nextras : {\"kind\":\"sync\"}"));
		// After pause the same message must log nothing, so delivery depends on the main screen
		// being in front.
		main.pause();
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, "同步完成", "{\"kind\":\"sync\"}");
		assertEquals(before + 1, messages());
	}
}
