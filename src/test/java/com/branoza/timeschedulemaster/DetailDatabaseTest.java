/*
 * Checks the local event store that BizTimeSchedule exposes, on the Robolectric application.
 * event() builds a filled CalendarInfo, and save() adds the server flag and id and stores it. The
 * tests then read rows back by day and by month, update one row, delete one by its row id and
 * delete by the server flag. After each step they check that only the intended rows changed.
 */
package com.branoza.timeschedulemaster;

import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The event table as the day list, the edit and the delete screens use it. */
public class DetailDatabaseTest extends AppTestBase {

	final BizTimeSchedule biz = new BizTimeSchedule(RuntimeEnvironment.getApplication());

	@Test
	public void savedEventsComeBackByDayAndMonth() {
		save("早会", "2026-3-5 09:00:00", 0, 0);
		save("复诊", "2026-3-15 14:30:00", 0, 0);
		save("出差", "2026-3-5 18:00:00", 1, 42);
		save("年会", "2026-12-5 18:00:00", 0, 0);

		List<CalendarInfo> day = biz.calendarsOfDay("2026-3-5");
		// Only the two rows saved on that day come back; the rows on other days and in another
		// month do not.
		assertEquals(2, day.size());
		CalendarInfo local = day.get(0), server = day.get(1);
		assertEquals("早会", local.getTitle());
		assertEquals("2026-3-5 09:00:00", local.getCalendar_time());
		assertEquals("备注", local.getDesc());
		assertEquals("-1", local.getPassword());
		assertEquals(3, local.getColor());
		assertEquals("a.mp3", local.getSpare5());
		assertEquals("/sd/a.mp3", local.getSpare6());
		assertEquals(0, local.getSpare3());
		// a server row keeps its service id apart from the row key
		assertEquals("出差", server.getTitle());
		assertEquals(1, server.getSpare3());
		assertEquals(42, server.getC_id());

		// The month key is the year and month without a day, so all three rows of that month
		// match.
		assertEquals(3, biz.calendarsOfMonth("2026-3").size());
		assertEquals(1, biz.calendarsOfMonth("2026-12").size());
		assertTrue(biz.calendarsOfDay("2026-3-6").isEmpty());
	}

	@Test
	public void updateAndDeleteTouchOnlyTheirRow() {
		save("早会", "2026-3-5 09:00:00", 0, 0);
		save("午餐", "2026-3-5 12:00:00", 0, 0);
		save("出差", "2026-3-5 18:00:00", 1, 42);
		List<CalendarInfo> day = biz.calendarsOfDay("2026-3-5");

		CalendarInfo edit = event("晚会", "2026-3-7 20:00:00");
		// Reusing the first row's id makes updateCalendar rewrite that row and move it to another
		// day. The original day therefore drops from three rows to two.
		edit.setId(day.get(0).getId());
		biz.updateCalendar(edit);
		assertEquals("晚会", biz.calendarsOfDay("2026-3-7").get(0).getTitle());
		assertEquals(2, biz.calendarsOfDay("2026-3-5").size());

		// day is still the list read before the update, so index 1 is the second of the three
		// original rows. Once it is deleted, only the server row remains on that day.
		biz.delete(day.get(1).getId());
		day = biz.calendarsOfDay("2026-3-5");
		assertEquals(1, day.size());
		assertEquals("出差", day.get(0).getTitle());

		// on resume the main screen drops the service's rows and keeps the local ones
		biz.deleteserverid(1);
		assertTrue(biz.calendarsOfDay("2026-3-5").isEmpty());
		// The row moved by the update is local, so it survives and is the one row left in that
		// month.
		assertEquals(1, biz.calendarsOfMonth("2026-3").size());
	}

	private void save(String title, String time, int server, int serverId) {
		CalendarInfo info = event(title, time);
		info.setSpare3(server);
		info.setId(serverId);
		biz.CalendarSaveInfo(info);
	}

	private static CalendarInfo event(String title, String time) {
		CalendarInfo info = new CalendarInfo();
		info.setTitle(title);
		info.setDesc("备注");
		info.setPassword("-1");
		info.setIcon("吃饭");
		info.setColor(3);
		info.setCalendar_time(time);
		info.setTrigger_time(time);
		// The day part before the space becomes spare1, and spare2 cuts it at its last dash. So
		// Y-M-D gives Y-M, the same form the month queries above pass in.
		String day = time.split(" ")[0];
		info.setSpare1(day);
		info.setSpare2(day.substring(0, day.lastIndexOf('-')));
		info.setSpare5("a.mp3");
		info.setSpare6("/sd/a.mp3");
		return info;
	}
}
