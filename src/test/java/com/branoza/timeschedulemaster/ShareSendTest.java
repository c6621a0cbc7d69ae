/*
 * Tests sharing an event from the main screen's day list through SContactAcitivity. share() clicks
 * a row's share button and, when given one, enters the event password; sendTo() types a number and
 * sends. Each result is read either from the friend's inbox on the service or from the last
 * multipart SMS that Robolectric recorded. In these tests a registered number receives the share
 * in its inbox, and an unregistered one gets an SMS whose text ends with the event id.
 */
package com.branoza.timeschedulemaster;

import android.app.Dialog;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.android.internal.telephony.ISms;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.Services.UploadService;
import com.branoza.timeschedulemaster.activity.AddCalendarAcitivity;
import com.branoza.timeschedulemaster.activity.AddressBookGroup;
import com.branoza.timeschedulemaster.activity.AllContactsActivity;
import com.branoza.timeschedulemaster.activity.ContactPeopleActivity;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.activity.SContactAcitivity;
import com.branoza.timeschedulemaster.activity.TimeMainActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import static com.branoza.timeschedulemaster.ShareInboxTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: sharing an event from the day list. */
public class ShareSendTest extends AppTestBase {
	/**
	 * FRIEND is the registered receiver from ShareInboxTest, while STRANGER is never registered,
	 * so shares to it go out by SMS.
	 */
	static final String FRIEND = ME, STRANGER = "13900000009";

