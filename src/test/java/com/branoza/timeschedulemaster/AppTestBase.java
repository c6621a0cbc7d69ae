package com.branoza.timeschedulemaster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.UserInfo;
import com.branoza.timeschedulemaster.utils.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import webservice.WebService;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs every test in one sandbox with the replacement web service started. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

	@BeforeClass
	public static void startService() {
		WebService.start();
	}

	@Before
	public void resetService() {
		WebService.reset();
	}

	/** Plain request to the replacement web service (GET, or POST when a body is given); returns the reply. */
	protected static JSONObject call(String url, String postBody) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (postBody != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(postBody.getBytes("UTF-8"));
		}
		Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
		String body = in.next();
		in.close();
		return new JSONObject(body);
	}

	/** Registers a user on the service and returns its token. */
	protected static String register(String phone, String password) throws Exception {
		String captcha = call("http://calendar.example/user/getcaptcha?debug=1&cell=" + phone, null).getString("captcha");
		return call("http://calendar.example/user/doregist", "CMember[username]=" + phone + "&CMember[password]="
				+ Utils.Md5(phone + password) + "&CMember[captcha]=" + captcha).getString("token");
	}

	/** Registers a user and stores the login in the app's database as LoginAcitvity does. */
	protected static String loginAs(String phone) throws Exception {
		UserInfo user = new UserInfo();
		user.setToken(register(phone, "123456"));
		user.setUsername(phone);
		BizTimeSchedule biz = new BizTimeSchedule(RuntimeEnvironment.getApplication());
		biz.deleteLoginInfo();
		biz.userSave(user);
		return user.getToken();
	}

	/** Lets the main looper run until the condition holds (network replies arrive on worker threads). */
	protected static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) fail("timed out");
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		ShadowLooper.idleMainLooper();
	}

	/** Starts the activity the app itself asked for last, as the system would. */
	protected static <T extends Activity> T startNext(Class<T> type) {
		return startNextController(type).get();
	}

	/** As startNext, but gives the controller, so the test can pause the screen and resume it when the next one ends. */
	protected static <T extends Activity> ActivityController<T> startNextController(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		if (!type.getName().equals(intent.getComponent().getClassName())) fail("started " + intent.getComponent());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Adds an event (icon 吃饭, colour 1) owned by the token's user on the service; returns its id. */
	protected static String addEvent(String token, String title, String desc, String password, LocalDateTime at) throws Exception {
		String time = "" + at.atZone(ZoneId.systemDefault()).toEpochSecond();
		return call("http://api.timeplanner.example/event/add", "token=" + token + "&Event[title]=" + URLEncoder.encode(title, "UTF-8")
				+ "&Event[desc]=" + URLEncoder.encode(desc, "UTF-8") + "&Event[password]=" + password + "&Event[icon]="
				+ URLEncoder.encode("吃饭", "UTF-8") + "&Event[media]=-1&Event[color]=1&Event[calendar_time]=" + time
				+ "&Event[trigger_time]=" + time).getString("id");
	}

	/** Clicks the view and lets the main looper run. */
	protected static void click(View v) {
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	/** Types into the activity's EditText and lets the main looper run. */
	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
		ShadowLooper.idleMainLooper();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks the row at position of a list or grid, as its adapter builds it, and lets the main looper run. */
	protected static void itemClick(View view, int position) {
		AbsListView list = (AbsListView) view;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		ShadowLooper.idleMainLooper();
	}

	/** The message of the latest alert dialog, or "" if there is none. */
	protected static String alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? "" : "" + shadowOf(d).getMessage();
	}

	/** Lets the main looper run until the latest alert dialog is showing the message. */
	protected static void waitAlert(final String message) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return alert().equals(message) && ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
	}

	/** Presses OK on the latest alert dialog and lets the main looper run. */
	protected static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The texts the view and its visible children show, in order. */
	protected static List<String> shown(View v) {
		List<String> out = new ArrayList<String>();
		if (v.getVisibility() != View.VISIBLE) return out;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(shown(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	/** Serves fixed rows for one authority, as the phone's SMS or contacts provider would. */
	public static class Rows extends ContentProvider {
		String[] columns;
		Object[][] rows;

		static void serve(String authority, String[] columns, Object[]... rows) {
			Rows p = Robolectric.setupContentProvider(Rows.class, authority);
			p.columns = columns;
			p.rows = rows;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(columns);
			for (Object[] row : rows) c.addRow(row);
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
