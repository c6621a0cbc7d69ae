/*
 * Drives the phone-number account screen: login, registration with an SMS verification code,
 * password reset and logout, all by showing or hiding layout sections inside one activity. Login
 * and code requests through HttpUtils carry the four signing values from parameter() (device,
 * time, nonce, sign), while registration and reset post CMember form fields; in every case the
 * password is sent as an MD5 of phone number followed by password. The progress dialog from
 * mroundDialog() is shown before a request and dismissed in its callbacks. Successful replies are
 * stored through BizTimeSchedule and reflected on TimeMainActivity's static login button, and the
 * JPush alias is set to the username or to an empty string on logout. A Timer feeds a countdown
 * through timerHandler to re-enable the code button, and onDestroy stops it.
 */
package com.branoza.timeschedulemaster.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.R;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.UserInfo;
import com.branoza.timeschedulemaster.base.BaseActivity;
import com.branoza.timeschedulemaster.base.HttpUtils;
import com.branoza.timeschedulemaster.clock.ObjectPool;
import com.branoza.timeschedulemaster.jpush.ExampleUtil;
import com.branoza.timeschedulemaster.utils.HttpRequester;
import com.branoza.timeschedulemaster.utils.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class LoginAcitvity extends BaseActivity implements View.OnClickListener {

	public static final String tag = "LoginAcitvity";
	EditText dengluname_lr, denglumima_lr, huoquyanedit;
	LinearLayout huoquyazhengmalayout, loginbuttonlayout,
			zhuxiaolayoutlinear, zhuchelayoutlinear, registered_linear;
	Button loginlayoutbutton, registered_buttonlr, loginback_button,
			huoquyanbutton, zhuxiaopnumbutton, xiugaimimabutton,isxiugaimimabutton;
	EditText zhuxiaopnumedit;
	TextView logintextview;
	BizTimeSchedule biz;// 数据库函数
	UserInfo saveuser;
	MessageDigest md;
	/**
	 * Holds the latest progress dialog from mroundDialog; every request callback dismisses it
	 * through this field.
	 */
	Dialog m_pDialog;

	private SharedPreferences sharedTimes;
	private SharedPreferences.Editor editor;

	RelativeLayout editpasswordlay,xiugaipasswordlay;
	private LinearLayout miamshezhilinear;
	private LinearLayout zhucemiamshezhilinear;
	Button dengdengbutton;
	private EditText zhecedenglumima_lr;
	/**
	 * Counts presses of the register button over the activity's life; only the first press
	 * switches to the registration layout, every later press submits, and the count is never
	 * reset.
	 */
	int registerClicks = 0;
	int idtext = 0;
	/**
	 * Non-null while a countdown runs; startTimer uses it to refuse a second timer, and
	 * timerHandler sets it back to null when the count reaches 0.
	 */
	private TimerTask timerTask = null;
	private Timer androidtimer = null;

	/**
	 * Receives the countdown ticks on the thread that created the activity, because TimerTask.run
	 * executes on the Timer's own thread and must not touch views; msg.what carries the seconds
	 * left.
	 */
	Handler timerHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.i(msg.what + "计时器");
			// While seconds remain, the button only shows the count; at 0 it regains its normal
			// background and clickability and the timer is cancelled, so starting from 35 the
			// button unlocks on the 36th tick, about 35 seconds after the press.
			if (msg.what > 0) {
				huoquyanbutton.setText(msg.what + "秒后重发");
			} else {
				huoquyanbutton.setBackgroundResource(R.drawable.verificationcodebg);
				huoquyanbutton.setText("获取验证码");
				huoquyanbutton.setClickable(true);
				androidtimer.cancel();
				timerTask = null;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginview);

		ObjectPool.timeactivity = new TimeMainActivity();
		sharedTimes = getSharedPreferences("timeshared",
				Context.MODE_PRIVATE);
		editor = sharedTimes.edit();
		biz = new BizTimeSchedule(this);
		controls();
		Intent login = getIntent();
		// The caller must supply extras with an int "login"; 1 opens the signed-in view with the
		// passed number and a logout button, 2 opens the combined register/login form, and any
		// other value leaves the layout as inflated.
		int logintype = login.getExtras().getInt("login");

		if (logintype == 1) {// 直接个人登出弹到登录界面
			zhuxiaolayoutlinear.setVisibility(View.VISIBLE);
			zhuchelayoutlinear.setVisibility(View.GONE);
			loginbuttonlayout.setVisibility(View.GONE);
			registered_linear.setVisibility(View.VISIBLE);
			String number = login.getExtras().getString("number");
			zhuxiaopnumedit.setText(number);

		} else if (logintype == 2) {
			logintextview.setText("注册/登录");
			zhuxiaolayoutlinear.setVisibility(View.GONE);
			loginbuttonlayout.setVisibility(View.VISIBLE);
			zhuchelayoutlinear.setVisibility(View.VISIBLE);
			editpasswordlay.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Binds every view the screen uses and routes the seven buttons' clicks to onClick; it must
	 * run after setContentView and before onCreate changes any visibility.
	 */
	private void controls() {
		dengdengbutton = (Button) findViewById(R.id.dengdengbutton);
		miamshezhilinear = (LinearLayout) findViewById(R.id.miamshezhilinear);
		zhucemiamshezhilinear = (LinearLayout) findViewById(R.id.zhucemiamshezhilinear);
		zhecedenglumima_lr = (EditText) findViewById(R.id.zhecedenglumima_lr);
		logintextview = (TextView) findViewById(R.id.logintextview);
		loginback_button = (Button) findViewById(R.id.loginback_button);
		loginlayoutbutton = (Button) findViewById(R.id.loginlayoutbutton);
		registered_buttonlr = (Button) findViewById(R.id.registered_buttonlr);
		huoquyazhengmalayout = (LinearLayout) findViewById(R.id.huoquyazhengmalayout);
		loginbuttonlayout = (LinearLayout) findViewById(R.id.loginbuttonlayout);
		zhuxiaolayoutlinear = (LinearLayout) findViewById(R.id.zhuxiaolayoutlinear);
		zhuchelayoutlinear = (LinearLayout) findViewById(R.id.zhuchelayoutlinear);
		huoquyanbutton = (Button) findViewById(R.id.huoquyanbutton);
		dengluname_lr = (EditText) findViewById(R.id.dengluname_lr);
		denglumima_lr = (EditText) findViewById(R.id.denglumima_lr);
		huoquyanedit = (EditText) findViewById(R.id.huoquyanedit);
		zhuxiaopnumedit = (EditText) findViewById(R.id.zhuxiaopnumedit);
		zhuxiaopnumbutton = (Button) findViewById(R.id.zhuxiaopnumbutton);
		xiugaimimabutton = (Button) findViewById(R.id.xiugaimimabutton);
		editpasswordlay = (RelativeLayout) findViewById(R.id.editpasswordlay);
		isxiugaimimabutton = (Button) findViewById(R.id.isxiugaimimabutton);
		xiugaipasswordlay  = (RelativeLayout) findViewById(R.id.xiugaipasswordlay);
		registered_linear = (LinearLayout) findViewById(R.id.registered_linear);
		loginlayoutbutton.setOnClickListener(this);
		registered_buttonlr.setOnClickListener(this);
		loginback_button.setOnClickListener(this);
		huoquyanbutton.setOnClickListener(this);
		zhuxiaopnumbutton.setOnClickListener(this);
		xiugaimimabutton.setOnClickListener(this);
		isxiugaimimabutton.setOnClickListener(this);

	}

	/**
	 * Dispatches by view id; each branch either rearranges which sections are visible or starts
	 * one of the network flows.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.loginback_button:// 返回键
			finish();
			break;
		case R.id.loginlayoutbutton:// 登录界面登录
			// The analytics event is recorded before any input is checked, so empty submissions
			// are counted too.
			MobclickAgent.onEvent(this, "login");
			loginHttpurl();
			break;

		case R.id.registered_buttonlr:
			MobclickAgent.onEvent(this, "regist");
			registerClicks++;
			Log.i("LoginAcitvity", registerClicks + "------第I个");
			huoquyazhengmalayout.setVisibility(View.VISIBLE);
			loginbuttonlayout.setVisibility(View.GONE);
			editpasswordlay.setVisibility(View.GONE);
			logintextview.setText("注册");
			registered_buttonlr.setText("完成注册");
			miamshezhilinear.setVisibility(View.GONE);
			zhucemiamshezhilinear.setVisibility(View.VISIBLE);
			Log.i("LoginAcitvity", registerClicks + "------注册-----");
			// From the second press on, the form is submitted; the layout calls above simply
			// repeat each time.
			if (registerClicks != 1) {// 第一次点击只切换到注册界面
				registeredUse();
			}
			break;
		case R.id.huoquyanbutton:
			String number = dengluname_lr.getText().toString();
			// The network is checked before the phone field, so without a connection the user is
			// told to check the network even if the field is empty; only when both pass is the
			// button locked, the countdown started and the code requested.
			if(Utils.checkNet(this)){
				if (number != null && !"".equals(number)) {
					huoquyanbutton.setBackgroundResource(R.drawable.verificationcodetextbg);
					huoquyanbutton.setClickable(false);

					startTimer();
					verificationCode();
				} else {
					Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
				}
			}else {
				Toast.makeText(this, "请检查网络", Toast.LENGTH_LONG).show();
			}
			
			break;
		case R.id.zhuxiaopnumbutton:
			Log.i("登出");
			// Logout here is local: the stored login record is removed and no server call is made,
			// and the empty alias is forwarded to JPush only if ExampleUtil accepts it.
			biz.deleteLoginInfo();
			zhuxiaolayoutlinear.setVisibility(View.GONE);
			zhuchelayoutlinear.setVisibility(View.VISIBLE);
			loginbuttonlayout.setVisibility(View.VISIBLE);
			huoquyazhengmalayout.setVisibility(View.GONE);
			registered_linear.setVisibility(View.VISIBLE);
			editpasswordlay.setVisibility(View.VISIBLE);
			logintextview.setText("注册/登录");
			TimeMainActivity.loginbutton.setText("请登录");
			setAlias("");
			break;
		// Reuses the login form for a reset: the code row appears, the password field is
		// relabelled for the new password, and isxiugaimimabutton submits it.
		case R.id.xiugaimimabutton:
			Log.i("改密码");
			huoquyazhengmalayout.setVisibility(View.VISIBLE);
			loginbuttonlayout.setVisibility(View.GONE);
			editpasswordlay.setVisibility(View.GONE);
			xiugaipasswordlay.setVisibility(View.VISIBLE);
			denglumima_lr.setHint("请设置新密码");
			registered_linear.setVisibility(View.GONE);
			break;
		case R.id.isxiugaimimabutton:
			String rcord = huoquyanedit.getText().toString();
			// Only the code field is checked here; resetPassword checks the phone and the new
			// password itself.
			if(rcord!= null && !"".equals(rcord)){
				resetPassword();
			}else {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds logout fields from a fresh parameter() set plus the token of the stored login, with
	 * userId fixed at -1; indexes 0 to 3 must match the order parameter() returns, and the log
	 * shows only whether the token is empty.
	 */
	public HashMap<String, String> logoutmap() {
		ArrayList<String> parm = parameter();

		String token = biz.gettoken().getToken();
		Log.i("token-----" + (TextUtils.isEmpty(token) ? "empty" : "set"));

		HashMap<String, String> hasp = new HashMap<String, String>();
		hasp.put("device", parm.get(0));
		hasp.put("time", parm.get(1));
		hasp.put("nonce", parm.get(2));
		hasp.put("sign", parm.get(3));
		hasp.put("token", token);
		hasp.put("userId", "-1");

		return hasp;
	}

	/**
	 * Produces the same signed fields as a login request, but the MD5 input is the URL-encoded
	 * name followed by the raw password, and the hash is encoded again before it is put in the
	 * map.
	 */
	public HashMap<String, String> loginParams(String androiduser,
			String androidwrod) {
		ArrayList<String> parm = parameter();
		String user = URLEncoder.encode(androiduser);
		String userpwd = Utils.Md5(user + androidwrod);
		String password = URLEncoder.encode(userpwd);

		HashMap<String, String> infomap = new HashMap<String, String>();

		infomap.put("username", user);
		infomap.put("password", password);
		infomap.put("device", parm.get(0));
		infomap.put("time", parm.get(1));
		infomap.put("nonce", parm.get(2));
		infomap.put("sign", parm.get(3));

		return infomap;

	}

	/**
	 * Reports a registration or reset result; pressing ok turns the screen into the plain login
	 * form (title, password row and login button visible; registration, reset and code rows
	 * hidden) so the user can sign in with the new credentials.
	 */
	private void showDialog(String name) {

		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(name)
				// 设置内容
				.setPositiveButton("ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								logintextview.setText("登录");
								huoquyazhengmalayout.setVisibility(View.GONE);
								zhuxiaolayoutlinear.setVisibility(View.GONE);
								loginbuttonlayout.setVisibility(View.VISIBLE);
								zhuchelayoutlinear.setVisibility(View.VISIBLE);
								editpasswordlay.setVisibility(View.GONE);
								xiugaipasswordlay.setVisibility(View.GONE);
								registered_linear.setVisibility(View.GONE);
								Log.i(which + "注册");
								miamshezhilinear.setVisibility(View.VISIBLE);
								zhucemiamshezhilinear
										.setVisibility(View.GONE);
								dengdengbutton.setVisibility(View.VISIBLE);
							}
						}).show();
	}

	/**
	 * Returns four URL-encoded values in fixed order: device, time, nonce, sign. The sign is the
	 * MD5 of the unencoded time string, the unencoded nonce and a constant suffix, so the server
	 * can recompute it from the decoded fields; callers read the values by index, so the order
	 * must not change.
	 */
	public static ArrayList<String> parameter() {

		String device = URLEncoder.encode("android"); // 设备信息
		Date date = new Date();// 获取当前的日期
		// The pattern gives unpadded month and day before Utils.getTime turns the formatted string
		// into the value sent as time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");// 设置日期格式
		String timed = sdf.format(date);// 获取时间
		String time1 = Utils.getTime(timed);
		String time = URLEncoder.encode(time1); // 时间戳
		String nonce1 = Utils.randomnumber(); // 随机字串
		String nonce = URLEncoder.encode(nonce1);
		String results = time1 + nonce1 + "YOUR_SIGN_SECRET";
		String signr = Utils.Md5(results); // MD5签名字串

		ArrayList<String> par = new ArrayList<String>();
		par.add(device);
		par.add(time);
		par.add(nonce);
		par.add(signr);

		return par;

	}

	/**
	 * Creates a fresh centred progress dialog and stores it in m_pDialog so network callbacks can
	 * dismiss it; callers show it only when the activity is not finishing, and touching outside it
	 * does not close it.
	 */
	private Dialog mroundDialog() {

		if (m_pDialog != null) {// 连点时先关掉上一个
			m_pDialog.dismiss();
		}
		m_pDialog = new Dialog(this, R.style.dialog);
		View v = getLayoutInflater().inflate(R.layout.progressdialogs, null);
		m_pDialog.setContentView(v);
		Window dialogWindow = m_pDialog.getWindow();
		// The attributes are read and written back unchanged; only the gravity call alters
		// placement.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		m_pDialog.setCanceledOnTouchOutside(false);
		return m_pDialog;
	}

	/**
	 * Starts at most one countdown, since the timerTask guard ignores presses while one runs; the
	 * first tick comes after 10 ms and then one each second, sending 35, 34 and so on down to 0 to
	 * timerHandler.
	 */
	private void startTimer() {

		if (timerTask == null) {
			timerTask = new TimerTask() {
				int i = 35;

				public void run() {
					Message msg = new Message();
					// Post-decrement sends the current value, so the first message carries 35 and
					// the next task run sends 34.
					msg.what = i--;

					timerHandler.sendMessage(msg);
				}
			};
			androidtimer = new Timer();
			androidtimer.schedule(timerTask, 10, 1000);
		}

	}

	/* 极光推送 */
	private static final String TAG = "JPush";
	/**
	 * Message codes for mHandler; only MSG_SET_ALIAS has its own branch there.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	/**
	 * Null and any alias ExampleUtil rejects are logged and dropped; otherwise the JPush call is
	 * deferred to mHandler rather than made here.
	 */
	public void setAlias(String alias) {
		if (alias == null) {// 空串清除别名
			Log.i("极光推送alias不能为null");
			return;
		}
		if (!ExampleUtil.isValidTagAndAlias(alias)) {
			Log.i("格式不对极光推送");
			return;
		}
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}

	/**
	 * Result of the JPush alias call: 0 is success; 6002, a timeout, schedules another attempt one
	 * minute later while a connection exists, so timeouts keep retrying; every other code is
	 * logged as an error.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(logs);
				Log.i(TAG, logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(logs);
				Log.i(TAG, logs);
				// 延迟 60 秒来调用 Handler 设置别名
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_ALIAS, alias),
							1000 * 60);
				} else {
					Log.i(TAG, "No network");
				}
				break;
			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}
		}

	};

	/**
	 * Performs the deferred JPush call with the alias from msg.obj and null tags; both first
	 * attempts and timeout retries arrive here.
	 */
	public final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.d("JPush", "Set alias in handler.");
				Log.i("Set alias in handler");
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, null, mAliasCallback);
				break;
			default:
				Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	/**
	 * Signs in with the typed phone number and password; the password sent is MD5 of number
	 * followed by password, the same concatenation registration and reset use, so all three must
	 * keep that order.
	 */
	private void loginHttpurl() {
		if (!isFinishing()) {
			mroundDialog().show();
		}

		String numbers = dengluname_lr.getText().toString();
		String passwords = denglumima_lr.getText().toString();
		ArrayList<String> parm = parameter(); // 获取字串

		String userpwd = Utils.Md5(numbers + passwords);

		RequestParams params = new RequestParams();
		params.put("username", numbers);
		params.put("password", userpwd);
		params.put("device", parm.get(0));
		params.put("time", parm.get(1));
		params.put("nonce", parm.get(2));
		params.put("sign", parm.get(3));

		HttpUtils.get("http://calendar.example/user/login", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						if (m_pDialog != null) {
							m_pDialog.dismiss();
						}
						Log.i("Login", "status=" + response.optInt("status"));
						UserInfo userinfo = new UserInfo();
						try {
							int status = response.getInt("status");
							// Status 0 replaces the stored login with the returned id, token and
							// username, updates the main screen's button, binds the push alias to
							// the username and closes this screen when ok is pressed; status -1
							// means wrong password; any other status only dismisses the spinner.
							if (status == 0) {
								int id = response.getInt("id");// id登录日程标示
								String token = response.getString("token");// 登录令牌
								String username = response.getString("username");// 用户名
								userinfo.setToken(token);
								userinfo.setUsername(username);
								userinfo.setSpare4(id);

								LoginAcitvity.this.biz.deleteLoginInfo();

								LoginAcitvity.this.biz.userSave(userinfo);

								TimeMainActivity.loginbutton.setText(userinfo
										.getUsername());
								setAlias(username);
								xshowDialog("登录成功",true);
							} else if (status == -1) {
								xshowDialog("密码错误,请重新输入",false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable e, JSONObject errorResponse) {
						super.onFailure(e, errorResponse);
						if (m_pDialog != null) {
							m_pDialog.dismiss();
						}
						
						xshowDialog("连接超时,请检查网络", false);
						
						Log.i("Login", "失败啦---------------"
								+ e.getMessage());
						Log.i("Tag", e + "----" + errorResponse);
					}
				});
	}

	/**
	 * Submits the registration form. Checks run in the order code, phone, password, and the first
	 * empty one shows a toast and returns before the spinner appears, so no dialog is left open.
	 */
	private void registeredUse() {

		String ursl = null;
		HttpRequester reuser = new HttpRequester();
		String number = dengluname_lr.getText().toString();
		String password = zhecedenglumima_lr.getText().toString();
		String cord = huoquyanedit.getText().toString();

		Log.i("Login", cord + "--------------验证码");

		if (cord.equals("")) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
			return;
		}

		if (number.equals("")) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();

			return;
		}

		if (password.equals("")) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
			return;
		}
		if (!isFinishing()) {
			mroundDialog().show();
		}
		try {
			ursl = reuser
					.postUrl("http://calendar.example/user/doregist");
		} catch (IOException e) {

			e.printStackTrace();
		}

		RequestParams params = new RequestParams();

		String userpwd = Utils.Md5(number + password);

		params.put("CMember[username]", number);
		params.put("CMember[password]", userpwd);
		params.put("CMember[captcha]", cord);

		HttpUtils.post(ursl, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				if (m_pDialog != null) {
					m_pDialog.dismiss();
				}

				Log.i("Login", "status=" + response.optInt("status"));
				try {
					int status = response.getInt("status");
					// On status 0 only the token and the phone number, read again from the field
					// at reply time, are stored; no id is saved, and showDialog then leads the
					// user to sign in.
					if (status == 0) {
						UserInfo userinfo = new UserInfo();
						userinfo.setToken(response.getString("token"));
						String numbers = dengluname_lr.getText().toString();
						userinfo.setUsername(numbers);

						LoginAcitvity.this.biz.userSave(userinfo);

						showDialog("注册成功");
					}

					// For status -1 a message appears only when desc contains the invalid-phone
					// text; other -1 descriptions produce nothing beyond the log.
					if (status == -1) {
						String desc = response.getString("desc");
						Log.i("Login", desc + "----------");
						Log.i("Login",
								desc.indexOf("手机号不正确") + "hehehhehe");
						if (desc.indexOf("手机号不正确") >= 0) {
							String descname = "请检查手机号或验证码是否输入正确";
							xshowDialog(descname, false);
						}

					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				if (m_pDialog != null) {
					m_pDialog.dismiss();
				}
				xshowDialog("连接超时,请检查网络", false);

				super.onFailure(e, errorResponse);
			}
		});

	}

	/**
	 * Requests an SMS code for the typed number with the signed parameters and debug=1; on success
	 * the reply's captcha value is written straight into the code field.
	 */
	private void verificationCode() {

		String number = dengluname_lr.getText().toString();
		ArrayList<String> parm = parameter(); // 获取字串
		RequestParams params = new RequestParams();
		params.put("cell", number);
		params.put("device", parm.get(0));
		params.put("time", parm.get(1));
		params.put("nonce", parm.get(2));
		params.put("sign", parm.get(3));
		params.put("debug", "1");

		HttpUtils.get("http://calendar.example/user/getcaptcha",
				params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);

						Log.i("Login", response.toString());
						try {
							String captcha = response.getString("captcha");
							huoquyanedit.setText(captcha);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * Resets the password from the phone, the new password typed into denglumima_lr and the code,
	 * whose presence the caller has already checked; the hash is computed before validation but is
	 * sent only once both fields are non-empty.
	 */
	private void resetPassword() {
		String ursl = null;
		HttpRequester owquest = new HttpRequester();
		RequestParams params = new RequestParams();

		String rnumber = dengluname_lr.getText().toString();
		String rpassword = denglumima_lr.getText().toString();
		String rcord = huoquyanedit.getText().toString();

		String ruserpwd = Utils.Md5(rnumber + rpassword);

		if (rnumber.equals("")) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();

			return;
		}
		if (rpassword.equals("")) {
			Toast.makeText(this, "请输入新密码", Toast.LENGTH_LONG).show();

			return;
		}
		if (!isFinishing()) {
			mroundDialog().show();
		}
		try {
			ursl = owquest
					.postUrl("http://calendar.example/user/doreset");
		} catch (IOException e) {
			e.printStackTrace();
		}

		params.put("CMember[username]", rnumber);
		params.put("CMember[password]", ruserpwd);
		params.put("CMember[captcha]", rcord);

		HttpUtils.post(ursl, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				Log.i("Login", "status=" + response.optInt("status"));
				if (m_pDialog != null) {
					m_pDialog.dismiss();
				}
				try {
					int status = response.getInt("status");
					
					// On status 0 the stored login is replaced by a record holding only the
					// returned token with spare5 set to 3; no username is saved, and showDialog
					// then returns to the login form.
					if (status == 0) {
						UserInfo userinfo = new UserInfo();
						userinfo.setToken(response.getString("token"));//谜一样的 不要删除
						userinfo.setSpare5(3);//类型标识
						
						LoginAcitvity.this.biz.deleteLoginInfo();

						LoginAcitvity.this.biz.userSave(userinfo);
						Log.i("类型成功");
						LoginAcitvity.this.showDialog("密码修改成功");
					}
					 // Handled the same way as a registration rejection: only an invalid-phone
					 // desc produces a message.
					 if(status == -1){
                                             String desc = response.getString("desc");
                                             Log.i("Login", desc + "----------");
                                             Log.i("Login",
                                                             desc.indexOf("手机号不正确") + "hehehhehe");
                                             if (desc.indexOf("手机号不正确") >= 0) {
                                                     String descname = "请检查手机号或验证码是否输入正确";
                                                     xshowDialog(descname, false);
                                             }

                                     }
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {

				super.onFailure(e, errorResponse);
				if (m_pDialog != null) {
					m_pDialog.dismiss();
				}
				xshowDialog("连接超时,请检查网络", false);
			}
		});

	}

	/**
	 * Server-side logout sent without signing fields; on status 0 it performs the same local
	 * cleanup and layout switch as the logout button in onClick.
	 */
	private void logoutUser() {// 退出登录

		HttpUtils.get("http://calendar.example/user/logout",
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						Log.i("Login", response.toString());
						try {
							int status = response.getInt("status");
							if (status == 0) {
								LoginAcitvity.this.biz.deleteLoginInfo();
								zhuxiaolayoutlinear.setVisibility(View.GONE);
								zhuchelayoutlinear.setVisibility(View.VISIBLE);
								loginbuttonlayout.setVisibility(View.VISIBLE);
								huoquyazhengmalayout.setVisibility(View.GONE);
								registered_linear.setVisibility(View.VISIBLE);
								editpasswordlay.setVisibility(View.VISIBLE);
								logintextview.setText("注册/登录");
								TimeMainActivity.loginbutton.setText("请登录");
								setAlias("");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable e, JSONObject errorResponse) {

						super.onFailure(e, errorResponse);
						// Failure leaves the stored login and the layout untouched.
						xshowDialog("请检查网络", false);
					}
				});
	}

	/**
	 * Shows a message with a single ok button; finishOnOk true closes the activity after ok, which
	 * happens only after a successful login.
	 */
	private void xshowDialog(String name, final boolean finishOnOk){

		new AlertDialog.Builder(LoginAcitvity.this)
				.setTitle("提示")
				.setMessage(name)
				// 设置内容
				.setPositiveButton("ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if(finishOnOk){
									finish();
								}
							}
						}).show();
	}

	@Override
	public boolean isFinishing() {
		return super.isFinishing();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the Timer thread so no further ticks reach timerHandler once the
		// activity is destroyed.
		if (androidtimer != null) {// 倒计时未完就离开
			androidtimer.cancel();
		}
		super.onDestroy();
	}

}
