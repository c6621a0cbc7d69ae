package com.branoza.timeschedulemaster;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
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
		biz.delete();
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

	protected static void texts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
	}
}
