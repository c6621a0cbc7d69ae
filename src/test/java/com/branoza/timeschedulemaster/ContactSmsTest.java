package com.branoza.timeschedulemaster;

import android.widget.ListView;

import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.activity.SMSAct;
import com.branoza.timeschedulemaster.activity.TimeMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class ContactSmsTest extends AppTestBase {

	/** Job 17. A message of the phone's inbox becomes an entry, at its time, in the day list of its date. */
	@Test
	public void smsBecomesEntryOfItsDay() {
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
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("已将短信内容添加到日历中", ShadowToast.getTextOfLatestToast());
		sms.findViewById(R.id.smsbtn).performClick();
		main.resume();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("15:30", "周五下午三点开会", "周五下午三点开会", "分享"), // time, title, text
				shown(main.get().findViewById(R.id.addcalendarlist)));
	}
}
