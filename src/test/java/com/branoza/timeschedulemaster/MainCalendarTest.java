package com.branoza.timeschedulemaster;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.UserInfo;
import com.branoza.timeschedulemaster.activity.LoginAcitvity;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.activity.TimeMainActivity;
import com.branoza.timeschedulemaster.utils.Utils;
import com.branoza.timeschedulemaster.view.AutoTextView;
import com.branoza.timeschedulemaster.view.CalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainCalendarTest extends AppTestBase {

	static final String PHONE = "13800000001";

	/** A finger moved by dx, dy across the middle of v, given to the window as the touch screen would. */
	static void swipe(TimeMainActivity main, View v, float dx, float dy) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f - dx / 2, y = at[1] + v.getHeight() / 2f - dy / 2;
		long t = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++)
			main.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		settle();
	}

	/** Lets animations and layout run. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	static GridView grid(TimeMainActivity main) {
		return (GridView) ((ViewFlipper) main.findViewById(R.id.flipper)).getCurrentView();
	}

	static int firstCell(YearMonth m) {
		return m.atDay(1).getDayOfWeek().getValue() % 7;
	}

	/** Header, date line and grid all show month m (the date line keeps today's day number). */
	static boolean showsMonth(TimeMainActivity main, YearMonth m) {
		settle();
		List<String> days = new ArrayList<String>();
		for (int d = 1; d <= m.lengthOfMonth(); d++) days.add("" + d);
		List<String> cells = shown(grid(main));
		String line = ((TextView) ((AutoTextView) main.findViewById(R.id.addcalendartext)).getCurrentView()).getText().toString();
		return text(main, R.id.now_textview).equals(String.format("%d-%02d", m.getYear(), m.getMonthValue()))
				&& line.startsWith(m.getYear() + "年" + m.getMonthValue() + "月" + LocalDate.now().getDayOfMonth() + "日")
				&& cells.size() >= firstCell(m) + days.size() && cells.subList(firstCell(m), firstCell(m) + days.size()).equals(days);
	}

	static void waitMonth(final TimeMainActivity main, final YearMonth m) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return showsMonth(main, m);
			}
		});
	}

	/** Job 2. The month grid, swiping months, a day's events, the today button, the fling over the list and the menu. */
	@Test
	public void monthCalendar() throws Exception {
		LocalDate today = LocalDate.now();
		LocalDate other = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1);
		addEvent(loginAs(PHONE), "复诊", "-1", "-1", other.atTime(10, 0));
		final TimeMainActivity main = Robolectric.buildActivity(TimeMainActivity.class).setup().get();
		YearMonth now = YearMonth.now();
		assertTrue(showsMonth(main, now));
		final View today_button = main.findViewById(R.id.today_button), list = main.findViewById(R.id.addcalendarlist);
		assertEquals(View.INVISIBLE, today_button.getVisibility());
		final int pos = firstCell(now) + other.getDayOfMonth() - 1;
		waitFor(new Callable<Boolean>() { // taps the day until the month's reply has arrived
			public Boolean call() {
				grid(main).performItemClick(grid(main).getChildAt(pos), pos, pos);
				settle();
				return shown(list).contains("复诊");
			}
		});
		assertEquals(View.VISIBLE, today_button.getVisibility());

		swipe(main, grid(main), -200, 0);
		waitMonth(main, now.plusMonths(1));
		swipe(main, grid(main), 200, 0);
		waitMonth(main, now);
		swipe(main, grid(main), 200, 0);
		waitMonth(main, now.minusMonths(1));

		View month = main.findViewById(R.id.shourililayout);
		swipe(main, list, 0, -300);
		assertEquals(View.GONE, month.getVisibility());
		swipe(main, list, 0, 300);
		assertEquals(View.VISIBLE, month.getVisibility());

		today_button.performClick();
		waitMonth(main, now);
		assertEquals(View.INVISIBLE, today_button.getVisibility());

		TextView login = (TextView) main.findViewById(R.id.loginbutton);
		assertFalse(login.isShown());
		main.findViewById(R.id.more_button).performClick();
		assertTrue(login.isShown());
		assertEquals(PHONE, login.getText().toString());
	}

	/** Job 12. Server events of the month show after login; a login elsewhere makes the next sync ask to log in again. */
	@Test
	public void serverEventsAndLoginElsewhere() throws Exception {
		addEvent(loginAs(PHONE), "今天开会", "-1", "-1", LocalDate.now().atTime(10, 0));
		ActivityController<TimeMainActivity> controller = Robolectric.buildActivity(TimeMainActivity.class).setup();
		final TimeMainActivity main = controller.get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				settle();
				return shown(main.findViewById(R.id.addcalendarlist)).contains("今天开会");
			}
		});

		call("http://calendar.example/user/login?username=" + PHONE + "&password=" + Utils.Md5(PHONE + "123456"), null);
		controller.pause().resume();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("您的账号已在其他地方登陆"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertNull(new BizTimeSchedule(main).gettoken().getUsername());
		assertEquals("请登录", text(main, R.id.loginbutton));
		startNext(LoginAcitvity.class);
	}

	/** Month arithmetic: swiping across a year end both ways (offline), month lengths and first/last cells. */
	@Test
	public void monthArithmetic() {
		TimeMainActivity main = Robolectric.buildActivity(TimeMainActivity.class).setup().get();
		YearMonth m = YearMonth.now();
		do {
			swipe(main, grid(main), -200, 0);
			m = m.plusMonths(1);
			assertTrue(m.toString(), showsMonth(main, m));
		} while (m.getMonthValue() != 1);
		swipe(main, grid(main), 200, 0);
		assertTrue(showsMonth(main, m.minusMonths(1)));
		main.findViewById(R.id.today_button).performClick();
		assertTrue(showsMonth(main, YearMonth.now()));

		// jumpMonth, year_c, month_c -> year, month, first and last cell of the month, the days shown beside them
		int[][] cases = { // Feb 2028 (leap) has 29 days, Feb 2027 28
				{ 1, 2027, 12, 2028, 1, 6, 36, 31, 1 }, { 2, 2027, 12, 2028, 2, 2, 30, 31, 1 },
				{ -1, 2028, 1, 2027, 12, 3, 33, 30, 1 }, { -11, 2028, 1, 2027, 2, 1, 28, 31, 1 },
				{ -13, 2028, 1, 2026, 12, 2, 32, 30, 1 }, { 14, 2025, 12, 2027, 2, 1, 28, 31, 1 } };
		for (int[] c : cases) {
			CalendarView v = new CalendarView(main, main.getResources(), c[0], 0, c[1], c[2], 15);
			String got = v.getShowYear() + "-" + v.getShowMonth() + " " + v.getStartPosition() + ".." + v.getEndPosition() + " "
					+ v.getDateByClickItem(v.getStartPosition() - 1) + v.getDateByClickItem(v.getEndPosition() + 1);
			assertEquals(c[3] + "-" + c[4] + " " + c[5] + ".." + c[6] + " " + c[7] + "." + c[8] + ".", got);
		}
	}

	/** A screen built again after a swipe (as on rotation) starts at the current month in grid, header and date line. */
	@Test
	public void recreatedScreenShowsCurrentMonth() {
		ActivityController<TimeMainActivity> controller = Robolectric.buildActivity(TimeMainActivity.class).setup();
		swipe(controller.get(), grid(controller.get()), -200, 0);
		assertTrue(showsMonth(controller.get(), YearMonth.now().plusMonths(1)));
		controller.recreate();
		assertTrue(showsMonth(controller.get(), YearMonth.now()));
	}

	/** The month sync asks to log in again when desc names the token, also at its start: "token missing". */
	@Test
	public void missingTokenAsksToLogInAgain() {
		// a stored login without its token: the service answers the month sync with "token missing"
		UserInfo user = new UserInfo();
		user.setUsername(PHONE);
		new BizTimeSchedule(RuntimeEnvironment.getApplication()).userSave(user);
		Robolectric.buildActivity(TimeMainActivity.class).setup();
		waitAlert("您的账号已在其他地方登陆请注意账号安全,如果这不是您的操作您的密码很可能已泄露,建议修改密码.");
	}
}
