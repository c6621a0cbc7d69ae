/*
 * Drives the address-book sync. A contacts provider serves fixed rows, and the share button on the
 * first row of the main screen's day list opens the share screen. That screen stores the contacts
 * and starts UploadService, and running that service marks the contacts the web service knows.
 * marks() reads the stored contacts back for comparison. The second test stops the web service to
 * see the upload end itself.
 */
package com.branoza.timeschedulemaster;

import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.Services.UploadService;
import com.branoza.timeschedulemaster.TimeInfo.Groupinfos;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.activity.SContactAcitivity;
import com.branoza.timeschedulemaster.activity.TimeMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import webservice.WebService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainContactSyncTest extends AppTestBase {

	static Map<String, Integer> marks() {
		Map<String, Integer> m = new TreeMap<String, Integer>();
		// A TreeMap keyed by the name and number string gives toString a fixed order, so the whole
		// table can be compared as one string.
		for (Groupinfos g : new BizTimeSchedule(RuntimeEnvironment.getApplication()).GroupAll()) m.put(g.getName() + g.getNumber(), g.getIsres());
		return m;
	}

	/** Job 20. Opening the share screen reads the address book and marks the numbers registered on the service. */
	@Test
	public void addressBookSyncMarksRegistered() throws Exception {
		// Only this number is registered. Its address-book entry below carries a country code and
		// spaces, yet it is the contact expected to be marked.
		register("13800000002", "123456");
		// An event today gives the main screen's day list a row, and that row carries the share
		// button clicked below.
		addEvent(loginAs("13800000001"), "周会", "-1", "-1", LocalDate.now().atTime(10, 0));
		Rows.serve(ContactsContract.AUTHORITY, new String[] { "display_name", "data1" },
				new Object[] { "张三", "+86 138 0000 0002" }, new Object[] { "李四", "13900000003" });
		final TimeMainActivity main = Robolectric.buildActivity(TimeMainActivity.class).setup().get();
		final ListView list = (ListView) main.findViewById(R.id.addcalendarlist);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				MainCalendarTest.settle();
				return list.getChildCount() > 0;
			}
		});
		list.getChildAt(0).findViewById(R.id.fenxiangbutton).performClick();
		startNext(SContactAcitivity.class);
		ShadowLooper.idleMainLooper();
		// Right after the read, every contact is stored with isres 0; the flags change only once
		// the upload runs.
		assertEquals("{张三+86 138 0000 0002=0, 李四13900000003=0}", marks().toString());

		// Robolectric records the service start instead of running it, so the test builds and
		// starts UploadService from that intent by hand.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return marks().get("张三+86 138 0000 0002") == 1;
			}
		});
		assertEquals("{张三+86 138 0000 0002=1, 李四13900000003=0}", marks().toString());
	}

	/** With the service unreachable, the upload still hears of the failure and stops itself. */
	@Test
	public void uploadStopsWhenServiceUnreachable() throws Exception {
		loginAs("13800000001");
		// With the web service stopped, every call fails; the finally block restarts it for the
		// tests that follow.
		WebService.stop();
		try {
			final UploadService service = Robolectric.buildService(UploadService.class).create().startCommand(0, 1).get();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return shadowOf(service).isStoppedBySelf();
				}
			});
		} finally {
			WebService.start();
		}
	}
}
