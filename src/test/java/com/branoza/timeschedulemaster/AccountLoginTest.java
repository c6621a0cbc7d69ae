/*
 * Robolectric tests that drive the login screen, opened from the main activity's login button,
 * through login, registration, password reset and logout. Helpers from AppTestBase type into
 * fields, click views and wait for dialogs. Results are checked in the local token store, on the
 * main screen's login button, in the push alias kept in shared preferences, and by calling the
 * service directly with call.
 */
package com.branoza.timeschedulemaster;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.activity.LoginAcitvity;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.activity.TimeMainActivity;
import com.branoza.timeschedulemaster.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountLoginTest extends AppTestBase {
	static final String PHONE = "13800000001";
	/**
	 * Reads the same stored token the app writes, so the asserts see the app's login state.
	 */
	final BizTimeSchedule biz = new BizTimeSchedule(RuntimeEnvironment.getApplication());
	TimeMainActivity main;

	/** Job 11: login from the drawer; a wrong password is refused, the right one is stored and shown. */
	@Test
	public void login() throws Exception {
		register(PHONE, "secret");
		LoginAcitvity login = openLogin();
		type(login, R.id.dengluname_lr, PHONE);
		type(login, R.id.denglumima_lr, "wrong");
		click(login, R.id.loginlayoutbutton);
		waitAlert("密码错误,请重新输入");
		ok();
		// The refused attempt must not store a user.
		assertNull(biz.gettoken().getUsername());
		type(login, R.id.denglumima_lr, "secret");
		click(login, R.id.loginlayoutbutton);
		waitAlert("登录成功");
		ok();
		// A successful login closes the login screen, and the main screen's button then shows the
		// phone number.
		assertTrue(login.isFinishing());
		assertEquals(PHONE, biz.gettoken().getUsername());
		assertEquals(PHONE, text(main, R.id.loginbutton));
		// After login the push alias is the phone number.
		assertEquals(PHONE, alias());
		// The stored token must be accepted by the service: an authenticated month listing answers
		// with status 0.
		assertEquals(0, call("http://api.timeplanner.example/event/listmonth?year=2015&month=1&token="
				+ biz.gettoken().getToken(), null).getInt("status"));
	}

	/** Job 11: registration with the captcha the service sends; a missing password stops it. */
	@Test
	public void registration() throws Exception {
		LoginAcitvity login = openLogin();
		// The first press switches the form to registration; later presses submit it.
		click(login, R.id.registered_buttonlr);
		type(login, R.id.dengluname_lr, PHONE);
		fetchCaptcha(login);
		// No password has been typed yet, so the submit stops at the password check with a toast.
		click(login, R.id.registered_buttonlr);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.zhecedenglumima_lr, "secret");
		click(login, R.id.registered_buttonlr);
		waitAlert("注册成功");
		ok();
		// After registering, the logged-in layout is visible and the new user is stored.
		assertEquals(View.VISIBLE, login.findViewById(R.id.loginbuttonlayout).getVisibility());
		assertEquals(PHONE, biz.gettoken().getUsername());
		// Confirms the account exists on the service. The password is sent as the MD5 of the phone
		// followed by the password.
		assertEquals(0, call("http://calendar.example/user/login?username=" + PHONE + "&password=" + md5(PHONE + "secret"), null)
				.getInt("status"));
	}

	/** Job 11: password reset with a captcha, then login with the new password. */
	@Test
	public void passwordReset() throws Exception {
		register(PHONE, "old");
		LoginAcitvity login = openLogin();
		// Switches to reset mode; the captcha and the new password are then sent by the confirm
		// button.
		click(login, R.id.xiugaimimabutton);
		type(login, R.id.dengluname_lr, PHONE);
		fetchCaptcha(login);
		type(login, R.id.denglumima_lr, "new");
		click(login, R.id.isxiugaimimabutton);
		waitAlert("密码修改成功");
		ok();
		// The login reuses the phone and the new password still in the fields.
		click(login, R.id.loginlayoutbutton);
		waitAlert("登录成功");
		ok();
		assertEquals(PHONE, biz.gettoken().getUsername());
	}

	/** Job 11: logout from the drawer's login button (login=1). */
	@Test
	public void logout() throws Exception {
		loginAs(PHONE);
		start();
		assertEquals(PHONE, text(main, R.id.loginbutton));
		click(main, R.id.loginbutton);
		// With a user logged in, the same button opens the login screen showing the account and a
		// logout button.
		LoginAcitvity login = startNext(LoginAcitvity.class);
		assertEquals(PHONE, text(login, R.id.zhuxiaopnumedit));
		click(login, R.id.zhuxiaopnumbutton);
		// Logout updates the main screen's button and clears the stored user.
		assertEquals("请登录", text(main, R.id.loginbutton));
		assertNull(biz.gettoken().getUsername());
		assertEquals("", alias()); // the push alias is cleared
		assertEquals(View.VISIBLE, login.findViewById(R.id.loginbuttonlayout).getVisibility());
	}

	/**
	 * null if no alias was ever stored.
	 */
	private static String alias() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_alias_tags", 0).getString("alias", null);
	}

	/** device, time (epoch seconds), nonce and sign = md5(time + nonce + secret), and Utils.Md5 itself. */
	@Test
	public void requestParameters() throws Exception {
		// Epoch seconds, compared with a 60 s tolerance so a clock tick during the call cannot
		// fail the test.
		long now = System.currentTimeMillis() / 1000;
		ArrayList<String> p = LoginAcitvity.parameter();
		assertEquals("android", p.get(0));
		assertTrue(Math.abs(Long.parseLong(p.get(1)) - now) < 60);
		// The nonce has four digits with no leading zero: 1000 to 9999.
		assertTrue(p.get(2).matches("[1-9]\\d{3}"));
		// The sign is the hex MD5 of time, nonce and the signing secret, concatenated in that
		// order.
		assertEquals(md5(p.get(1) + p.get(2) + "YOUR_SIGN_SECRET"), p.get(3));
		// Cross-checks the app's Md5 against the JDK digest, including the empty string.
		for (String s : new String[] { "", "jk8ssl", PHONE + "secret" }) assertEquals(md5(s), Utils.Md5(s));
	}

	/** Registration's status -1 answers: already registered (the spinner just goes), wrong captcha. */
	@Test
	public void registrationErrors() throws Exception {
		register(PHONE, "secret");
		LoginAcitvity login = openLogin();
		click(login, R.id.registered_buttonlr);
		type(login, R.id.dengluname_lr, PHONE);
		type(login, R.id.zhecedenglumima_lr, "secret");
		fetchCaptcha(login);
		click(login, R.id.registered_buttonlr);
		// Captures the progress dialog the submit opens, so the test can wait for it to close.
		final Dialog spinner = ShadowDialog.getLatestDialog();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !spinner.isShowing();
			}
		});
		// No alert appears and no user is stored.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(biz.gettoken().getUsername());
		// Replaces the fetched six-character captcha with a wrong five-digit one.
		type(login, R.id.huoquyanedit, "12345");
		click(login, R.id.registered_buttonlr);
		waitAlert("请检查手机号或验证码是否输入正确");
		ok();
	}

	private void start() {
		// setup runs the activity through create, start and resume, so its buttons are ready to
		// click.
		main = Robolectric.buildActivity(TimeMainActivity.class).setup().get();
	}

	private LoginAcitvity openLogin() {
		start();
		click(main, R.id.loginbutton);
		return startNext(LoginAcitvity.class);
	}

	/**
	 * Asks for a captcha and waits until the app has put six characters into the field.
	 */
	private static void fetchCaptcha(Activity login) {
		final EditText captcha = (EditText) login.findViewById(R.id.huoquyanedit);
		click(login, R.id.huoquyanbutton);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return captcha.length() == 6;
			}
		});
	}

	private static String md5(String s) throws Exception {
		// Signum 1 keeps the value positive, and %032x pads with zeros so digests that begin with
		// zero bytes keep all 32 hex digits.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
	}
}
