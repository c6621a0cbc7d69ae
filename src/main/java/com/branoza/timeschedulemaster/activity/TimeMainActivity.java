/*
 * Runs the main calendar screen: a month grid inside a ViewFlipper, a header with the shown year
 * and month, and a list of the selected day's entries below it. A horizontal swipe on the grid
 * moves one month by changing jumpMonth. months() then works out the target year and month,
 * controlsheight sizes the grid, and a new CalendarView is built. If a username is stored and the
 * network is up, the month is requested on a background MyRunnables thread. The JSON reply comes
 * back to timeHandler, which saves the rows and redraws. Otherwise the month is read from the
 * local store through biz. Start-up also checks for a newer version, fetches a share template and
 * the inbox unread state, and registers a push alias.
 */
package com.branoza.timeschedulemaster.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.Adatpter.DetailedAdatpter;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;
import com.branoza.timeschedulemaster.TimeInfo.SendInfo;
import com.branoza.timeschedulemaster.TimeInfo.UserInfo;
import com.branoza.timeschedulemaster.TimeInfo.Version;
import com.branoza.timeschedulemaster.base.BaseActivity;
import com.branoza.timeschedulemaster.jpush.ExampleUtil;
import com.branoza.timeschedulemaster.utils.MyRunnables;
import com.branoza.timeschedulemaster.utils.Utils;
import com.branoza.timeschedulemaster.view.AutoTextView;
import com.branoza.timeschedulemaster.view.CalendarView;
import com.branoza.timeschedulemaster.view.SimpleSideDrawer;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Is its own gesture listener, so vertical flings collapse or expand the month grid, and its own
 * click listener for the bottom buttons. Horizontal month swipes are handled by the touch listener
 * that addGridView puts on each grid.
 */
public class TimeMainActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener {
	private GridView gridView = null; // 日历格部件
	private GestureDetector gestureDetector = null; // 滑动手势部件
	private CalendarView calV = null; // 日历部件显示日历界面

	/**
	 * These are what-codes for mHandler only. timeHandler switches on msg.arg1 request types
	 * instead.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	private static final String TAG = "JPush";


	/**
	 * shownext adds one and showPrevious subtracts one. The today button sets it back to 0, and
	 * months() adds it to month_c.
	 */
	private int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
	private static int jumpYear = 0; // 滑动跨越一年，则增加或者减去一年,默认为0(即当前年)
	/**
	 * Set from today's date in the constructor and again by the today button. The month on screen
	 * is derived from these plus jumpMonth.
	 */
	private int year_c = 0; // 当前日历显示的年
	private int month_c = 0; // 当前日历显示的月
	private int day_c = 0; // 当前日历显示的日
	private String currentDate = ""; // 显示当前次的日期
	private Context mContext;
	Context context;
	ViewFlipper flipper;
	LayoutInflater inflater;
	Button sendbutton, settingbutton, inboxbutton, duanxinbutton;
	static Button loginbutton, today_button;
	ImageView imageview;
	ImageView imageviewhong;
	LinearLayout bujulineartwo, shourililayout, weekviewlistview;
	TextView calendar_text;
	ListView addcalendarlist;
	AutoTextView addcalendartext;
	public AlarmManager am;
	BizTimeSchedule biz;
	/**
	 * KEY_MESSAGE and KEY_EXTRAS name the string extras that MessageReceiver reads.
	 * MESSAGE_RECEIVED_ACTION is the only action its filter accepts.
	 */
	public static final String KEY = "key";
	public static final String SER_KEY = "com.tutor.objecttran.ser";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String MESSAGE_RECEIVED_ACTION = "com.branoza.timeschedulemaster.activity.MESSAGE_RECEIVED_ACTION";
	/**
	 * Picks the animation in RefreshCalendar. shownext sets it to true, giving the push_left
	 * animations, and showPrevious sets it to false, giving push_right.
	 */
	Boolean zouyou = false;

	/**
	 * Backs the adapter of addcalendarlist. The click and long-click handlers index it by list
	 * position, so it is reassigned every time a new adapter is set.
	 */
	ArrayList<CalendarInfo> timelist;
	ArrayList<SendInfo> detailedinfo;
	ArrayList<CalendarInfo> quesrdetailedinfo;
	public static JSONArray DATA = null;
	int Height, Width, cellSize;
	/**
	 * Passed to RefreshCalendar only on the animated path, as the cell to mark in the new grid.
	 */
	int selectedPosition = 0;
	int panduanshifou = 0;
	private Boolean animateRefresh = false;
	String jpushsname;
	private MessageReceiver mMessageReceiver;
	String sparenianyve, pushname;
	/**
	 * One hour in milliseconds: 60 * 60 * 1000 = 3600000.
	 */
	long qianhour = 3600000L;// 小时

	/**
	 * Selected day as year-month-day without zero padding. It is the key for calendarsOfDay and is
	 * passed to AddCalendarAcitivity as "addtime".
	 */
	String scheduletime;
	 ArrayList<Integer> ismonths;
	 
	/**
	 * Preferences file "textshared". The type 20 reply writes the share template into it under
	 * "textsms".
	 */
	private SharedPreferences sharedbell;
	private SharedPreferences.Editor editor;

	private boolean is2Exit = false;

