/*
 * Checks the pure helpers that turn dates, times and spoken text into values: Utils' epoch-second
 * and padding helpers, the add screen's static date comparisons, StringUtil's readers of days,
 * months, years and clock times, and the icon lookup by name and colour. Each test calls the
 * helpers directly and compares the results with fixed values. Only the day and month checks
 * depend on today's date.
 */
package com.branoza.timeschedulemaster;

import com.branoza.timeschedulemaster.activity.AddCalendarAcitivity;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.utils.Utils;
import com.branoza.util.StringUtil;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AddRulesTest extends AppTestBase {

	/** Utils' date helpers and the add screen's date rules. */
	@Test
	public void dateAndTimeHelpers() {
		// getTime reads a full timestamp as epoch seconds in a string; ten digits means seconds,
		// not milliseconds.
		String seconds = Utils.getTime("2015-3-8 09:05:00");
		assertEquals(10, seconds.length());
		assertEquals("2015-3-8 09:05:00", Utils.timestamp(seconds));
		// A zero-padded time one minute later must give exactly 60 more, so zero padding of month
		// and day makes no difference.
		assertEquals(Utils.getTime("2015-03-08 09:06:00"), String.valueOf(Long.parseLong(seconds) + 60));
		// Without the time part the text does not parse and the result is null.
		assertNull(Utils.getTime("2015-3-8"));
		assertEquals("05", Utils.padTwoDigits(5));
		assertEquals("12", Utils.padTwoDigits(12));
		assertArrayEquals(new int[] { 2015, 3, 8 }, Utils.todayInteger("2015-3-8"));
		// The same day gives 2 even when one date is zero-padded and the other is not; an earlier
		// first date gives 1 and a later one gives 0.
		assertEquals(2, Utils.isalarmClock("2015-03-08", "2015-3-8"));
		assertEquals(1, Utils.isalarmClock("2015-3-8", "2015-3-9"));
		assertEquals(0, Utils.isalarmClock("2015-3-9", "2015-3-8"));

		// The activity's version compares full timestamps: 1 when the second is later, 0 when it
		// is equal or earlier.
		assertEquals(1, AddCalendarAcitivity.isalarmClock("2015-3-8 09:05:00", "2015-03-08 09:05:01"));
		assertEquals(0, AddCalendarAcitivity.isalarmClock("2015-3-8 09:05:00", "2015-3-8 09:05:00"));
		assertEquals(0, AddCalendarAcitivity.isalarmClock("2015-3-8 21:00:00", "2015-3-8 09:00:00"));
		assertEquals("2015-3-8", AddCalendarAcitivity.interception("2015-3-8 09:05:00"));
		assertEquals("2015-3-8", AddCalendarAcitivity.strToDate("2015-03-08"));
		// An overflowing day or month rolls forward: day 32 of December becomes 2016-1-1, and
		// month 13 becomes January 2016.
		assertEquals("2016-1-1", AddCalendarAcitivity.strToDate("2015-12-32"));
		assertEquals("2016-1-5", AddCalendarAcitivity.strToDate("2015-13-5"));
	}

	/** Spoken dates and times as the dictation reads them. */
	@Test
	public void spokenDatesAndTimes() {
		StringUtil st = StringUtil.getInstance();
		// dayUtil gives a day of the month counted from today, so the expected values are built
		// from today's DAY_OF_MONTH.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		assertEquals(today + 1, st.dayUtil("明天下午三点吃饭"));
		assertEquals(today + 2, st.dayUtil("后天开会"));
		assertEquals(-1, st.dayUtil("下午开会"));
		// the longest key wins, and a day with 号/日 wins over a bare number
		assertEquals(today + 3, st.dayUtil("大后天开会"));
		assertEquals("11:00", st.hourUtil("十一点开会"));
		assertEquals("2:15", st.hourUtil("两点一刻"));
		assertEquals("10:30", st.hour2Util("10:30开会"));
		assertEquals(11, st.monthUtil2("11月3号"));
		assertEquals(3, st.dayUtil2("11月3号"));
		assertEquals(5, st.dayUtil2("12月5日"));
		// The afternoon word does not shift the hour: the expected result is 3:00, not 15:00.
		assertEquals("3:00", st.hourUtil("明天下午三点吃饭"));
		assertEquals("3:30", st.hourUtil("三点半"));
		assertEquals("", st.hourUtil("吃饭"));
		// Minutes are padded to two digits and a dot also works as the separator, so 9:5 and 9.5
		// both read as 9:05.
		assertEquals("9:05", st.hour2Util("9:5开会"));
		assertEquals("9:05", st.hour2Util("9.5开会"));
		assertEquals(3, st.monthUtil2("3月开会"));
		// Calendar.MONTH counts from 0, so next month in 1-based form is MONTH + 2; in March,
		// MONTH is 2 and the expected value is 4.
		assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 2, st.monthUtil("下个月开会"));
		// a key inside a longer one: 下月 in 下下月, 2月 in 12月, 1 in 21, 3:4 in 3:45
		assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 3, st.monthUtil("下下月开会"));
		assertEquals(12, st.monthUtil2("12月开会"));
		assertEquals(21, st.dayUtil2("3月21开会"));
		assertEquals("3:45", st.hour2Util("3:45开会"));
		assertEquals(2016, st.yearUtil("2016年"));
		assertEquals(-1, st.yearUtil("开会"));
	}

	/** The spoken icon name, the picked grid image and the listed image agree. */
	@Test
	public void iconLookup() {
		StringUtil st = StringUtil.getInstance();
		// getIndex gives the position of the icon name found in the text, here 3 for 吃饭, and -1
		// when the text holds none.
		assertEquals(3, st.getIndex("明天下午三点吃饭"));
		assertEquals(-1, st.getIndex("明天下午三点"));
		String[] names = { "公证", "吃饭", "洗澡", "下午茶", "坐火车" };
		for (String name : names) {
			int i = st.getIndex(name);
			// Colours 1, 2 and 3 select the WORKXLAN, WORKXLV and WORKXHONG arrays, and each name
			// must resolve to the entry at its getIndex position.
			assertEquals(name, Utils.WORKXLAN_IMG[i], Utils.findxPictures(name, 1, 0));
			assertEquals(name, Utils.WORKXLV_IMG[i], Utils.findxPictures(name, 2, 0));
			assertEquals(name, Utils.WORKXHONG_IMG[i], Utils.findxPictures(name, 3, 0));
		}
		assertEquals(R.drawable.xlan38, Utils.WORKXLAN_IMG[st.getIndex("洗澡")]);
		assertEquals(R.drawable.xlan39, Utils.WORKXLAN_IMG[st.getIndex("下午茶")]);
		// A null name with colour 0 falls back to xlan4, a stored file name with suffix still
		// resolves, and an unknown name with colour 1 gives xlan36.
		assertEquals(R.drawable.xlan4, Utils.findxPictures(null, 0, 0));
		assertEquals(R.drawable.xlv4, Utils.findxPictures("吃饭_2.png", 2, 0));
		assertEquals(R.drawable.xlan36, Utils.findxPictures("没有", 1, 0));
	}
}
