package com.branoza.timeschedulemaster.activity;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.branoza.timeschedulemaster.AppTestBase;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DetailEventTest extends AppTestBase {

	static final String TODAY = new SimpleDateFormat("yyyy-M-d").format(new Date());

	/** Job 5: a tap on a locked event opens its details, shown only after the right password. */
	@Test
	public void tapOpensDetailsOnlyWithPassword() throws Exception {
		saveLocal("会议", "abc");
		DetailsActivity details = openFirst();
		View content = details.findViewById(R.id.passwordisview);
		assertEquals(View.GONE, content.getVisibility());
		((EditText) details.findViewById(R.id.buttoneditview)).setText("x");
		details.findViewById(R.id.passwordbutton).performClick();
		assertEquals("密码错误", alert());
		assertEquals(View.GONE, content.getVisibility());
		((EditText) details.findViewById(R.id.buttoneditview)).setText("abc");
		details.findViewById(R.id.passwordbutton).performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals("会议", text(details, R.id.titiledetas));
		assertEquals("带上资料", text(details, R.id.contentviews));
		assertEquals("09:30", text(details, R.id.xiaoshitextview));
	}

	/** Job 6, local event: the edit is written to the database. */
	@Test
	public void editLocalEventUpdatesDatabase() throws Exception {
		saveLocal("会议", "-1");
		openFirst().findViewById(R.id.editbutton).performClick();
		EditActivity edit = startNext(EditActivity.class);
		((EditText) edit.findViewById(R.id.addtitle_edit)).setText("改期会议");
		edit.findViewById(R.id.savebutton).performClick();
		assertEquals("修改成功", alert());
		CalendarInfo row = new BizTimeSchedule(edit).gettableBywritetime(TODAY).get(0);
		assertEquals("改期会议", row.getTitle());
		assertEquals("带上资料", row.getDesc());
	}

	/** Job 6, server event: the edit is sent to event/update. */
	@Test
	public void editServerEventUpdatesService() throws Exception {
		String token = loginAs("13800000001");
		String id = addEvent(token, "出差", "带上资料", "-1", LocalDate.now().atTime(10, 0));
		openFirst().findViewById(R.id.editbutton).performClick();
		EditActivity edit = startNext(EditActivity.class);
		((EditText) edit.findViewById(R.id.addtitle_edit)).setText("出差上海");
		edit.findViewById(R.id.savebutton).performClick();
		waitAlert("修改成功");
		JSONObject e = onService(token, id).getJSONObject("data");
		assertEquals("出差上海", e.getString("title"));
		assertEquals("带上资料", e.getString("desc"));
	}

	/** Job 7: long press, confirm; a local event leaves the database, a server one the service. */
	@Test
	public void longPressDeletesEvent() throws Exception {
		saveLocal("会议", "-1");
		saveLocal("午餐", "-1");
		final String token = loginAs("13800000001");
		final String id = addEvent(token, "出差", "带上资料", "-1", LocalDate.now().atTime(10, 0));
		assertTrue(dayList(3).getChildAt(0).performLongClick());
		startNext(DeleteAvtivity.class).findViewById(R.id.deletesure).performClick();
		assertEquals("午餐", new BizTimeSchedule(RuntimeEnvironment.getApplication()).gettableBywritetime(TODAY).get(0).getTitle());

		assertTrue(dayList(2).getChildAt(1).performLongClick());
		startNext(DeleteAvtivity.class).findViewById(R.id.deletesure).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return onService(token, id).getInt("status") == -1;
			}
		});
	}

	/** Job 7: the delete screen stays open until its notice is confirmed, for a local and a server event. */
	@Test
	public void deleteScreenClosesWithItsNotice() throws Exception {
		saveLocal("会议", "-1");
		String token = loginAs("13800000001");
		addEvent(token, "出差", "带上资料", "-1", LocalDate.now().atTime(10, 0));
		for (int rows = 2; rows > 0; rows--) {
			assertTrue(dayList(rows).getChildAt(0).performLongClick());
			DeleteAvtivity delete = startNext(DeleteAvtivity.class);
			delete.findViewById(R.id.deletesure).performClick();
			assertFalse(delete.isFinishing());
			waitAlert("删除成功");
			ok();
			assertTrue(delete.isFinishing());
		}
	}

	/** Job 19: record on a server event, upload, save it as the event's media, then play it in the details. */
	@Test
	public void recordUploadAndPlay() throws Exception {
		String token = loginAs("13800000001");
		String id = addEvent(token, "出差", "带上资料", "-1", LocalDate.now().atTime(10, 0));
		openFirst().findViewById(R.id.editbutton).performClick();
		EditActivity edit = startNext(EditActivity.class);
		edit.findViewById(R.id.addrecodinglay).performClick();
		ShadowLooper.idleMainLooper();
		byte[] audio = "recorded audio".getBytes("UTF-8");
		Files.write(new File(EditActivity.record_date).toPath(), audio);
		edit.findViewById(R.id.saverecord).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "上传成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		edit.findViewById(R.id.savebutton).performClick();
		waitAlert("修改成功");
		JSONObject e = onService(token, id).getJSONObject("data");
		JSONObject media = new JSONArray(e.getString("media")).getJSONObject(0);
		assertEquals(EditActivity.record_name + ".mp3", media.getString("text"));
		String link = media.getString("link");

		final DetailsActivity details = openFirst();
		assertEquals(media.getString("text"), text(details, R.id.textplaynam));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// where DetailsActivity.downLoadFile saves it (folder path + "/" + name)
		String local = Environment.getExternalStorageDirectory() + link.replaceAll("/([^/]*)$", "//$1");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(1000, 0));
		details.findViewById(R.id.playmp3linearlayoutchakanpalay).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return details.myDetailMediaPlayers != null && details.myDetailMediaPlayers.isPlaying();
			}
		});
		assertArrayEquals(audio, Files.readAllBytes(new File(local).toPath()));
	}

	static JSONObject onService(String token, String id) throws Exception {
		return call("http://api.timeplanner.example/event/get?token=" + token + "&id=" + id, null);
	}

	static void saveLocal(String title, String password) {
		CalendarInfo info = new CalendarInfo();
		info.setTitle(title);
		info.setDesc("带上资料");
		info.setCalendar_time(TODAY + " 09:30:00");
		info.setCreate_time(TODAY + " 08:00:00");
		info.setUpdate_time(TODAY + " 08:00:00");
		info.setTrigger_time(TODAY + " 09:30:00");
		info.setIcon("吃饭");
		info.setPassword(password);
		info.setColor(1);
		info.setSpare1(TODAY);
		info.setSpare2(TODAY.substring(0, TODAY.lastIndexOf('-')));
		new BizTimeSchedule(RuntimeEnvironment.getApplication()).CalendarSaveInfo(info);
	}

	/** Taps the only event in today's list on a new main screen. */
	static DetailsActivity openFirst() {
		ListView list = dayList(1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		return startNext(DetailsActivity.class);
	}

	static ListView dayList(final int rows) {
		TimeMainActivity main = Robolectric.buildActivity(TimeMainActivity.class).setup().get();
		final ListView list = (ListView) main.findViewById(R.id.addcalendarlist);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == rows;
			}
		});
		return list;
	}
}
