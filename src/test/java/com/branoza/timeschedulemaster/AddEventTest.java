/*
 * Robolectric tests for creating calendar entries on the add screen and for the reminders they
 * arm. Entries are filled by typing, through picker dialogs, or by feeding a result to the fake
 * speech recognizer's listener. They are saved with savebutton, which closes the screen once its
 * message is confirmed, or savebuttontoo, which keeps the screen open and clears the form. Results
 * are checked with BizTimeSchedule's day query, the shadow AlarmManager's scheduled alarms, the
 * main screen's day list, and the shadow media players created for bells.
 */
package com.branoza.timeschedulemaster;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TimePicker;

import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.Services.RecordReceiver;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;
import com.branoza.timeschedulemaster.activity.AddCalendarAcitivity;
import com.branoza.timeschedulemaster.activity.BellChooesActivity;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.activity.SettingActivity;
import com.branoza.timeschedulemaster.activity.TimeMainActivity;
import com.branoza.timeschedulemaster.clock.AlarmAlert;
import com.branoza.timeschedulemaster.utils.Utils;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddEventTest extends AppTestBase {

	/**
	 * Kept as a controller, so tests can pause, stop, restart and resume the main activity around
	 * the add screen.
	 */
	private ActivityController<TimeMainActivity> main;
	private final Application app = RuntimeEnvironment.getApplication();

	/** Job 3: 新建 → title, date, time, lead, colour, icon, password → saved, reminder armed, day's list shows it. */
	@Test
	public void addedEventIsListedAndArmed() {
		AddCalendarAcitivity add = openAdd();
		click(add, R.id.savebutton);
		// Saving with an empty title only shows a toast, and nothing is stored for today.
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		String today = new SimpleDateFormat("yyyy-M-d").format(Calendar.getInstance().getTime());
		assertEquals(0, new BizTimeSchedule(app).calendarsOfDay(today).size());

		// A date next year is always in the future, whenever the test runs.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		type(add, R.id.addtitle_edit, "开会");
		type(add, R.id.addcontent_edit, "带上报告");
		click(add, R.id.buttonchijinqi);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.buttonqiztwo).performClick();
		click(add, R.id.buttonchifan);
		itemClick(ShadowDialog.getLatestDialog().findViewById(R.id.picturegridview), 21);
		click(add, R.id.passwordcheckbox);
		type(add, R.id.passwordedit, "1234");
		pickDate(add, year, 0, 15);
		pickTime(add, 9, 30);
		click(add, R.id.buttonchooestimez);
		// Item 3 of the lead-time list is one hour, so the saved trigger below is 09:30 minus one
		// hour: 08:30.
		itemClick(ShadowDialog.getLatestDialog().findViewById(R.id.popublist), 3);
		assertEquals("提前1小时", text(add, R.id.buttonchooestimez));
		confirm(add, R.id.savebuttontoo, "保存成功");
		// savebuttontoo keeps the screen open and clears the title for the next entry.
		assertEquals("", text(add, R.id.addtitle_edit));

		CalendarInfo saved = new BizTimeSchedule(app).calendarsOfDay(year + "-1-15").get(0);
		assertEquals("开会", saved.getTitle());
		assertEquals("带上报告", saved.getDesc());
		assertEquals("开会", saved.getIcon());
		assertEquals(2, saved.getColor());
		assertEquals("1234", saved.getPassword());
		// The event time is stored without zero-padding the month and day, while the trigger time
		// pads both: "-1-15" against "-01-15".
		assertEquals(year + "-1-15 09:30:00", saved.getCalendar_time());
		assertEquals(year + "-01-15 08:30:00", saved.getTrigger_time());
		Calendar at = Calendar.getInstance();
		at.set(year, 0, 15, 8, 30, 0);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		// Compared in whole seconds, because the test's Calendar keeps the current milliseconds
		// that set does not clear.
		assertEquals(at.getTimeInMillis() / 1000, alarm.triggerAtTime / 1000);
		// The alarm's PendingIntent starts AlarmAlert and carries the title as the "content"
		// extra.
		Intent fires = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmAlert.class.getName(), fires.getComponent().getClassName());
		assertEquals("开会", fires.getStringExtra("content"));

		type(add, R.id.addtitle_edit, "吃饭");
		// A second click unticks the password box set for the first entry.
		click(add, R.id.passwordcheckbox);
		click(add, R.id.buttontimeyears);
		// buttondate in the date dialog resets the date to today, as the next assert shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.buttondate).performClick();
		assertEquals(today, text(add, R.id.buttontimeyears));
		click(add, R.id.savebutton);
		ok();
		assertTrue(add.isFinishing());

		// Restarting and resuming makes the main activity reload today's list. It then holds only
		// the second entry, since the first one is next year.
		main.restart().resume();
		ListView list = (ListView) main.get().findViewById(R.id.addcalendarlist);
		assertEquals(1, list.getAdapter().getCount());
		List<String> row = shown(list.getAdapter().getView(0, null, list));
		assertTrue(row.toString(), row.contains("吃饭") && row.contains("09:30"));
	}

	/** Job 4: the app's dictation button; the recognizer's result fills title, content, date, time and icon. */
	@Test
	public void dictationFillsTheForm() {
		AddCalendarAcitivity add = openAdd();
		click(add, R.id.addrecodinglay);
		// The fake recognizer keeps the listener the app registered. Passing true as the last flag
		// delivers the result as the end of dictation.
		SpeechRecognizer.getRecognizer().getListener()
				.onResult(new RecognizerResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"明天下午三点吃饭\"}]}]}"), true);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		String tomorrow = new SimpleDateFormat("yyyy-M-d").format(c.getTime());
		assertEquals("明天下午三点吃饭", text(add, R.id.addtitle_edit));
		assertEquals("明天下午三点吃饭", text(add, R.id.addcontent_edit));
		assertEquals(tomorrow, text(add, R.id.buttontimeyears));
		// 下午三点 is shown as 3:00, not 15:00, and saved as " 3:00:00" in the assert below.
		assertEquals("3:00", text(add, R.id.buttontimehours));
		// The image index 3 background goes with the saved icon 吃饭, a word the spoken text
		// contains.
		assertEquals(Utils.WORKXLAN_IMG[3],
				shadowOf(add.findViewById(R.id.keshituximageview).getBackground()).getCreatedFromResId());

		confirm(add, R.id.savebutton, "保存成功");
		CalendarInfo saved = new BizTimeSchedule(app).calendarsOfDay(tomorrow).get(0);
		assertEquals("明天下午三点吃饭", saved.getTitle());
		assertEquals("吃饭", saved.getIcon());
		assertEquals(tomorrow + " 3:00:00", saved.getCalendar_time());
	}

	/** Job 4: a spoken 明年 and a full date give next year's day and the spoken hour. */
	@Test
	public void dictatedNextYear() {
		AddCalendarAcitivity add = openAdd();
		click(add, R.id.addrecodinglay);
		SpeechRecognizer.getRecognizer().getListener()
				.onResult(new RecognizerResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"明年12月25日十一点体检\"}]}]}"), true);
		// 明年 adds one to the current year, while the spoken month and day, 12 and 25, are kept.
		assertEquals((Calendar.getInstance().get(Calendar.YEAR) + 1) + "-12-25", text(add, R.id.buttontimeyears));
		// 十一点 becomes 11:00.
		assertEquals("11:00", text(add, R.id.buttontimehours));
		confirm(add, R.id.savebutton, "保存成功");
	}

	/** Job 3: a recording kept with save-and-continue stays with that entry; the next entry has none. */
	@Test
	public void nextEntryHasNoEarlierRecording() {
		AddCalendarAcitivity add = openAdd();
		// A recording service start then stop, so a recording exists before the dictated entry is
		// saved.
		new RecordReceiver().onReceive(app, new Intent("com.suning.record.ServiceStart"));
		new RecordReceiver().onReceive(app, new Intent("com.suning.record.ServiceStop"));
		click(add, R.id.addrecodinglay);
		SpeechRecognizer.getRecognizer().getListener()
				.onResult(new RecognizerResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"明天吃饭\"}]}]}"), true);
		// The first entry takes the recording, and the form is then cleared for the next one.
		confirm(add, R.id.savebuttontoo, "保存成功");
		type(add, R.id.addtitle_edit, "开会");
		confirm(add, R.id.savebutton, "保存成功");

		// Both entries share tomorrow's date, which the date button still shows after the first
		// save.
		List<CalendarInfo> saved = new BizTimeSchedule(app).calendarsOfDay(text(add, R.id.buttontimeyears));
		assertEquals(2, saved.size());
		// The dictated entry's spare6 must end with its spare5; the typed entry must have both
		// empty, so the recording did not carry over.
		for (CalendarInfo info : saved)
			if (info.getTitle().equals("明天吃饭")) assertTrue(info.getSpare6().endsWith(info.getSpare5()));
			else assertEquals("", info.getSpare5() + info.getSpare6());
	}

	/** Jobs 8 and 9: the chosen bell is kept, and the fired reminder opens AlarmAlert with the text, playing that bell. */
	@Test
	public void reminderShowsTextAndPlaysChosenBell() {
		// Collects every shadow player as it is created, so playing can inspect the latest one.
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
			}
		});
		// Registers a 1000 ms duration for each bell's resource URI, so the shadow players can
		// prepare and start those sources.
		for (int bell : Utils.MUSICPATH)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + bell),
					new ShadowMediaPlayer.MediaInfo(1000, 0));

		main = Robolectric.buildActivity(TimeMainActivity.class).setup();
		main.get().findViewById(R.id.settingbutton).performClick();
		SettingActivity settings = startNext(SettingActivity.class);
		ActivityController<BellChooesActivity> bells = openBells(settings);
		// Choosing bell row 4 plays it right away.
		itemClick(bells.get().findViewById(R.id.belllist), 4);
		assertTrue(playing(players, Utils.MUSICPATH[4]));
		bells.get().findViewById(R.id.bellchooesback_lr).performClick();
		assertTrue(bells.get().isFinishing());
		// The first bell screen is destroyed, and a fresh one is opened and destroyed, before the
		// stored choice is read from preferences.
		bells.pause().stop().destroy();
		openBells(settings).pause().stop().destroy();
		SharedPreferences shared = app.getSharedPreferences("clockshared", Context.MODE_PRIVATE);
		assertEquals(4, shared.getInt("isclock", 0));

		main.get().findViewById(R.id.morecalendar_button).performClick();
		AddCalendarAcitivity add = startNext(AddCalendarAcitivity.class);
		type(add, R.id.addtitle_edit, "看牙医");
		pickDate(add, Calendar.getInstance().get(Calendar.YEAR) + 1, 5, 1);
		confirm(add, R.id.savebutton, "保存成功");
		// Fires the earliest scheduled alarm, the one armed by the save just made.
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		AlarmAlert alert = startNext(AlarmAlert.class);
		assertEquals("看牙医", text(alert, R.id.dialog_content));
		// The alert screen plays the same bell resource that was chosen in settings.
		assertTrue(playing(players, Utils.MUSICPATH[4]));
	}

	private AddCalendarAcitivity openAdd() {
		main = Robolectric.buildActivity(TimeMainActivity.class).setup();
		main.get().findViewById(R.id.morecalendar_button).performClick();
		// Pausing and stopping the main activity matches it going behind the add screen.
		main.pause().stop();
		return startNext(AddCalendarAcitivity.class);
	}

	private ActivityController<BellChooesActivity> openBells(SettingActivity settings) {
		itemClick(settings.findViewById(R.id.settinglist), 1);
		return startNextController(BellChooesActivity.class);
	}

	private static boolean playing(List<ShadowMediaPlayer> players, int resid) {
		// Only the most recently created player is checked, so at least one player must exist.
		ShadowMediaPlayer last = players.get(players.size() - 1);
		return last.getSourceResId() == resid && last.getState() == ShadowMediaPlayer.State.STARTED;
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private static void pickDate(AddCalendarAcitivity add, int year, int month, int day) {
		click(add, R.id.buttontimeyears);
		Dialog d = ShadowDialog.getLatestDialog();
		((DatePicker) d.findViewById(R.id.datePicker1)).updateDate(year, month, day);
		d.findViewById(R.id.buttondatetwo).performClick();
		assertEquals(year + "-" + (month + 1) + "-" + day, text(add, R.id.buttontimeyears));
	}

	private static void pickTime(AddCalendarAcitivity add, int hour, int minute) {
		click(add, R.id.buttontimehours);
		Dialog d = ShadowDialog.getLatestDialog();
		TimePicker picker = (TimePicker) d.findViewById(R.id.timePicker1);
		// Takes a 24-hour value, 0 to 23.
		picker.setHour(hour);
		picker.setMinute(minute);
		d.findViewById(R.id.time_sure).performClick();
	}

	/** Saves with the given button and presses the OK of the message the app shows. */
	private static void confirm(AddCalendarAcitivity add, int button, String message) {
		// Both save buttons show a message that must be confirmed before the next step.
		click(add, button);
		assertEquals(message, alert());
		ok();
	}
}