	@Before
	public void smsService() {
		// Robolectric has no SMS service, which SmsManager.divideMessage asks for the subscription
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDeepProxy(ISms.class));
	}

	/**
	 * A null password skips the password step, as for events created without one.
	 */
	static SContactAcitivity share(View row, String password) {
		row.findViewById(R.id.fenxiangbutton).performClick();
		SContactAcitivity share = startNext(SContactAcitivity.class);
		if (password != null) {
			((EditText) share.findViewById(R.id.shareinputpasswordtext)).setText(password);
			share.findViewById(R.id.sharepasswordbutton).performClick();
		}
		return share;
	}

	static void sendTo(SContactAcitivity share, String number) {
		((EditText) share.findViewById(R.id.fenxedittext)).setText(number);
		share.findViewById(R.id.sendfenxbutton).performClick();
	}

	static String sms() {
		// Reads the last multipart SMS the shadow recorded. With none sent yet, it returns an
		// empty string, so waitSms keeps polling instead of failing on null.
		ShadowSmsManager.TextMultipartParams p = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		// Joins the parts so that the whole message text can be checked at once.
		return p == null ? "" : p.getDestinationAddress() + " " + String.join("", p.getParts());
	}

	static void waitSms(final String number) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return sms().startsWith(number); }
		});
	}

	@Test
	public void sharingAsksThePasswordAndReachesTypedNumbers() throws Exception {
		String me = loginAs(SENDER);
		String friend = register(FRIEND, "123456");
		// The event is created with password 123, so the share screen asks for it before showing
		// the number field.
		String event = addEvent(me, "开会", "d", "123", LocalDate.now().atTime(12, 0));
		ListView day = day(Robolectric.buildActivity(TimeMainActivity.class).setup().get(), 1);

		SContactAcitivity share = share(day.getChildAt(0), "12");
		View numbers = share.findViewById(R.id.addaphonenumberview);
		// The wrong password 12 brings up this alert and leaves the number area hidden.
		assertEquals("密码错误", alert());
		assertEquals(View.GONE, numbers.getVisibility());
		((EditText) share.findViewById(R.id.shareinputpasswordtext)).setText("123");
		share.findViewById(R.id.sharepasswordbutton).performClick();
		assertEquals(View.VISIBLE, numbers.getVisibility());
		sendTo(share, FRIEND);
		waitAlert("分享成功");
		assertEquals("开会", box(friend, "inbox").getJSONObject(0).getString("title"));
		ok();
		// Confirming the success alert closes the share screen, so each later share opens a fresh
		// one.
		assertTrue(share.isFinishing());

		sendTo(share(day.getChildAt(0), "123"), STRANGER);
		waitSms(STRANGER);
		// The SMS names the event and ends with the id that addEvent returned from the service.
		assertTrue(sms(), sms().contains("开会") && sms().endsWith("id=" + event));

		// two numbers added with 添加, neither in the address book
		share = share(day.getChildAt(0), "123");
		for (String number : new String[] { "13900000008", "13900000007" }) {
			// Each number is typed and then added. After sending, the second number is expected in
			// the last SMS recorded.
			type(share, R.id.fenxedittext, number);
			click(share, R.id.fenxaddbutton);
		}
		click(share, R.id.sendfenxbutton);
		waitSms("13900000007");
	}

	@Test
	public void sharingALocalEventUploadsItFirst() throws Exception {
		String me = loginAs(SENDER);
		String friend = register(FRIEND, "123456");
		ActivityController<TimeMainActivity> main = Robolectric.buildActivity(TimeMainActivity.class).setup();
		// Adds a local event through the add screen; it has no password, so share() is called with
		// null.
		addLocal(main, "本地一");
		sendTo(share(day(main.get(), 1).getChildAt(0), null), FRIEND);
		waitAlert("分享成功");
		assertEquals("本地一", box(friend, "inbox").getJSONObject(0).getString("title"));
		ok();

		// the uploaded copy comes back from the service in place of the local one
		addLocal(main, "本地二");
		// With two rows now, the new local event is found by its title rather than by position.
		sendTo(share(row(day(main.get(), 2), "本地二"), null), STRANGER);
		waitSms(STRANGER);
		// Reads the month back from the service. Entry 1 is the uploaded copy of the second local
		// event, and its service id is what the SMS must end with.
		JSONArray month = call("http://api.timeplanner.example/event/listmonth?token=" + me + "&year=" + LocalDate.now().getYear()
				+ "&month=" + LocalDate.now().getMonthValue(), null).getJSONArray("data");
		assertEquals("本地二", month.getJSONObject(1).getString("title"));
		assertTrue(sms(), sms().contains("本地二") && sms().endsWith("id=" + month.getJSONObject(1).getString("id")));
	}

	/**
	 * Saves through the add screen, confirms its dialog with ok(), then pauses and resumes the
	 * main screen so its day list reloads.
	 */
	static void addLocal(ActivityController<TimeMainActivity> main, String title) {
		main.get().findViewById(R.id.morecalendar_button).performClick();
		AddCalendarAcitivity add = startNext(AddCalendarAcitivity.class);
		((EditText) add.findViewById(R.id.addtitle_edit)).setText(title);
		add.findViewById(R.id.savebutton).performClick();
		ok();
		main.pause().resume();
	}

	@Test
	public void sharingReachesPickedContactsAndGroups() throws Exception {
		// the phone's address book: a friend who uses the app and one who does not
		Rows.serve("com.android.contacts", new String[] { "display_name", "data1" }, new Object[] { "张三", FRIEND },
				new Object[] { "王五", STRANGER });
		String me = loginAs(SENDER);
		String friend = register(FRIEND, "123456");
		addEvent(me, "开会", "d", "-1", LocalDate.now().atTime(12, 0));
		TimeMainActivity main = Robolectric.buildActivity(TimeMainActivity.class).setup().get();
		day(main, 1).getChildAt(0).findViewById(R.id.fenxiangbutton).performClick();
		// Keeps the controller so the share screen can be paused and resumed later to pick up the
		// chosen contacts.
		ActivityController<SContactAcitivity> share = startNextController(SContactAcitivity.class);
		// reading the address book starts its upload, which marks who uses the app
		ShadowLooper.idleMainLooper();
		// Runs the upload that reading the address book started, then waits until FRIEND is marked
		// as a user of the app.
		Robolectric.buildService(UploadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		final BizTimeSchedule biz = new BizTimeSchedule(main);
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return biz.contactByNumber(FRIEND).getIsres() == 1; }
		});

		// With nothing typed, the add button here leads to ContactPeopleActivity for picking
		// contacts.
		share.get().findViewById(R.id.fenxaddbutton).performClick();
		ContactPeopleActivity people = startNext(ContactPeopleActivity.class);
		ListView list = (ListView) people.findViewById(R.id.contactlistview);
		View r = row(list, "张三");
		list.performItemClick(r, list.getPositionForView(r), 0);
		// a new group 同事 with 王五, picked as a whole
		people.findViewById(R.id.groupingbutton).performClick();
		ActivityController<AddressBookGroup> groups = startNextController(AddressBookGroup.class);
		// The edit button opens a dialog for the group name. Confirming it opens
		// AllContactsActivity to fill the new group.
		groups.get().findViewById(R.id.bookeditbutton).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edittextgrouptext)).setText("同事");
		d.findViewById(R.id.groupsurebuts).performClick();
		AllContactsActivity all = startNext(AllContactsActivity.class);
		list = (ListView) all.findViewById(R.id.country_lvcountry);
		// Idles the looper so the contact list is filled before row() searches it.
		ShadowLooper.idleMainLooper();
		r = row(list, "王五");
		list.performItemClick(r, list.getPositionForView(r), 0);
		all.findViewById(R.id.allcontactsure).performClick();
		// Pausing and resuming the group screen makes it list the group just filled.
		groups.pause().resume();
		ShadowLooper.idleMainLooper();
		ExpandableListView ex = (ExpandableListView) groups.get().findViewById(R.id.expandablelistview);
		r = row(ex, "同事");
		// Long-clicking the group opens a dialog whose send button picks the whole group.
		ex.getOnItemLongClickListener().onItemLongClick(ex, r, ex.getPositionForView(r), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.groupsendbutton).performClick();
		groups.get().findViewById(R.id.bookbackbutton).performClick();
		people.findViewById(R.id.contactpenyouback).performClick();
		// Backing out of both picker screens and resuming the share screen lets it gather the
		// picked contact and group.
		share.pause().resume();

		// One send reaches both recipients: the registered friend through the inbox, and the other
		// contact by SMS.
		share.get().findViewById(R.id.sendfenxbutton).performClick();
		waitAlert("分享成功");
		assertEquals("开会", box(friend, "inbox").getJSONObject(0).getString("title"));
		assertTrue(sms(), sms().startsWith(STRANGER));
	}
}
