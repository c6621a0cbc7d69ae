/*
 * Exercises the details, edit and delete screens of an event against the local database and the
 * remote event service, which is reached over HTTP. Local events are written straight through
 * BizTimeSchedule for today at 09:30. Server events are created with addEvent after loginAs and
 * read back with onService. Navigation always runs main list → details → edit or delete: each step
 * waits for a fresh main screen whose list has the expected row count, taps a row, then takes the
 * screen that tap started. Recording tests write known bytes to the path EditActivity exposes as
 * record_date and register media with ShadowMediaPlayer so playback can start.
 */
package com.branoza.timeschedulemaster.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branoza.timeschedulemaster.AppTestBase;
import com.branoza.timeschedulemaster.Adatpter.DetailedAdatpter;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;
import com.branoza.timeschedulemaster.utils.FormFile;
import com.branoza.timeschedulemaster.utils.HttpRequester;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailEventTest extends AppTestBase {

	/**
	 * Day key in the app's form, with month and day not zero-padded. saveLocal derives the month
	 * key from it by cutting at the last dash.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy-M-d").format(new Date());

	/** Job 5: a tap on a locked event opens its details, shown only after the right password. */
	@Test
	public void tapOpensDetailsOnlyWithPassword() throws Exception {
		// Password abc locks the event. Elsewhere -1 is passed as the password of an event that is
		// not locked.
		saveLocal("会议", "abc");
		DetailsActivity details = openFirst();
		View content = details.findViewById(R.id.passwordisview);
		// The details content stays hidden until the right password is entered.
		assertEquals(View.GONE, content.getVisibility());
		((EditText) details.findViewById(R.id.buttoneditview)).setText("x");
		details.findViewById(R.id.passwordbutton).performClick();
		// A wrong password must raise the error dialog and keep the content hidden.
		assertEquals("密码错误", alert());
		assertEquals(View.GONE, content.getVisibility());
		((EditText) details.findViewById(R.id.buttoneditview)).setText("abc");
		details.findViewById(R.id.passwordbutton).performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals("会议", text(details, R.id.titiledetas));
		assertEquals("带上资料", text(details, R.id.contentviews));
		// 09:30 comes from the calendar time that saveLocal writes.
		assertEquals("09:30", text(details, R.id.xiaoshitextview));
	}

	/** Job 6, local event: the edit is written to the database. */
	@Test
	public void editLocalEventUpdatesDatabase() throws Exception {
		saveLocal("会议", "-1");
		EditActivity edit = openEdit();
		((EditText) edit.findViewById(R.id.addtitle_edit)).setText("改期会议");
		edit.findViewById(R.id.savebutton).performClick();
		assertEquals("修改成功", alert());
		// Reads today's rows back from the database. The description must survive an edit that
		// only changed the title.
		CalendarInfo row = new BizTimeSchedule(edit).calendarsOfDay(TODAY).get(0);
		assertEquals("改期会议", row.getTitle());
		assertEquals("带上资料", row.getDesc());
	}

	/** Job 6, server event: the edit is sent to event/update. */
	@Test
	public void editServerEventUpdatesService() throws Exception {
		String token = loginAs("13800000001");
		// The server event at 10:00 today is the only row in today's list, so openEdit reaches it.
		String id = addEvent(token, "出差", "带上资料", "-1", LocalDate.now().atTime(10, 0));
		EditActivity edit = openEdit();
		((EditText) edit.findViewById(R.id.addtitle_edit)).setText("出差上海");
		edit.findViewById(R.id.savebutton).performClick();
		// The save completes in the background, so the test waits for the success dialog before
		// querying the service.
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
		// Three rows: two local events at 09:30 and the server event at 10:00. Row 0 is expected
		// to be 会议, so after its delete 午餐 must be the first local row left.
		assertTrue(dayList(3).getChildAt(0).performLongClick());
		startNext(DeleteAvtivity.class).findViewById(R.id.deletesure).performClick();
		assertEquals("午餐", new BizTimeSchedule(RuntimeEnvironment.getApplication()).calendarsOfDay(TODAY).get(0).getTitle());

		// A new main screen must now list two rows, and row 1 is taken as the server event. On the
		// service a delete shows up as status -1 rather than as a missing event, and it arrives
		// asynchronously, so the test polls.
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
		// Counting down from two rows deletes the local event and the server event in turn. Each
		// round uses a fresh main screen that must first show the remaining count.
		for (int rows = 2; rows > 0; rows--) {
			assertTrue(dayList(rows).getChildAt(0).performLongClick());
			DeleteAvtivity delete = startNext(DeleteAvtivity.class);
			delete.findViewById(R.id.deletesure).performClick();
			// The delete screen must not close on the tap itself. It may finish only after its
			// 删除成功 notice is confirmed with ok().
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
		EditActivity edit = openEdit();
		edit.findViewById(R.id.addrecodinglay).performClick();
		// Runs whatever the record tap posted to the main looper before the recording file is
		// written.
		ShadowLooper.idleMainLooper();
		byte[] audio = "recorded audio".getBytes("UTF-8");
		// Known bytes replace the recording, so the downloaded copy can be compared byte for byte
		// at the end.
		Files.write(new File(EditActivity.record_date).toPath(), audio);
		edit.findViewById(R.id.saverecord).performClick();
		// The upload reports through a toast, so the test polls for 上传成功 before saving the event.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "上传成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		edit.findViewById(R.id.savebutton).performClick();
		waitAlert("修改成功");
		JSONObject e = onService(token, id).getJSONObject("data");
		// The service keeps media as a JSON array in string form. Its first entry carries text,
		// the recording name plus .mp3, and a link.
		JSONObject media = new JSONArray(e.getString("media")).getJSONObject(0);
		assertEquals(EditActivity.record_name + ".mp3", media.getString("text"));
		String link = media.getString("link");

		final DetailsActivity details = openFirst();
		assertEquals(media.getString("text"), text(details, R.id.textplaynam));
		// The download target lies under external storage, so the storage state is set to mounted
		// before the play tap.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String local = downloaded(link);
		// ShadowMediaPlayer plays only sources registered with it. Registering 1000 ms of media
		// for the local path lets playback start once the file exists.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(1000, 0));
		details.findViewById(R.id.playmp3linearlayoutchakanpalay).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return details.player != null && details.player.isPlaying();
			}
		});
		// The downloaded file must equal the recorded bytes, which proves the upload and download
		// round trip.
		assertArrayEquals(audio, Files.readAllBytes(new File(local).toPath()));
	}

	/** Job 5: a locked event drawn in a row that showed an unlocked one shows none of its description. */
	@Test
	public void lockedRowShowsNoOldDescription() {
		CalendarInfo open = new CalendarInfo(), locked = new CalendarInfo();
		open.setTitle("会议");
		open.setDesc("带上资料");
		open.setPassword("-1");
		locked.setTitle("私事");
		locked.setDesc("秘密");
		locked.setPassword("abc");
		for (CalendarInfo c : new CalendarInfo[] { open, locked }) {
			c.setCalendar_time(TODAY + " 09:30:00");
			c.setIcon("吃饭");
			c.setColor(1);
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DetailedAdatpter adapter = new DetailedAdatpter(activity, new ArrayList<CalendarInfo>(Arrays.asList(open, locked)));
		ListView list = new ListView(activity);
		// Row 1, the locked event, is drawn into the view returned for row 0, as ListView
		// recycling would do. It must clear the description that the reused view still held.
		View row = adapter.getView(1, adapter.getView(0, null, list), list);
		assertEquals("", ((TextView) row.findViewById(R.id.textdetailcontext)).getText().toString());
	}

	/** Job 6: confirming the time dialog without moving the picker keeps the event's time. */
	@Test
	public void untouchedTimePickerKeepsEventTime() {
		saveLocal("会议", "-1");
		EditActivity edit = openEdit();
		// Opens the time dialog and confirms it without touching the picker, so the button must
		// still read the saved 09:30.
		click(edit, R.id.buttontimehours);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.time_sure));
		assertEquals("09:30", text(edit, R.id.buttontimehours));
	}

	/** Job 6: an upload reply without the charset marker is not taken, and the screen stays up. */
	@Test
	public void uploadReplyWithoutCharsetIsIgnored() {
		saveLocal("会议", "-1");
		EditActivity edit = openEdit();
		Message msg = new Message();
		msg.arg1 = 11;
		msg.obj = "Content-Type: application/json\r\n\r\n{\"status\":0}";
		// The message is handed to the handler directly on the test thread. Its reply has no
		// charset=utf-8 part, the marker uploadAudio splits replies on, so the screen must stay
		// open.
		edit.updateHandler.handleMessage(msg);
		assertEquals(false, edit.isFinishing());
	}

	/** Job 19: deleting the loaded recording of a server event and saving leaves the event with none. */
	@Test
	public void deletedRecordingIsNotSentAgain() throws Exception {
		String token = loginAs("13800000001");
		// The event starts with one uploaded recording. After a delete and a save, the service
		// must report its media as -1.
		String id = addEvent(token, "出差", uploadAudio(), LocalDate.now().atTime(10, 0));
		EditActivity edit = openEdit();
		click(edit, R.id.detelebutton);
		edit.findViewById(R.id.savebutton).performClick();
		waitAlert("修改成功");
		assertEquals("-1", onService(token, id).getJSONObject("data").getString("media"));
	}

	/** Job 19: record, delete, record again: the second recording is uploaded and saved as the media. */
	@Test
	public void secondRecordingIsUploaded() throws Exception {
		String token = loginAs("13800000001");
		String id = addEvent(token, "出差", "带上资料", "-1", LocalDate.now().atTime(10, 0));
		EditActivity edit = openEdit();
		// Round 2 first deletes the recording from round 1. The toast count taken before each
		// upload keeps the wait from accepting the previous round's 上传成功 toast.
		for (int n = 1; n <= 2; n++) {
			if (n == 2) click(edit, R.id.detelebutton);
			click(edit, R.id.addrecodinglay);
			Files.write(new File(EditActivity.record_date).toPath(), ("audio " + n).getBytes("UTF-8"));
			final int toasts = ShadowToast.shownToastCount();
			edit.findViewById(R.id.saverecord).performClick();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowToast.shownToastCount() > toasts && "上传成功".equals(ShadowToast.getTextOfLatestToast());
				}
			});
		}
		edit.findViewById(R.id.savebutton).performClick();
		waitAlert("修改成功");
		JSONArray media = new JSONArray(onService(token, id).getJSONObject("data").getString("media"));
		// Only one media entry may remain, and it must be named after the latest recording.
		assertEquals(1, media.length());
		assertEquals(EditActivity.record_name + ".mp3", media.getJSONObject(0).getString("text"));
	}

	/** Job 19: a recording played to its end releases its player. */
	@Test
	public void finishedPlaybackReleasesPlayer() throws Exception {
		String path = File.createTempFile("rec", ".mp3").getPath();
		// The recording already sits on the device, so playing it needs no download.
		saveLocal("会议", "-1", path);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		DetailsActivity details = openFirst();
		click(details, R.id.playmp3linearlayoutchakanpalay);
		MediaPlayer player = details.player;
		assertTrue(player.isPlaying());
		// Advancing the looper past the 1000 ms media length lets playback complete. Completion
		// must clear the field and release the player, leaving its shadow in END.
		shadowOf(details.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(details.player);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	/** Job 19: after a recording fails to load, the next tap plays it. */
	@Test
	public void playRetriesAfterFailedLoad() throws Exception {
		String path = File.createTempFile("rec", ".mp3").getPath();
		saveLocal("会议", "-1", path);
		// The first prepare on this path throws IOException, so the tap must leave no player
		// behind.
		ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("not ready"));
		DetailsActivity details = openFirst();
		click(details, R.id.playmp3linearlayoutchakanpalay);
		assertNull(details.player);
		// resetStaticState drops the registered exception, so the retry finds only the media info
		// added next.
		ShadowMediaPlayer.resetStaticState();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		click(details, R.id.playmp3linearlayoutchakanpalay);
		assertTrue(details.player != null && details.player.isPlaying());
	}

	/** Job 19: leaving the details while the recording still downloads plays nothing afterwards. */
	@Test
	public void leavingDuringDownloadPlaysNothing() throws Exception {
		String token = loginAs("13800000001");
		String media = uploadAudio();
		addEvent(token, "出差", media, LocalDate.now().atTime(10, 0));
		ListView list = dayList(1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The controller is kept so the details screen can be taken through pause, stop and
		// destroy.
		ActivityController<DetailsActivity> controller = startNextController(DetailsActivity.class);
		DetailsActivity details = controller.get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String link = new JSONArray(media).getJSONObject(0).getString("link");
		final File local = new File(downloaded(link));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		details.findViewById(R.id.playmp3linearlayoutchakanpalay).performClick();
		// The screen is finished and destroyed right after the tap, while the download may still
		// be running.
		details.finish();
		controller.pause().stop().destroy();
		// The test waits until the file has bytes, then sleeps 500 ms and idles the looper. This
		// gives the download's completion time to post playback, and none may start.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return local.length() > 0;
			}
		});
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertNull(details.player);
	}

	/** Uploads a short audio file to the service; returns the media JSON that names it. */
	static String uploadAudio() throws Exception {
		File f = File.createTempFile("rec", ".mp3");
		Files.write(f.toPath(), "audio".getBytes("UTF-8"));
		String reply = HttpRequester.postFile("http://api.timeplanner.example/file/doupload", null,
				new FormFile("rec.mp3", f, "upload_files", "Content-Type: application/octet-stream"));
		// The reply holds headers before the JSON. The part after the charset=utf-8 marker is
		// parsed, and its data object becomes the single entry of the media array.
		JSONObject data = new JSONObject(reply.split("charset=utf-8")[1]).getJSONObject("data");
		return new JSONArray().put(data).toString();
	}

	/** Adds an event with the given media JSON (icon 吃饭, colour 1, no password) on the service; returns its id. */
	static String addEvent(String token, String title, String media, java.time.LocalDateTime at) throws Exception {
		// The service takes times as epoch seconds in the device time zone. The same value is sent
		// as both the calendar time and the trigger time.
		String time = "" + at.atZone(ZoneId.systemDefault()).toEpochSecond();
		return call("http://api.timeplanner.example/event/add", "token=" + token + "&Event[title]=" + URLEncoder.encode(title, "UTF-8")
				+ "&Event[desc]=-1&Event[password]=-1&Event[icon]=" + URLEncoder.encode("吃饭", "UTF-8") + "&Event[media]="
				+ URLEncoder.encode(media, "UTF-8") + "&Event[color]=1&Event[calendar_time]=" + time + "&Event[trigger_time]=" + time)
				.getString("id");
	}

	static JSONObject onService(String token, String id) throws Exception {
		return call("http://api.timeplanner.example/event/get?token=" + token + "&id=" + id, null);
	}

	static void saveLocal(String title, String password) {
		// Overload for an event with no recording.
		saveLocal(title, password, null);
	}

	/** Saves a local event today at 09:30; audioPath, if given, is its recording kept on the device. */
	static void saveLocal(String title, String password, String audioPath) {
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
		// spare1 holds the day key and spare2 the month key, which is the day key cut at its last
		// dash: a key ending -3-7 gives one ending -3.
		info.setSpare2(TODAY.substring(0, TODAY.lastIndexOf('-')));
		// spare5 is the recording's display name and spare6 its path on the device. Both are null
		// when no audioPath is given.
		info.setSpare5(audioPath == null ? null : "rec.mp3");
		info.setSpare6(audioPath);
		new BizTimeSchedule(RuntimeEnvironment.getApplication()).CalendarSaveInfo(info);
	}

	/** Taps the only event in today's list on a new main screen. */
	static DetailsActivity openFirst() {
		ListView list = dayList(1);
		// performItemClick with the row view at position 0 fires the list's item listener as a tap
		// would.
		list.performItemClick(list.getChildAt(0), 0, 0);
		return startNext(DetailsActivity.class);
	}

	/** Opens the only event of today and its edit screen. */
	static EditActivity openEdit() {
		openFirst().findViewById(R.id.editbutton).performClick();
		return startNext(EditActivity.class);
	}

	/** Where DetailsActivity.downLoadFile saves a recording from the link (folder path + "/" + name). */
	static String downloaded(String link) {
		// The regex doubles the slash before the last segment. A link /up/a.mp3 gives the storage
		// directory plus /up//a.mp3, which is the folder /up/ plus "/" plus a.mp3.
		return Environment.getExternalStorageDirectory() + link.replaceAll("/([^/]*)$", "//$1");
	}

	static ListView dayList(final int rows) {
		// Each call builds a new main screen, so the list reflects the current database and
		// service. The wait polls until the adapter holds exactly the given number of rows.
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