	/**
	 * Created on the main thread, so replies from the worker threads are handled where views may
	 * be touched. arg1 carries the request type set with setType: 7 is the month query, 17 the
	 * version check, 200 isces, 4 the inbox and 20 the share template. obj carries the reply text.
	 * Each branch catches its own exceptions, so a malformed reply leaves the screen as it was.
	 */
	Handler timeHandler = new Handler() {

		public void handleMessage(Message msg) {
			int type = msg.arg1;
			if (type == 7) {

				quesrdetailedinfo = new ArrayList<CalendarInfo>();
				String month = (String) msg.obj;
				JSONTokener tokener = new JSONTokener(month);
				try {
					JSONObject object = (JSONObject) tokener.nextValue();
					// status must be a JSON integer. Any other type throws, falls into the catch,
					// and nothing is saved.
					int status = (Integer) object.get("status");
					if (status == 0) {
						// Called with the same 1 that each saved row below gets as spare3, and
						// before any row is saved.
						biz.deleteserverid(1);
						JSONArray jsonArray = object.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							CalendarInfo info = new CalendarInfo();
							JSONObject obj = (JSONObject) jsonArray.get(i);
							String idstr = obj.getString("id");
							// A non-numeric id throws here and ends the loop. Rows already passed
							// to CalendarSaveInfo stay saved.
							int id = Integer.parseInt(idstr);
							String title = obj.getString("title");
							String icon = obj.getString("icon");
							String create_time = obj
									.getString("create_time");
							String update_time = obj
									.getString("update_time");
							String calendar_time = obj
									.getString("calendar_time");
							String trigger_time = obj
									.getString("trigger_time");
							String desc = obj.getString("desc");
							String password = obj.getString("password");
							String media = obj.getString("media");
							int color = obj.getInt("color");
							Log.i("id", idstr);
							info.setTitle(title);
							info.setDesc(desc);
							// The converted calendar_time must have its date before the first
							// space and dash-separated fields in that date, because interception
							// and yearAndMonth split it that way.
							String creates = Utils.timestamp(create_time);
							info.setCreate_time(creates);
							info.setUpdate_time(Utils
									.timestamp(update_time));
							String calendartime = Utils
									.timestamp(calendar_time);
							info.setCalendar_time(calendartime);
							String trigger_times = Utils
									.timestamp(trigger_time);
							info.setTrigger_time(trigger_times);
							info.setId(id);
							info.setPassword(password);
							info.setIcon(icon);
							info.setColor(color);
							info.setMedia(media);
							// Spare1 holds the date part of calendar_time, everything before the
							// first space. Spare2 holds the first two dash-separated parts of that
							// date, year and month. calendarsOfMonth uses spare2 to look rows up by
							// month.
							String calendtime = interception(calendartime);
							info.setSpare1(calendtime);
							info.setSpare3(1);
							String [] years = yearAndMonth(calendtime);
							info.setSpare2(years[0] + "-" + years[1]);
							biz.CalendarSaveInfo(info);
						}
						// Uses queryyear and querymonth as they are when the reply arrives.
						biz.calendarsOfMonth(queryyear + "-" + querymonth);
						// After a swipe, animateRefresh makes the refresh take the animated
						// path. It is cleared afterward, so a later reply for the same month
						// redraws without animation.
						if (animateRefresh) {
							RefreshCalendar(scheduletime, true, selectedPosition);
						} else {
							RefreshCalendar(scheduletime, false, 0);
						}
						animateRefresh = false;
					} else if (status == -1) {
						String desc = object.getString("desc");
						// The dialog opens only when "token" appears anywhere in
						// desc. panduanshifou counts these replies, and showReloginDialog shows the
						// dialog only when the count is exactly 1. This stops repeated replies
						// from stacking dialogs until a button resets the count.
						if (desc.indexOf("token") >= 0) {
							panduanshifou++;
							desc = "您的账号已在其他地方登陆请注意账号安全,如果这不是您的操作您的密码很可能已泄露,建议修改密码.";
							showReloginDialog(desc, panduanshifou);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (type == 17) {
				String reply = (String) msg.obj;
				JSONTokener tokener = new JSONTokener(reply);
				try {
					JSONObject object = (JSONObject) tokener.nextValue();
					int status = (Integer) object.get("status");
					if (status == 0) {
						// version is parsed as an integer and compared with the installed
						// versionCode. The dialog shows only when the server number is larger, for
						// example 12 against 11. A non-numeric version throws and is silently
						// ignored.
						String version = object.getString("version");
						String desc = object.getString("desc");
						String url = object.getString("url");
						Version ver = new Version();
						ver.setUrl(url);
						ver.setVersion(version);
						ver.setDesc(desc);
						int installedVersion = getVersion();
						int serverVersion = Integer.parseInt(version);
						if (serverVersion != installedVersion && serverVersion > installedVersion) {
							showDialog(url);
						}
					}
				} catch (Exception e) {
				}
			} else if (type == 200) {
				String reply = (String) msg.obj;
				JSONTokener tokener = new JSONTokener(reply);
				try {
					JSONObject object = (JSONObject) tokener.nextValue();
				} catch (Exception e) {

				}
			} else if (type == 4) {

				// Entries are checked in order. The first one whose receiver_status parses to -1
				// shows both unread markers and stops the loop. onResume hides the markers before
				// each request, so they reflect the latest reply.
				String inbox = (String) msg.obj;
				JSONTokener tokener = new JSONTokener(inbox);
				try {
					JSONObject object = (JSONObject) tokener.nextValue();
					int status = (Integer) object.get("status");
					if (status == 0) {
						JSONArray jsonArray = object.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = (JSONObject) jsonArray.get(i);
							String receiver_status = obj
									.getString("receiver_status");
							int istatus = Integer.parseInt(receiver_status);
							// 有未读消息时显示提示
							if (istatus == -1) {
								imageview.setVisibility(View.VISIBLE);
								imageviewhong.setVisibility(View.VISIBLE);
								break;
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (type == 20) {
				String text = (String) msg.obj;
				JSONTokener tokener = new JSONTokener(text);
				try {
					JSONObject object = (JSONObject) tokener.nextValue();
					int status = (Integer) object.get("status");
					if (status == 0) {
						// event_share holds JSON as text, so it is parsed a second time to reach
						// share_tpl. commit writes synchronously on this thread.
						String event = object.getString("event_share");
						JSONTokener texts = new JSONTokener(event);
						JSONObject eventjson = (JSONObject) texts
								.nextValue();
						String share_tpl = eventjson
								.getString("share_tpl");
						editor.putString("textsms", share_tpl).commit();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	String tag = TimeMainActivity.class.getSimpleName();
	/**
	 * Registers the push alias or tags with JPushInterface. The callbacks below re-post to this
	 * handler for delayed retries.
	 */
	public final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.d(TAG, "Set alias in handler.");
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, null, mAliasCallback);
				break;

			case MSG_SET_TAGS:

				JPushInterface.setAliasAndTags(getApplicationContext(),
						null, (Set<String>) msg.obj, mTagsCallback);
				break;
			}
		}
	};
	// 设置返回结果
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		// Code 0 is success. Code 6002 (timeout) re-posts MSG_SET_ALIAS with the same alias after
		// 1000 * 60 = 60000 ms, but only while a connection is present, so each further timeout
		// schedules another retry. Every other code is only logged.
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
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

	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		// Same handling as mAliasCallback, but it retries with MSG_SET_TAGS and the tag set.
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_TAGS, tags),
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
	 * Runs before onCreate, so year_c, month_c and day_c are ready when onCreate builds the first
	 * grid. The "yyyy-M-d" pattern has no padding, so each of the three split parts parses as a
	 * plain int.
	 */
	public TimeMainActivity() {
		// 获取当前年月日
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		currentDate = sdf.format(date); // 当期日期
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters here. controls() must find shourililayout before controlsheight sets its
		// height. controlsheight must compute cellSize before addGridView uses it as the column
		// width. calV must exist before addTextToTopTextView reads from it.
		setContentView(R.layout.activity_time_main);
		mContext = this;
		sharedbell = getSharedPreferences("textshared", MODE_PRIVATE);
		editor = sharedbell.edit();
		biz = new BizTimeSchedule(this);
		gestureDetector = new GestureDetector(this);
		// 初始化 侧滑菜单
		mNav = new SimpleSideDrawer(this);
		inflater = LayoutInflater.from(this);
		mNav.setRightBehindContentView(R.layout.rightcontactview);
		controls();
		// The version request starts on its own thread and answers later through timeHandler type
		// 17.
		checkVersion();
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		// The flipper starts with this single grid at index 0. Each later move adds a new grid at
		// index 1 and removes index 0, so only one grid remains after a move.
		flipper.removeAllViews();
		controlsheight(year_c, month_c);
		// Must be set before onResume, which requests or loads this month.
		queryyear = year_c;
		querymonth = month_c;
		addGridView();
		calV = new CalendarView(TimeMainActivity.this, getResources(),
				jumpMonth, jumpYear, year_c, month_c, day_c);
		scheduletime = year_c + "-" + month_c + "-" + day_c;
		gridView.setAdapter(calV);
		flipper.addView(gridView, 0);
		addTextToTopTextView(calendar_text);
		ArrayList<String> calendarlist = new ArrayList<String>();
		calendarlist.add("" + year_c);
		calendarlist.add("" + month_c);
		calendarlist.add("" + day_c);
		calendarlist.add(year_c + "-" + month_c + "-" + day_c);
		addTextToBottomTextView(addcalendartext, calendarlist);
		
		isSms();
		UserInfo infos = biz.gettoken();
		jpushsname = infos.getUsername();
		// A null or empty username shows the not-logged-in label and leaves pushname empty, which
		// setAlias ignores.
		if (jpushsname == null || "".equals(jpushsname)) {
			loginbutton.setText("请登录");
			pushname = "";
		} else {
			loginbutton.setText(jpushsname);
			pushname = jpushsname;
		}
		jpushs(pushname);

		MobclickAgent.updateOnlineConfig(mContext);
		// Paired with unregisterReceiver in onDestroy.
		registerMessageReceiver();
	}
	/**
	 * Builds a fresh GridView each call and replaces the gridView field. A previous grid stays in
	 * the flipper until a caller removes it. cellSize must already be set by controlsheight.
	 */
	private void addGridView() {

		// 日历布局
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 为日历格部件添加布局
		gridView = new GridView(this);
		// Seven columns give one column per weekday. cellSize is the display width divided by 7.
		gridView.setNumColumns(7);

		gridView.setColumnWidth(cellSize);
		Log.i("gridview---的宽---" + cellSize);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去除选中点击框
		gridView.setVerticalSpacing(2); // 垂直间隔
		gridView.setHorizontalSpacing(2); // 水平间隔
		gridView.setLayoutParams(params);

		gridView.setOnTouchListener(new View.OnTouchListener() {
			// Not changed inside this listener, so 0 is passed and the new grid goes in at index
			// 1.
			int gvFlag = 0;// 每次添加gridview到viewflipper中时给的标记

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean z = true;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// startX is a shared field holding the x where the touch went down. Going from
					// 300 down to 450 up gives 150 > 120, so the previous month shows. Moves
					// within 120 px return false, so the grid still gets item clicks.
					startX = event.getX();
					break;
				case MotionEvent.ACTION_UP:
					if (event.getX() - startX > 120) {

						showPrevious(gvFlag);
						return z;
					} else if (event.getX() - startX < -120) {

						shownext(gvFlag);
						return z;

					}
					break;
				}
				return false;
			}

		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// 点击任何一个item，得到这个item的日期(排除点击的是周日到周六(点击不响应))
				calV.setSelectedPosition(position);
				calV.notifyDataSetInvalidated();
				int startPosition = calV.getStartPosition();
				int endPosition = calV.getEndPosition();
				String scheduleYear = calV.getShowYear();
				String scheduleMonth = calV.getShowMonth();
				String scheduleDay = calV.getDateByClickItem(position).split(
						"\\.")[0]; // 这一天的阳历
				String week = "";
				// Only cells between the first and last day of the shown month continue. Leading
				// and trailing cells from other months stop here.
				if (startPosition <= position && position <= endPosition) {
					// Column 0 is Sunday. For example, position 10 gives 10 % 7 = 3, which is
					// Wednesday.
					switch (position % 7) {
					case 0:
						week = "周日";
						break;
					case 1:
						week = "周一";
						break;
					case 2:
						week = "周二";
						break;
					case 3:
						week = "周三";
						break;
					case 4:
						week = "周四";
						break;
					case 5:
						week = "周五";
						break;
					case 6:
						week = "周六";
						break;
					}

					ArrayList<String> addlisttime = new ArrayList<String>();
					addlisttime.add(scheduleYear);
					addlisttime.add(scheduleMonth);
					addlisttime.add(scheduleDay);
					addlisttime.add(scheduleYear + "-" + scheduleMonth + "-"
							+ scheduleDay);
					addlisttime.add(week);
					Log.i(tag, scheduleYear + "年" + scheduleMonth + "月"
							+ scheduleDay + "日" + week);
					addTextToBottomTextView(addcalendartext, addlisttime);
					addTextToTopTextView(calendar_text);
					scheduletime = scheduleYear + "-" + scheduleMonth + "-"
							+ scheduleDay;
					int scheduleday = Utils.isalarmClock(Utils.timeYear(),
							scheduletime);

					Log.i(scheduletime + "---------时间");
					// Reassigned before the adapter is set, so the list's click handlers index the
					// same list the adapter shows.
					timelist = biz.calendarsOfDay(scheduletime);
					DetailedAdatpter detpter = new DetailedAdatpter(
							TimeMainActivity.this, timelist);
					addcalendarlist.setAdapter(detpter);
					if (scheduleday == 2) {
						// 如果是2的话说明是今天
						today_button.setVisibility(View.INVISIBLE);

					} else {
						// 如果不是说明不是今天
						today_button.setVisibility(View.VISIBLE);
					}

				}
			}
		});
	}

	float startX;// 滑动开始点x坐标

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	/**
	 * Reached from the activity's own touches and from the list and bujulineartwo, which forward
	 * their touches. Going from y 800 to 600 (200 > 120 up) hides the grid. Going the same
	 * distance down shows it again. Smaller moves return false.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float arg2,
			float arg3) {
		boolean z = true;
		if (e1.getY() - e2.getY() > 120) {
			sliding = true;
			shourililayout.setVisibility(View.GONE);
		} else if (e2.getY() - e1.getY() > 120) {
			sliding = false;
			shourililayout.setVisibility(View.VISIBLE);
		} else {
			z = false;
		}
		return z;
	}

	Boolean issliding = false;
	/**
	 * True while the grid is collapsed by an upward fling. shownext and showPrevious do nothing
	 * while it is set.
	 */
	Boolean sliding = false;

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Passes touches that no child consumed to the detector, so onFling also works on empty
		// areas.
		return this.gestureDetector.onTouchEvent(event);
	}

	/**
	 * Chooses by view id among the add-entry, today and side-menu buttons.
	 */
	public void myclick(View v) {
		int id = v.getId();
		if (id == R.id.morecalendar_button) {
			Intent intent = new Intent(TimeMainActivity.this,
					AddCalendarAcitivity.class);
			intent.putExtra("addtime", scheduletime);
			startActivity(intent);
		} else if (id == R.id.today_button) {// 返回今天
			jumpMonth = 0;
			jumpMonth = 0;
			// Local and always 0 here, so the new grid is added at index 1 and the old one at
			// index 0 is removed without animation.
			int gvFlag = 0;
			// 生成一个日历部件
			addGridView();
			year_c = Integer.parseInt(currentDate.split("-")[0]);
			month_c = Integer.parseInt(currentDate.split("-")[1]);
			day_c = Integer.parseInt(currentDate.split("-")[2]);
			ArrayList<Integer> m = months(year_c, month_c, jumpMonth, jumpMonth);
			controlsheight(m.get(0), m.get(1));
			scheduletime = m.get(0) + "-" + m.get(1) + "-" + day_c;
			queryyear = m.get(0);
			querymonth = m.get(1);
			today_button.setVisibility(View.INVISIBLE);
			calV = new CalendarView(this, getResources(), jumpMonth, jumpYear,
					year_c, month_c, day_c);
			gridView.setAdapter(calV);
			String spare = m.get(0) + "-" + m.get(1);
			biz.deleteserverid(1);
			UserInfo infos = biz.gettoken();
			jpushsname = infos.getUsername();
			// Requests the server only when a username exists and the network is up. Otherwise it
			// loads the month locally and redraws at once.
			if (jpushsname != null && Utils.checkNet(this)) {
				queryinfo(0, queryyear, querymonth);
			} else {
				biz.calendarsOfMonth(spare);
				RefreshCalendar(scheduletime, false, 0);
			}
			addTextToTopTextView(calendar_text);
			ArrayList<String> calendarlist = new ArrayList<String>();
			calendarlist.add("" + year_c);
			calendarlist.add("" + month_c);
			calendarlist.add("" + day_c);
			calendarlist.add(year_c + "-" + month_c + "-" + day_c);
			addTextToBottomTextView(addcalendartext, calendarlist);
			flipper.addView(gridView, ++gvFlag);
			flipper.removeViewAt(0);
		} else if (id == R.id.more_button) {// 开启菜单
			mNav.toggleRightDrawer();

		}
	}

	/**
	 * Looks up the views and wires listeners. The list and bujulineartwo forward touches to
	 * gestureDetector so vertical flings there collapse or expand the grid. Must run before
	 * controlsheight, which reads shourililayout.
	 */
	private void controls() {

		bujulineartwo = (LinearLayout) findViewById(R.id.bujulineartwo);
		calendar_text = (TextView) findViewById(R.id.now_textview);
		addcalendartext = (AutoTextView) findViewById(R.id.addcalendartext);
		addcalendarlist = (ListView) findViewById(R.id.addcalendarlist);
		addcalendarlist.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
		addcalendarlist.setLongClickable(true);
		// 消除listview点击出现背景色
		addcalendarlist.setCacheColorHint(Color.TRANSPARENT);
		addcalendarlist.setSelector(new ColorDrawable(Color.TRANSPARENT));
		sendbutton = (Button) findViewById(R.id.sendbutton);
		settingbutton = (Button) findViewById(R.id.settingbutton);
		duanxinbutton = (Button) findViewById(R.id.duanxinbutton);
		loginbutton = (Button) findViewById(R.id.loginbutton);
		inboxbutton = (Button) findViewById(R.id.inboxbutton);
		shourililayout = (LinearLayout) findViewById(R.id.shourililayout);
		weekviewlistview = (LinearLayout) findViewById(R.id.weekviewlistview);
		today_button = (Button) findViewById(R.id.today_button);
		loginbutton.setOnClickListener(this);
		sendbutton.setOnClickListener(this);
		inboxbutton.setOnClickListener(this);
		settingbutton.setOnClickListener(this);
		duanxinbutton.setOnClickListener(this);
		imageview = (ImageView) findViewById(R.id.imageviewinbox);
		imageviewhong = (ImageView) findViewById(R.id.imageviewhongdian);
		bujulineartwo.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return gestureDetector.onTouchEvent(event);
			}
		});
		addcalendarlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intentlist = new Intent(TimeMainActivity.this,
						DetailsActivity.class);
				Bundle mBundle = new Bundle();
				CalendarInfo info = timelist.get(position);
				mBundle.putSerializable(SER_KEY, info);
				intentlist.putExtras(mBundle);
				intentlist.putExtra("typeinbox", 2);
				startActivity(intentlist);

			}
		});
		addcalendarlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(TimeMainActivity.this,
						DeleteAvtivity.class);
				// spare3 is 1 for rows saved from the server in timeHandler. Those are deleted by
				// c_id, and spare3 0 rows by id. Any other value starts DeleteAvtivity with
				// neither extra.
				int spare3 = timelist.get(position).getSpare3();
				int sparec_id = timelist.get(position).getId();
				int spareid = timelist.get(position).getC_id();
				if (spare3 == 0) {
					intent.putExtra("id", sparec_id);
					intent.putExtra("sqltype", spare3);
				} else if (spare3 == 1) {
					intent.putExtra("id", spareid);
					intent.putExtra("sqltype", spare3);
				}

				startActivity(intent);
				return true;
			}
		});

	}

	/**
	 * 
	 * 添加头部的年份和月份
	 * 
	 * @param view
	 *            要显示年份的TextView
	 */
	public void addTextToTopTextView(TextView view) {

		// Reads from calV, so calV must already be the grid for the month being shown. The month
		// is padded to two digits by Utils.padTwoDigits.
		StringBuffer textDate = new StringBuffer();
		textDate.append(calV.getShowYear()).append("-")
				.append(Utils.padTwoDigits(Integer.parseInt(calV.getShowMonth())));
		view.setText(textDate);
		view.setTextColor(Color.WHITE);
		Typeface fontFace = Typeface.defaultFromStyle(Typeface.BOLD);
		view.setTypeface(fontFace);
	}

	/**
	 * 
	 * 底部显示年月日的标签
	 * 
	 * @param view
	 */
	public void addTextToBottomTextView(AutoTextView view,
			ArrayList<String> array) {
		// Only entries 0 to 2 are shown as text. Entry 3, in yyyy-M-d form, is parsed to compute
		// the week of the year (Monday as first day) and the weekday. A fifth weekday entry, if
		// present, is not read.
		StringBuffer textDate = new StringBuffer();
		String times = array.get(3);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
		Date date = null;
		try {
			date = format.parse(times);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.setTime(date);
		int yearweek = (calendar.get(Calendar.WEEK_OF_YEAR));
		String dayweek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		Log.i(times, dayweek + "--------第几周");
		textDate.append(array.get(0)).append("年").append(array.get(1))
				.append("月").append(array.get(2)).append("日").append(" ")
				.append("本年第").append(yearweek).append("周").append(" ")
				.append(showweektime(dayweek));
		view.previous();
		view.setText(textDate);

	}

	/**
	 * Send and inbox need a stored username. Without one they open the login screen with login =
	 * 2, and with one they open InboxActivity with sendbox 2 or 1.
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.sendbutton) {

			UserInfo infos = biz.gettoken();
			String name = infos.getUsername();
			if (name != null && !"".equals(name)) {

				Intent sedintent = new Intent(TimeMainActivity.this,
						InboxActivity.class);
				sedintent.putExtra("sendbox", 2);
				startActivity(sedintent);

			} else {
				Intent sendintent = new Intent(TimeMainActivity.this,
						LoginAcitvity.class);
				sendintent.putExtra("login", 2);
				startActivity(sendintent);
			}
		} else if (id == R.id.inboxbutton) {

			UserInfo info = biz.gettoken();
			String namein = info.getUsername();
			if (namein != null && !"".equals(namein)) {

				Intent boxintent = new Intent(TimeMainActivity.this,
						InboxActivity.class);
				boxintent.putExtra("sendbox", 1);
				startActivity(boxintent);

			} else {

				Intent sendintent = new Intent(TimeMainActivity.this,
						LoginAcitvity.class);
				sendintent.putExtra("login", 2);
				startActivity(sendintent);
			}
		} else if (id == R.id.loginbutton) {
			Intent loginintent = new Intent(TimeMainActivity.this,
					LoginAcitvity.class);
			String logtext = loginbutton.getText().toString();
			// The label is the not-logged-in text or the stored username. The username is passed
			// on as "number" with login = 1.
			if (logtext.equals("请登录")) {
				loginintent.putExtra("login", 2);
			} else {

				loginintent.putExtra("number", logtext);

				loginintent.putExtra("login", 1);
			}
			startActivity(loginintent);
		} else if (id == R.id.settingbutton) {
			Intent bellintent = new Intent(TimeMainActivity.this,
					SettingActivity.class);
			startActivity(bellintent);
		} else if (id == R.id.duanxinbutton) {
			Intent bellintent = new Intent(TimeMainActivity.this,
					SMSAct.class);
			startActivity(bellintent);
		}
	}

	// 把以1-7表示的星期转为别的
	private String showweektime(String time) {
		if ("1".equals(time)) {
			time = "周日";
		} else if ("2".equals(time)) {
			time = "周一";
		} else if ("3".equals(time)) {
			time = "周二";
		} else if ("4".equals(time)) {
			time = "周三";
		} else if ("5".equals(time)) {
			time = "周四";
		} else if ("6".equals(time)) {
			time = "周五";
		} else if ("7".equals(time)) {
			time = "周六";
		}
		return time;
	}

	/**
	 * 取得当月周数
	 * */
	private static int getWeekQuantity(int year, int month) {
		// The result depends on the locale's first day of the week, which sets how many calendar
		// rows the month spans (6 at most).
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		return cal.getActualMaximum(Calendar.WEEK_OF_MONTH);
	}

	/*
	 * 动态控制高度
	 */
	private void controlsheight(int year, int month) {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int Width = display.getWidth();
		int height = display.getHeight();
		// The number of weeks sets the grid height in rows, and the width gives the cell size.
		int maxWeek = getWeekQuantity(year, month);
		LinearLayout.LayoutParams linearparams = (LinearLayout.LayoutParams) shourililayout
				.getLayoutParams();
		// Example: a width of 1080 gives cellSize 154. Six weeks give a height of 154 * 6 + 77 + 10
		// = 1011, and five weeks give 154 * 5 + 77 = 847.
		cellSize = Width / 7;
		if (maxWeek == 6) {
			linearparams.height = (cellSize * maxWeek) + (cellSize / 2) + 10;
		} else {
			linearparams.height = (cellSize * maxWeek) + (cellSize / 2);
		}

		// Static fields shared with CalendarView. They are set here before each new CalendarView
		// is created in the callers.
		CalendarView.weekCount = maxWeek;
		CalendarView.cellSize = cellSize;
		CalendarView.screenWidth = Width;
	}

	/**
	 * Turns month + jumpMonth into a real year and a month from 1 to 12. November with +3 gives
	 * 14, so year + 1, month 2. December with +12 gives 24, which divides by 12, so year + 1,
	 * month 12. January with -1 gives 0, so year - 1, month 12. March with -5 gives -2, so year -
	 * 1, month 10.
	 */
	private ArrayList<Integer> months(int year, int month, int jumpMonth,
			int jumpYear) {
		ismonths = new ArrayList<Integer>();
		int i = year + jumpYear;
		int stepMonth = month + jumpMonth;
		int stepYear = 0;
		if (stepMonth > 0) {
			if (stepMonth % 12 == 0) {
				stepYear = year + stepMonth / 12 - 1;
				stepMonth = 12;
			} else {
				stepYear = year + stepMonth / 12;
				stepMonth = stepMonth % 12;
			}
		} else {
			stepYear = year - 1 + stepMonth / 12;
			stepMonth = stepMonth % 12 + 12;
			int i1 = stepMonth % 12;
		}
		ismonths.add(stepYear);
		ismonths.add(stepMonth);
		return ismonths;
	}

	/**
	 * 接口post请求
	 * */
	private HashMap<String, String> registration(String token) {
		// The four values from LoginAcitvity.parameter() are used by position: device, time,
		// nonce, sign.
		ArrayList<String> parm = LoginAcitvity.parameter();
		HashMap<String, String> infomap = new HashMap<String, String>();
		infomap.put("token", token);
		infomap.put("device", parm.get(0));
		infomap.put("time", parm.get(1));
		infomap.put("nonce", parm.get(2));
		infomap.put("sign", parm.get(3));
		return infomap;
	}

	/**
	 * inboxhttp
	 * */
	private void inboxhttp() {
		UserInfo info = biz.gettoken();
		String token = info.getToken();
		HashMap<String, String> sendmap = registration(token);
		MyRunnables intrun = MyRunnables.newInstance();
		// Type 4 pairs with the inbox branch of timeHandler, which reads the reply from msg.obj.
		intrun.setType(4);
		intrun.setHashdata(sendmap);
		intrun.setHandler(timeHandler);
		Thread intcodet = new Thread(intrun);
		intcodet.start();
	}

	private HashMap<String, String> outtion(String token) {
		ArrayList<String> parm = LoginAcitvity.parameter();
		HashMap<String, String> infomap = new HashMap<String, String>();
		infomap.put("token", token);
		infomap.put("device", parm.get(0));
		infomap.put("time", parm.get(1));
		infomap.put("nonce", parm.get(2));
		infomap.put("sign", parm.get(3));
		return infomap;
	}

	/**
	 * Same signed fields as registration plus the year and month, with the token read from the
	 * stored user.
	 */
	private HashMap<String, String> sendmonth(int year, int month) {
		ArrayList<String> parm = LoginAcitvity.parameter();
		UserInfo info = biz.gettoken();
		String token = info.getToken();
		HashMap<String, String> infomap = new HashMap<String, String>();
		infomap.put("token", token);
		infomap.put("year", year + "");
		infomap.put("month", month + "");
		infomap.put("device", parm.get(0));
		infomap.put("time", parm.get(1));
		infomap.put("nonce", parm.get(2));
		infomap.put("sign", parm.get(3));
		return infomap;
	}

	/**
	 * Runs after onCreate and again on every return to this screen, so entries added or deleted
	 * elsewhere show up in the reload.
	 */
	protected void onResume() {
		super.onResume();
		biz.deleteserverid(1);
		imageview.setVisibility(View.GONE);
		imageviewhong.setVisibility(View.GONE);
		if (Utils.checkNet(this)) {
			inboxhttp();
		}
		sparenianyve = queryyear + "-" + querymonth;
		// 判断是是否登陆否则不走接口

			UserInfo infos = biz.gettoken();
			jpushsname = infos.getUsername();
			if (jpushsname != null && Utils.checkNet(this)) {
				queryinfo(0, queryyear, querymonth);
			} else {
				biz.calendarsOfMonth(sparenianyve);
				RefreshCalendar(scheduletime, false, 0);
			}

		// Static, so other classes can read it. It is true between onResume and onPause.
		isForeground = true;
	}


	public static boolean isForeground = false;
	private SimpleSideDrawer mNav;
	protected void onDestroy() {
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	/***
	 * 截取CALENDAR_TIME中的日期部分
	 * */
	public static String interception(String t) {
		return t.split(" ")[0];
	}

	/**
	 * Year and month last requested or loaded. The type 7 reply branch and onResume read them.
	 */
	int querymonth, queryyear;

	private void queryinfo(int isq, int year, int month) {
		// Every caller here passes 0, and any other value sends nothing.
		if (isq == 0) {
			HashMap<String, String> map = sendmonth(year, month);
			MyRunnables coderun = MyRunnables.newInstance();
			coderun.setType(7);
			coderun.setHashdata(map);
			coderun.setHandler(timeHandler);
			Thread codet = new Thread(coderun);
			codet.start();

		}
	}

	/**
	 * Sends an empty parameter map. The reply is handled by type 17 in timeHandler.
	 */
	private void checkVersion() {
		HashMap<String, String> infomap = new HashMap<String, String>();
		MyRunnables versionrun = MyRunnables.newInstance();
		versionrun.setType(17);
		versionrun.setHashdata(infomap);
		versionrun.setHandler(timeHandler);
		Thread codet = new Thread(versionrun);
		codet.start();
	}

	private void isces() {
		HashMap<String, String> infomap = new HashMap<String, String>();
		MyRunnables versionrun = MyRunnables.newInstance();
		versionrun.setType(200);
		versionrun.setHashdata(infomap);
		versionrun.setHandler(timeHandler);
		Thread codet = new Thread(versionrun);
		codet.start();
	}

	/**
	 * Fetches the share template, which the type 20 branch stores in preferences.
	 */
	private void isSms() {
		HashMap<String, String> infomap = new HashMap<String, String>();
		MyRunnables versionrun = MyRunnables.newInstance();
		versionrun.setType(20);
		versionrun.setHashdata(infomap);
		versionrun.setHandler(timeHandler);
		Thread codet = new Thread(versionrun);
		codet.start();
	}

	/**
	 * Only the "下载" button acts: it opens the update url through getViewWebIntent.
	 */
	private void showDialog(final String name) {
		new AlertDialog.Builder(this)
				.setTitle("更新")
				.setMessage("有新的版本更新,是否前往跟新?")
				.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface,
									int i) {

							}
						})
				.setNegativeButton("下载",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								getViewWebIntent(name);
							}
						}).show();
	}

	/***
	 * 查看版本
	 * 
	 * @return
	 */
	public int getVersion() {
		// Falls back to 1 if the package lookup throws.
		int vers = 1;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			vers = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vers;
	}

	private void getViewWebIntent(String url) {
		Intent intent = new Intent();
		intent.setData(Uri.parse(url));
		intent.setAction(Intent.ACTION_VIEW);
		startActivity(intent);
	}

	/**
	 * Reloads the day list from the local store and builds a CalendarView from jumpMonth. On the
	 * animated path the current gridView is added at index 1 and shown, then index 0 is removed.
	 * With two children, showPrevious and showNext both reach the new grid; they differ only in
	 * the animation chosen by zouyou. On the server path after a swipe, this is where the new grid
	 * enters the flipper.
	 */
	private void RefreshCalendar(String time, boolean animate, int position) {
		// 如果开始画日历
		Log.i(tag, "现在的时间-----" + time + "------" + jumpMonth + "-----"
				+ jumpYear);
		timelist = biz.calendarsOfDay(time);
		DetailedAdatpter detpter = new DetailedAdatpter(TimeMainActivity.this,
				timelist);
		addcalendarlist.setAdapter(detpter);
		calV = new CalendarView(TimeMainActivity.this, getResources(),
				jumpMonth, jumpYear, year_c, month_c, day_c);
		// Always 0 here, so the incoming grid goes in at index 1.
		int gvFlag = 0;
		if (animate) {
			// 各种数据的适配
			calV.setSelectedPosition(position);
			gridView.setAdapter(calV);
			if (zouyou) {
				gvFlag++;
				Log.i(tag, gvFlag + "----------打转");
				flipper.addView(gridView, gvFlag);
				flipper.setInAnimation(AnimationUtils.loadAnimation(
						TimeMainActivity.this, R.anim.push_left_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(
						TimeMainActivity.this, R.anim.push_left_out));
				flipper.showPrevious();
				flipper.removeViewAt(0);
			} else {
				gvFlag += 1;
				Log.i(gvFlag + "打转");
				flipper.addView(gridView, gvFlag);
				flipper.setInAnimation(AnimationUtils.loadAnimation(
						TimeMainActivity.this, R.anim.push_right_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(
						TimeMainActivity.this, R.anim.push_right_out));
				flipper.showNext();
				flipper.removeViewAt(0);
			}
		} else {
			gridView.setAdapter(calV);

		}

	}

	private void init() {
		JPushInterface.init(getApplicationContext());
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// SYSTEM_HIGH_PRIORITY is 1000. Priority only orders delivery of ordered broadcasts.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * Only logs the message and any non-empty extras. It changes no state.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				Log.v("极光广播", showMsg.toString() + "处理action名字相对应的广播");
			}
		}
	}

	private void jpushs(String name) {
		// init runs before setAlias so the push library is set up when mHandler posts the alias.
		init();
		setAlias(name);
	}

	// 设置极光推送的别名
	public void setAlias(String alias) {
		// Empty aliases and aliases that fail ExampleUtil.isValidTagAndAlias are dropped without
		// retry.
		if (TextUtils.isEmpty(alias)) {
			return;
		}
		if (!ExampleUtil.isValidTagAndAlias(alias)) {
			return;
		}
		mHandler.sendMessage(mHandler.obtainMessage(TimeMainActivity.MSG_SET_ALIAS,
				alias));
	}

	/**
	 * "y-m-d" gives {y, m}. A string with fewer than two dash-separated parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String [] yearAndMonth(String date) {
		String [] times = date.split("-");
		return new String[] {times[0],times[1]};
	}

	private void jumpNextMonth(int year, int month, String scheduletime,
			Boolean ismonth, int pos) {
		// Same choice as the other month loads: server when a username exists and the network is
		// up, else the local store with an immediate redraw.
		String yMsonths = year + "-" + month;
		UserInfo infos = biz.gettoken();
		String jpushsname = infos.getUsername();
		if (jpushsname != null && Utils.checkNet(this)) {
			queryinfo(0, year, month);
		} else {
			biz.calendarsOfMonth(yMsonths);
			RefreshCalendar(scheduletime, ismonth, pos);
		}
	}
	private void showReloginDialog(String name, int count) {
		if (count == 1) {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage(name)
					.setPositiveButton("ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialoginterface,
										int i) {
									// 删掉本地的数据
									biz.deleteLoginInfo();
									// Both buttons reset panduanshifou to 0, so a later token
									// reply can show the dialog again.
									loginbutton.setText("请登录");
									Intent login = new Intent(
											TimeMainActivity.this,
											LoginAcitvity.class);
									login.putExtra("login", 2);
									startActivity(login);
									panduanshifou = 0;

								}
							})
					.setNegativeButton("返回",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									panduanshifou = 0;
								}
							}).show();
		}
	}

	private void shownext(int gvFlag) {

		// While the grid is collapsed, the swipe is ignored.
		if (!sliding) {

			addGridView(); // 添加一个gridView
			// jumpMonth belongs to this instance, so a recreated activity starts again at the current
			// month.
			jumpMonth++; // 下一个月
			ArrayList<Integer> show = months(year_c, month_c, jumpMonth,
					jumpYear);
			// Runs before the CalendarView is built, because it sets the static sizes CalendarView
			// reads.
			controlsheight(show.get(0), show.get(1));
			scheduletime = show.get(0) + "-" + show.get(1) + "-" + day_c;
			queryyear = show.get(0);
			querymonth = show.get(1);
			// 生成日历部件
			zouyou = true;
			// With a server request, the flip waits for the type 7 reply, which reads
			// animateRefresh and zouyou. Offline, the flip happens right below.
			animateRefresh = true;
			calV = new CalendarView(TimeMainActivity.this, getResources(),
					jumpMonth, jumpYear, year_c, month_c, day_c);
			gridView.setAdapter(calV);
			biz.deleteserverid(1);
			today_button.setVisibility(View.VISIBLE);
			ArrayList<String> calendarlist = new ArrayList<String>();
			calendarlist.add("" + show.get(0));
			calendarlist.add("" + show.get(1));
			calendarlist.add(day_c + "");
			calendarlist.add(show.get(0) + "-" + show.get(1) + "-" + day_c);
			addTextToBottomTextView(addcalendartext, calendarlist);
			String spare = show.get(0) + "-" + show.get(1);
			UserInfo infos = biz.gettoken();
			jpushsname = infos.getUsername();
			addTextToTopTextView(calendar_text);
			if (jpushsname != null && Utils.checkNet(this)) {
				queryinfo(0, queryyear, querymonth);
			} else {
				biz.calendarsOfMonth(spare);
				RefreshCalendar(scheduletime, false, 0);

				flipper.addView(gridView, gvFlag + 1);
				flipper.setInAnimation(AnimationUtils.loadAnimation(
						TimeMainActivity.this, R.anim.push_left_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(
						TimeMainActivity.this, R.anim.push_left_out));
				flipper.showPrevious();
				flipper.removeViewAt(0);
			}

		}
	}

	private void showPrevious(int gvFlag) {
		// Mirror of shownext: one month back, with zouyou false so the push_right animations are
		// used.
		if (!sliding) {
			addGridView(); // 添加一个gridView
			jumpMonth--;
			ArrayList<Integer> show = months(year_c, month_c, jumpMonth,
					jumpYear);
			controlsheight(show.get(0), show.get(1));
			scheduletime = show.get(0) + "-" + show.get(1) + "-" + day_c;
			queryyear = show.get(0);
			querymonth = show.get(1);
			animateRefresh = true;
			calV = new CalendarView(TimeMainActivity.this, getResources(),
					jumpMonth, jumpYear, year_c, month_c, day_c);
			gridView.setAdapter(calV);
			zouyou = false;
			biz.deleteserverid(1);
			today_button.setVisibility(View.VISIBLE);
			ArrayList<String> calendarlist = new ArrayList<String>();
			calendarlist.add("" + show.get(0));
			calendarlist.add("" + show.get(1));
			calendarlist.add(day_c + "");
			calendarlist.add(show.get(0) + "-" + show.get(1) + "-" + day_c);
			addTextToBottomTextView(addcalendartext, calendarlist);
			String spare = show.get(0) + "-" + show.get(1);
			UserInfo infos = biz.gettoken();
			jpushsname = infos.getUsername();
			addTextToTopTextView(calendar_text);
			if (jpushsname != null && Utils.checkNet(this)) {
				queryinfo(0, queryyear, querymonth);
			} else {

				int i = gvFlag + 1;
				biz.calendarsOfMonth(spare);
				RefreshCalendar(scheduletime, false, 0);
				flipper.addView(gridView, i);
				flipper.setInAnimation(AnimationUtils.loadAnimation(
						TimeMainActivity.this, R.anim.push_right_in));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(
						TimeMainActivity.this, R.anim.push_right_out));

				flipper.showNext();
				flipper.removeViewAt(0);
			}
		}
	}
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first Back shows a toast and opens a 2500 ms window. A second Back within it
            // ends the process, and the delayed Runnable closes the window otherwise.
            if (!is2Exit) {
                is2Exit = true;
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        is2Exit = false;
                    }
                }, 2500);// 2.5秒内再按 有效。
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }

        }
        // Back is always consumed here. Other keys go on to the default activity handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
