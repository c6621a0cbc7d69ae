/*
 * Checks that a message served by a fake sms provider becomes a calendar entry, on a path from the
 * main screen's more menu to the message list and back. It also checks that the message adapter
 * shows rows given later through changeData as unchecked.
 */
package com.branoza.timeschedulemaster;

import android.widget.CheckBox;
import android.widget.ListView;

import com.branoza.timeschedulemaster.Adatpter.SMSAdatper;
import com.branoza.timeschedulemaster.TimeInfo.SMSinfo;

import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.activity.SMSAct;
import com.branoza.timeschedulemaster.activity.TimeMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ContactSmsTest extends AppTestBase {

	/** Job 17. A message of the phone's inbox becomes an entry, at its time, in the day list of its date. */
	@Test
	public void smsBecomesEntryOfItsDay() {
		// The message is dated today at 15:30, in epoch milliseconds as the sms date column holds
		// it.
		long at = LocalDate.now().atTime(15, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		Rows.serve("sms", new String[] { "_id", "address", "person", "body", "date", "type" },
				new Object[] { 1, "10086", 0, "周五下午三点开会", at, 1 });
		ActivityController<TimeMainActivity> main = Robolectric.buildActivity(TimeMainActivity.class).setup();
		main.get().findViewById(R.id.more_button).performClick();
		main.get().findViewById(R.id.duanxinbutton).performClick();
		main.pause();
		SMSAct sms = startNext(SMSAct.class);
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) sms.findViewById(R.id.smslistview);
		// Picking a message adds it at once and confirms this with a toast.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("已将短信内容添加到日历中", ShadowToast.getTextOfLatestToast());
		sms.findViewById(R.id.smsbtn).performClick();
		// Resuming the main screen reloads the day list with the new entry.
		main.resume();
		ShadowLooper.idleMainLooper();
		// The entry's time comes from the message date, 15:30, not from the 三点 in its text.
		assertEquals(Arrays.asList("15:30", "周五下午三点开会", "周五下午三点开会", "分享"), // time, title, text
				shown(main.get().findViewById(R.id.addcalendarlist)));
	}

	/** A list given later with changeData shows its new rows unchecked. */
	@Test
	public void smsListShowsLongerList() {
		// Starts empty, so the one row arrives only through changeData.
		SMSAdatper adapter = new SMSAdatper(RuntimeEnvironment.getApplication(), new ArrayList<SMSinfo>());
		SMSinfo sms = new SMSinfo();
		sms.setBody("开会");
		sms.setDate("2026-3-7 14:05:09");
		adapter.changeData(new ArrayList<SMSinfo>(Arrays.asList(sms)));
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		assertFalse(((CheckBox) adapter.getView(0, null, list).findViewById(R.id.checkButton_sms)).isChecked());
	}
}
