/*
 * Collects a calendar entry from a form and saves it locally, arming a reminder alarm when the
 * reminder time is still ahead. The form holds a title, content, an optional password, a date and
 * time, a lead time, an importance colour with an icon, and an optional voice dictation. The date
 * and time live only as text on two buttons. The save handlers in myclick parse that text back
 * into numbers, subtract the lead time and store a CalendarInfo through BizTimeSchedule. When
 * isalarmClock finds the reminder still ahead, they also store a ClockInfo and call setAlarm,
 * which arms the nearest future reminder. Dictation goes through the iFlytek SpeechRecognizer
 * built in init, and printResult fills the fields from the recognised text.
 */
package com.branoza.timeschedulemaster.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.R;
import com.branoza.timeschedulemaster.Adatpter.GirdViewPicAdatpter;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;
import com.branoza.timeschedulemaster.TimeInfo.ClockInfo;
import com.branoza.timeschedulemaster.TimeInfo.Fileinfo;
import com.branoza.timeschedulemaster.TimeInfo.UserInfo;
import com.branoza.timeschedulemaster.activity.wxapi.JsonParser;
import com.branoza.timeschedulemaster.base.BaseActivity;
import com.branoza.timeschedulemaster.clock.AlarmHelper;
import com.branoza.timeschedulemaster.clock.ObjectPool;
import com.branoza.timeschedulemaster.utils.FormFile;
import com.branoza.timeschedulemaster.utils.MyRunnables;
import com.branoza.timeschedulemaster.utils.Utils;
import com.branoza.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 
 * @Description: 添加日历访问
 */
@SuppressLint("HandlerLeak")
public class AddCalendarAcitivity extends BaseActivity implements OnClickListener {

	public static final String tag = "AddCalendarAcitivity";

	EditText passwordedit, addtitle_edit, addcontent_edit;// title内容

	Button buttonchooestimez, buttontimehours, buttontimeyears, keshihuanfanhui;

	LinearLayout detelebutton;

	Resources res;
	LinearLayout buttonchijinqi, buttonchifan, linearlayoutbutton, recordinglay, addrecodinglay, recordinglayoutplay,
			androidadd;

	Button saverecord, cancelrecord, playrecording;

	GifView addgifview;

	CheckBox passwordcheckbox;

	private Context mContext;
	private SharedPreferences mSharedPreferences;

	/**
	 * myYear, myMonth and myDay start at today as Calendar reports it, so myMonth is zero-based
	 * (January is 0).
	 */
	private int myYear;// 年
	private int myMonth;// 月
	private int myDay;// 日
	/**
	 * daytime and daym hold the hour and minute at creation and give the time button its default
	 * text.
	 */
	int daytime;// 时
	int daym;// 分
	ScrollView scrollView_view;
	Fileinfo contactinfo;
	TextView recordingtextname, textviewrecordname;
	long longtime;
	ArrayList<Fileinfo> arrayinfo;
	Chronometer chromometer;

	private static final float BEEP_VOLUME = 0.5f;
	MediaPlayer myMediaPlayers;
	/**
	 * 播放文件的路径
	 */
	String path;
	/**
	 * 录音文件的路径
	 */
	public static String record_date = "";
	/**
	 * 录音文件的名字
	 */
	public static String record_name = "";
	private static final String RECORDER_PATH = Environment.getExternalStorageDirectory() + "/jtyb_recorder/";

	ImageView keshituximageview, zhongyaojibimageview, addriliplaympwrap;
	LayoutInflater inflater;
	Dialog view_dlg;
	Dialog show_year, show_time, showpopubview, showremind;
	ListView list;
	/**
	 * Flag images for the three importance levels; index i pairs with imagetype[i], the colour
	 * value stored with the entry and read by showpictureview to choose an icon set.
	 */
	int[] imageviews = { R.drawable.qizhitubiao, R.drawable.qizhitubiaolv, R.drawable.qizhitubiaohong };
	int[] imagetype = { 1, 2, 3 };

	GridView picturegridview;
	private String mEngineType = "cloud";
	private Toast mToast;
	int ret = 0;// 函数调用返回值
	/*
	 * 清空控件数字
	 */
	int year_y, month_y, day_y, hour_show, minutes_show, hour, minutes, h_time, m_h;

	int h_time_1, m_h_1;

	/*
	 * 设置闹钟数字
	 */
	int datayear, datamonth, dataday;

	int hour1, minutes1;
	/**
	 * 日历和提醒时间转毫秒
	 */
	String day_time, month_time, content, theme;

	/**
	 * 代表界面闹钟日历时间
	 */
	String alarmclockcalendar;
	/**
	 * alarmclockremind holds the reminder instant as "yyyy-MM-dd HH:mm:ss" from timepoor;
	 * alarmclockcalendar above holds the save moment from timeday, and isalarmClock compares the
	 * two.
	 */
	String alarmclockremind;

	/**
	 * 闹钟的显示时间
	 */
	String hour_c, minute_c, hour_nao, minute_nao, clockhms1;

	/**
	 * 保存的日历时间
	 */
	String currentDate;
	/**
	 * Chronometer text captured by recordStop when a recording is kept.
	 */
	public String record_duration;
	BizTimeSchedule biz;

	/**
	 * Lead-time labels; position i matches jiaqutimes[i], so both arrays must keep the same order
	 * and length.
	 */
	final String[] checkobjects = { "正点", "提前10分钟", "提前30分钟", "提前1小时", "提前4小时", "提前1天", "提前2天" };
	/**
	 * Millisecond lead times, for example 600000 = 10 × 60 × 1000 and 172800000 = 2 × 86400000.
	 */
	long tenfen = 600000, thirty = 1800000, qianhour = 3600000, siqianhour = 14400000, qianoneday = 86400000,
			qiantwoday = 172800000;
	/**
	 * jiaqutimes[i] is subtracted from the entry time for label checkobjects[i]; index 0 ("正点")
	 * subtracts nothing.
	 */
	final long[] jiaqutimes = { 0, tenfen, thirty, qianhour, siqianhour, qianoneday, qiantwoday };

	CalendarInfo calends;

	/**
	 * Lists the lead-time labels; the clicked position is used directly as an index into
	 * jiaqutimes.
	 */
	class ChecklistviewAdapter extends BaseAdapter {
		private int selectItem = -1;

		public int getCount() {
			return checkobjects.length;
		}

		public Object getItem(int position) {
			return checkobjects[position];
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each row is a fresh zhenglistitem inflation showing the label at that position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.zhenglistitem, null);
			TextView tv = (TextView) view.findViewById(R.id.listtext);
			tv.setText(checkobjects[position]);
			return view;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
	}

	ChecklistviewAdapter checkadapter;

	/**
	 * Current icon set; showpictureview swaps it to match iconis, and both the picture grid and
	 * StringUtil.getIndex in printResult index into it.
	 */
	int[] intBg = Utils.WORKXLAN_IMG;// 重要级别图标

	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
		/** params：view：该事件关联的组件 params：myYear:当前选择的年 params：monthOfYear:当前选择的月 params：dayOfMonth：当前选择的日 */
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			myYear = year;
			myMonth = monthOfYear;
			myDay = dayOfMonth;
			updateDisplay(buttontimeyears);
		}
	};

	/**
	 * Importance level 1 to 3, default 1, saved as the entry's colour.
	 */
	int iconis = 1;

	// =======================图片
	String[] iconstring = { "公证", "保龄球", "出差", "吃饭", "打牌", "打针", "工作", "K歌", "度假蜜月", "打扫卫生", "购物", "喝酒", "合作签约", "户外2", "户外5",
			"户外6", "纪念日", "加班", "加油", "健身", "酒会", "开会", "浪漫晚餐", "礼物", "遛狗", "跑步", "朋友聚会", "骑车", "洽谈", "情侣", "取款还款", "晒太阳", "商城逛街", "外出",
			"网球", "文档", "洗车", "洗澡", "下午茶", "修车", "演讲", "野营", "婴儿", "游戏", "游戏1", "游泳", "约会", "坐飞机", "坐火车" };

	/**
	 * 保持显示图片
	 */
	public String recordsavename = "";
	/**
	 * pngbg is the iconstring name saved as the entry icon; calendartime is the "addtime" intent
	 * extra, the date the screen opens on.
	 */
	String pngbg = "吃饭", calendartime = "";
	private boolean isClickModify = false;
	/**
	 * Lead time in milliseconds chosen in check_typepopwindow; 0 means the reminder fires at the
	 * entry time.
	 */
	long timedays = 0;
	Boolean iscolocks = false;

	/**
	 * 是不是设置密码
	 */
	Boolean setpassword = false;
	Calendar mycalendar;

	/**
	 * Records which save button was used; showDialog reads it to either close the screen or reset
	 * the form for another entry.
	 */
	Boolean isclick = false;

	String fileliu = null;
	/**
	 * 0 while no recording is attached, 1 after one is kept; starting a new recording is refused
	 * while it is 1.
	 */
	int savaid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcalendarview);
		mContext = this;
		res = getResources();
		Intent addintent = getIntent();
		// setAlarm reuses this helper, and only creates one itself when it is null.
		ObjectPool.mAlarmHelper = new AlarmHelper(this);
		contactinfo = new Fileinfo();
		arrayinfo = new ArrayList<Fileinfo>();
		// The extra must be a "year-month-day" string, because showYearDialog splits it and the
		// save path parses the date button that receives it.
		calendartime = addintent.getStringExtra("addtime");
		Log.i("AddCalendarAcitivity", calendartime + "日历时间-----");
		biz = new BizTimeSchedule(this);
		mycalendar = Calendar.getInstance();
		myYear = mycalendar.get(Calendar.YEAR);
		myMonth = mycalendar.get(Calendar.MONTH);
		myDay = mycalendar.get(Calendar.DAY_OF_MONTH);
		// Views must be looked up before the listener and text calls below use them.
		controls();
		Calendar c = Calendar.getInstance();
		daytime = c.get(Calendar.HOUR_OF_DAY);
		daym = c.get(Calendar.MINUTE);
		// record_date is static and outlives an instance, so it is cleared here to keep a path
		// left by an earlier screen off the new entry.
		record_date = "";
		System.out.println();
		// 是否选择密码
		Log.i("AddCalendarAcitivity", record_date + "-------音乐路径");
		passwordcheckbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking enables the password field, focuses it and shows the keyboard after
				// onFocusChange's short delay.
				if (isChecked) {
					setpassword = true;
					addtitle_edit.clearFocus();
					addcontent_edit.clearFocus();
					passwordedit.setEnabled(true);
					passwordedit.setFocusable(true);
					passwordedit.requestFocus();
					onFocusChange(true);
					passwordedit.setTextColor(res.getColor(R.color.black));
					Log.i(tag, "选中----------" + setpassword);
				} else {
					// Unchecking empties the field, so a save stores the "-1" sentinel as the
					// password.
					setpassword = false;
					passwordedit.setText("");
					passwordedit.setEnabled(false);
					addtitle_edit.requestFocus();
					addcontent_edit.requestFocus();
					onFocusChange(false);
					passwordedit.setTextColor(res.getColor(R.color.gray));
					Log.i(tag, "取消----------" + setpassword);
				}
			}
		});

		// Fills the date button from today, but the next line replaces that text with
		// calendartime.
		updateDisplay(buttontimeyears);
		buttontimeyears.setText(calendartime);
		// The hour is unpadded and the minute padded, giving "9:05" for 9 h 5 min; parsinghours
		// reads both forms.
		buttontimehours.setText(daytime + ":" + Utils.padTwoDigits(daym));

		// init builds mIat last; onDestroy calls cancel and destroy on it.
		init();
	}

	/**
	 * Dispatches form taps by view id. The two save ids share logic: savebuttontoo sets isclick so
	 * the screen stays for another entry, and savebutton clears it so the dialog's OK closes the
	 * screen.
	 */
	public void myclick(View v) {
		int id = v.getId();
		if (id == R.id.addbackbutton) {
			finish();
		} else if (id == R.id.buttonchifan) {
			showpictureview();
		} else if (id == R.id.buttonchijinqi) {
			choose_leve();
		} else if (id == R.id.savebuttontoo) {
			// Saving is refused while isRecording is true.
			if (!isRecording) {
				isclick = true;
				Log.i(tag, setpassword + "密码点击");

				String addtitletoo = addtitle_edit.getText().toString();
				String addcontextoo = addcontent_edit.getText().toString();
				String passwordstoo = passwordedit.getText().toString();
				String yearstimetoo = buttontimeyears.getText().toString();
				String hourstimetoo = buttontimehours.getText().toString();

				// Seconds are appended so the text matches "yyyy-M-d HH:mm:ss", for example
				// "2015-3-20 14:30:00", the shape interception and the stored calendar time use.
				String calendartimeoo = yearstimetoo + " " + hourstimetoo + ":" + "00";
				Log.i(tag, yearstimetoo + "---年---" + hourstimetoo + "------月" + calendartimeoo + "-----日");

				// The button texts are parsed back into numbers; text not shaped "y-M-d" and
				// "H:mm" throws here before anything is stored.
				int[] newyearoo = parsingnian(yearstimetoo);
				int[] newtimesoo = parsinghours(hourstimetoo);

				// Event instant minus lead time: 2015-3-20 14:30 with a 30-minute lead (1800000)
				// gives 14:00, which timepoor turns into "2015-03-20 14:00:00".
				longtime = longtimepoor(newyearoo[0], newyearoo[1], newyearoo[2], newtimesoo[0], newtimesoo[1],
						timedays);
				// Month key such as "2015-3", stored as Spare2 without zero padding.
				String monthstr = newyearoo[0] + "-" + newyearoo[1];
				String reminderTime = timepoor(longtime);
				Log.i(tag, "-----密码是多少-----" + calendartime + "*****" + reminderTime);
				// An empty password becomes the "-1" sentinel, which is both stored and tested
				// below.
				if (passwordstoo.equals("")) {
					passwordstoo = "-1";
				}
				alarmclockremind = reminderTime;
				// timeday returns the current moment, so isalarmClock later compares now against
				// the reminder.
				alarmclockcalendar = timeday();
				// 文件储存
				toJsonArray(arrayinfo);
				// The title is checked first and the password second; nothing is stored until both
				// pass.
				if (addtitletoo.equals("")) {
					Toast.makeText(this, "请输入标题", 3000).show();
				} else if (setpassword) {
					if (passwordstoo.equals("-1")) {
						Toast.makeText(this, "请输入密码", 3000).show();
					} else {
						// Creation and update time are both the save moment in "yyyy-M-d
						// HH:mm:ss".
						String createtimes = timeday();
						Log.i(createtimes + "保存的创建时间和跟新时间");
						// 本地
						CalendarInfo info = new CalendarInfo();
						info.setTitle(addtitletoo);
						info.setDesc(addcontextoo);
						info.setCreate_time(createtimes);
						info.setCalendar_time(calendartimeoo);
						info.setUpdate_time(createtimes);
						info.setTrigger_time(reminderTime);
						info.setIcon(pngbg);
						info.setPassword(passwordstoo);
						info.setColor(iconis);
						info.setSpare2(monthstr);
						// Spare1 gets only the date part, such as "2015-3-20", usable as a per-day
						// key.
						String calendtime = interception(calendartimeoo);
						info.setSpare1(calendtime);
						info.setSpare5(recordsavename);
						info.setSpare6(record_date);
						info.setSpare3(0);
						// The calendar row is stored whether or not the reminder has passed; only
						// the clock row and the alarm depend on isalarmClock.
						biz.CalendarSaveInfo(info);
						ClockInfo clockinfo = new ClockInfo();
						clockinfo.setTitle(addtitletoo);
						clockinfo.setTixing(longtime);
						clockinfo.setTime(alarmclockremind);
						// 闹钟设置的时间
						int isAlarm = isalarmClock(alarmclockcalendar, alarmclockremind);
						if (isAlarm == 1) {
							showDialog("保存成功");
							Log.i(tag, "闹钟的时间-----" + alarmclockremind);
							biz.clockSave(clockinfo);
							// setAlarm re-reads every clock row, so the new row has to be saved
							// first to be considered.
							setAlarm(this);
						} else {
							showDialog("提醒时间已过但是数据保存成功");
						}
						// Fields are cleared at once; the dialog's OK then decides whether the
						// screen closes or resets.
						addtitle_edit.setText("");
						addcontent_edit.setText("");
						passwordedit.setText("");
					}
				} else {
					String createtimes = timeday();
					// 本地
					CalendarInfo info = new CalendarInfo();
					info.setTitle(addtitletoo);
					info.setDesc(addcontextoo);
					info.setCreate_time(createtimes);
					info.setCalendar_time(calendartimeoo);
					info.setUpdate_time(createtimes);
					info.setTrigger_time(reminderTime);
					info.setIcon(pngbg);
					info.setPassword(passwordstoo);
					info.setColor(iconis);
					info.setSpare2(monthstr);
					String calendtime = interception(calendartimeoo);
					info.setSpare1(calendtime);
					info.setSpare3(0);

					info.setSpare5(recordsavename);
					info.setSpare6(record_date);
					biz.CalendarSaveInfo(info);
					ClockInfo clockinfo = new ClockInfo();
					clockinfo.setTitle(addtitletoo);
					clockinfo.setTixing(longtime);
					clockinfo.setTime(alarmclockremind);
					// 闹钟设置的时间
					int isAlarm = isalarmClock(alarmclockcalendar, alarmclockremind);
					if (isAlarm == 1) {
						showDialog("保存成功");
						Log.i(tag, "闹钟的时间-----" + alarmclockremind);
						biz.clockSave(clockinfo);
						setAlarm(this);
					} else {
						showDialog("提醒时间已过但是数据保存成功");
					}
					addtitle_edit.setText("");
					addcontent_edit.setText("");
					passwordedit.setText("");
				}
			} else {
				Toast.makeText(this, "请选择保存录音", 3000).show();
			}
		} else if (id == R.id.savebutton) {
			Log.d(TAG, "点击保存");

			if (!isRecording) {
				Log.d(TAG, "执行方法");
				// With isclick false, the OK button of the result dialog closes the activity.
				isclick = false;
				String addtitle = addtitle_edit.getText().toString();
				Log.d(TAG, "addtitle:" + addtitle);
				String addcontext = addcontent_edit.getText().toString();
				Log.d(TAG, "addcontext:" + addcontext);
				String passwords = passwordedit.getText().toString();

				String yearstime = buttontimeyears.getText().toString();
				String hourstime = buttontimehours.getText().toString();

				String calendartime = yearstime + " " + hourstime + ":" + "00";

				int[] newyear = parsingnian(yearstime);
				int[] newtimes = parsinghours(hourstime);
				Log.i(tag, "newyear[0]----" + newyear[0] + "-----newyear[1]" + newyear[1] + "----newyear[2]" + newyear[2]
						+ "---newtimes[1]" + newtimes[1] + "--timedays---" + timedays);

				longtime = longtimepoor(newyear[0], newyear[1], newyear[2], newtimes[0], newtimes[1], timedays);
				String monthstrs = newyear[0] + "-" + newyear[1];
				String tixingtime = timepoor(longtime);
				Log.i(tag, "-----密码是多少-----" + calendartime + "*****" + tixingtime);
				if (passwords.equals("")) {
					passwords = "-1";
				}
				Log.i(tag, tixingtime + "-----提醒时间");
				alarmclockremind = tixingtime;
				alarmclockcalendar = timeday();
				// Here the serialised file list is kept only for logging.
				String bustr = toJsonArray(arrayinfo);
				Log.i(tag, "添加的音乐文件---------" + bustr);
				Log.i(tag, setpassword + "--------------密码点击");
				if (addtitle.equals("")) {
					Toast.makeText(this, "请输入标题", 3000).show();
				} else if (setpassword) {
					if (passwords.equals("-1")) {
						Toast.makeText(this, "请输入密码", 3000).show();
					} else {
						// On this button the creation time is element 1 of
						// LoginAcitvity.parameter() instead of timeday.
						ArrayList<String> times = LoginAcitvity.parameter();
						String createtimes = times.get(1);
						CalendarInfo info = new CalendarInfo();
						info.setTitle(addtitle);
						info.setDesc(addcontext);
						info.setCreate_time(createtimes);
						info.setCalendar_time(calendartime);
						info.setUpdate_time(createtimes);
						info.setTrigger_time(tixingtime);
						info.setIcon(pngbg);
						info.setPassword(passwords);
						info.setColor(iconis);
						String calendtime = interception(calendartime);
						info.setSpare1(calendtime);
						info.setSpare2(monthstrs);
						info.setSpare3(0);
						info.setSpare5(recordsavename);
						info.setSpare6(record_date);
						biz.CalendarSaveInfo(info);
						ClockInfo clockinfo = new ClockInfo();
						clockinfo.setTitle(addtitle);
						clockinfo.setTixing(longtime);
						clockinfo.setTime(alarmclockremind);
						// 闹钟设置的时间
						int isAlarm = isalarmClock(alarmclockcalendar, alarmclockremind);

						if (isAlarm == 1) {
							showDialog("保存成功");
							Log.d(TAG, "保存成功对话框");
							Log.i(tag, "闹钟的时间-----" + alarmclockremind);
							biz.clockSave(clockinfo);
							setAlarm(this);
						} else {
							showDialog("提醒时间已过但是数据保存成功");
						}
						addtitle_edit.setText("");
						addcontent_edit.setText("");
						passwordedit.setText("");
					}
				} else {
					ArrayList<String> times = LoginAcitvity.parameter();
					String createtimes = times.get(1);
					CalendarInfo info = new CalendarInfo();
					info.setTitle(addtitle);
					info.setDesc(addcontext);
					info.setCreate_time(createtimes);
					info.setCalendar_time(calendartime);
					info.setUpdate_time(createtimes);
					info.setTrigger_time(tixingtime);
					info.setIcon(pngbg);
					info.setPassword(passwords);
					info.setColor(iconis);
					String calendtime = interception(calendartime);
					info.setSpare1(calendtime);
					info.setSpare2(monthstrs);
					info.setSpare3(0);
					info.setSpare5(recordsavename);
					info.setSpare6(record_date);
					Log.d(TAG, "打开数据库");
					biz.CalendarSaveInfo(info);
					ClockInfo clockinfo = new ClockInfo();
					clockinfo.setTitle(addtitle);
					clockinfo.setTixing(longtime);
					clockinfo.setTime(alarmclockremind);
					// 闹钟设置的时间
					int isAlarm = isalarmClock(alarmclockcalendar, alarmclockremind);
					if (isAlarm == 1) {
						showDialog("保存成功");
						Log.i(tag, "闹钟的时间-----" + alarmclockremind);
						biz.clockSave(clockinfo);
						setAlarm(this);
					} else {
						showDialog("提醒时间已过但是数据保存成功");
					}
					addtitle_edit.setText("");
					addcontent_edit.setText("");
					passwordedit.setText("");
				}
			} else {
				Toast.makeText(this, "请选择保存录音", 3000).show();
			}
		} else if (id == R.id.buttontimeyears) // 年
		{
			showYearDialog(buttontimeyears);
		} else if (id == R.id.buttontimehours) {
			showTimeDialog(buttontimehours);
		} else if (id == R.id.buttonchooestimez) {
			check_typepopwindow(buttonchooestimez);
		}
	}

	/**
	 * Writes myYear-myMonth-myDay as they stand; myMonth is used without adding one.
	 */
	private void updateDisplay(Button view) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(myYear).append("-").append(myMonth).append("-").append(myDay);
		view.setText(stringBuffer);
	}

	/**
	 * 图片选择
	 */

	private void showpictureview() {
		// The display size is copied into the dialog's layout params so the picture grid fills the
		// screen.
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int Width = display.getWidth();
		int Height = display.getHeight();
		view_dlg = new Dialog(this, R.style.dialog);
		View help_view = getLayoutInflater().inflate(R.layout.pictureview, null);
		view_dlg.setContentView(help_view);
		Window dialogWindow = view_dlg.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.AnimationPreview);
		lp.x = 0;
		lp.y = 0;
		lp.width = Width;
		lp.height = Height;
		dialogWindow.setAttributes(lp);
		view_dlg.setCanceledOnTouchOutside(true);
		view_dlg.show();

		picturegridview = (GridView) help_view.findViewById(R.id.picturegridview);
		keshihuanfanhui = (Button) help_view.findViewById(R.id.keshihuanfanhui);
		// Chooses the icon set matching the importance colour; a value outside 1 to 3 keeps the
		// previous set.
		if (iconis == 1) {
			intBg = Utils.WORKXLAN_IMG;
		} else if (iconis == 2) {
			intBg = Utils.WORKXLV_IMG;
		} else if (iconis == 3) {
			intBg = Utils.WORKXHONG_IMG;
		}
		GirdViewPicAdatpter girdter = new GirdViewPicAdatpter(this, intBg);
		picturegridview.setAdapter(girdter);
		picturegridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The grid position indexes both intBg and iconstring, so every icon set must list
				// images in the same order as the names.
				keshituximageview.setBackgroundResource(intBg[position]);
				pngbg = iconstring[position];
				view_dlg.dismiss();
			}
		});

		keshihuanfanhui.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				view_dlg.dismiss();
			}
		});

	}

	/**
	 * 添加提前的多长时间提醒
	 */
	private void check_typepopwindow(final Button button) {
		// A new dialog is built on each call; choosing a row sets the button label and timedays
		// together.
		showpopubview = new Dialog(this, R.style.dialog);
		View contentView = getLayoutInflater().inflate(R.layout.popub, null);
		showpopubview.setContentView(contentView);
		Window dialogWindow = showpopubview.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		showpopubview.setCanceledOnTouchOutside(true);
		showpopubview.show();
		ListView list = (ListView) contentView.findViewById(R.id.popublist);
		checkadapter = new ChecklistviewAdapter();
		list.setAdapter(checkadapter);
		list.setCacheColorHint(Color.TRANSPARENT);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				button.setText(checkobjects[position]);
				showpopubview.dismiss();
				// Position 3 ("提前1小时") sets timedays to 3600000, one hour.
				timedays = jiaqutimes[position];
			}
		});

	}

	/**
	 * 显示时间dialog
	 */
	private void showTimeDialog(final Button textstart) {
		show_time = new Dialog(this, R.style.dialog);
		View v = getLayoutInflater().inflate(R.layout.timedialogs, null);
		show_time.setContentView(v);
		Window dialogWindow = show_time.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		Button time_sure = (Button) v.findViewById(R.id.time_sure);
		Button time_quxiao = (Button) v.findViewById(R.id.time_quxiao);
		final TimePicker timePicker1 = (TimePicker) v.findViewById(R.id.timePicker1);
		// -1 marks "picker not moved"; confirming without a change then takes the current time at
		// the moment of confirmation.
		hour = -1;
		minutes = -1;
		timePicker1.setIs24HourView(true);
		Calendar c = Calendar.getInstance();
		h_time = c.get(Calendar.HOUR_OF_DAY);
		m_h = c.get(Calendar.MINUTE);
		// The picker starts at the current time, not at the time already on the button.
		timePicker1.setCurrentHour(h_time);
		timePicker1.setCurrentMinute(m_h);

		timePicker1.setOnTimeChangedListener(new OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minuteS) {
				hour = hourOfDay;
				minutes = minuteS;
			}
		});
		time_sure.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timePicker1.clearFocus();
				if (hour == -1 && minutes == -1) {
					Calendar c = Calendar.getInstance();
					hour = c.get(Calendar.HOUR_OF_DAY);
					minutes = c.get(Calendar.MINUTE);
				}

				hour_c = String.valueOf(hour);
				minute_c = String.valueOf(minutes);
				// Single digits get a leading zero: 9 and 5 become "09:05".
				if (hour < 10) {
					hour_c = "0" + hour_c;
				}
				if (minutes < 10) {
					minute_c = "0" + minute_c;
				}
				clockhms1 = hour_c + ":" + minute_c;
				textstart.setText(clockhms1);
				show_time.dismiss();
			}
		});

		time_quxiao.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show_time.dismiss();
			}
		});

		show_time.setCanceledOnTouchOutside(true);
		show_time.show();
	}

	/**
	 * 显示年dialog
	 */
	private void showYearDialog(final Button textstart) {
		show_year = new Dialog(this, R.style.dialog);
		View v = getLayoutInflater().inflate(R.layout.yearview, null);
		show_year.setContentView(v);
		Window dialogWindow = show_year.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		Button time_quexiao = (Button) v.findViewById(R.id.buttondate);
		Button time_sure = (Button) v.findViewById(R.id.buttondatetwo);
		final DatePicker datePicker1 = (DatePicker) v.findViewById(R.id.datePicker1);

		show_year.setCanceledOnTouchOutside(true);
		show_year.show();
		// The picker always starts from calendartime, the date passed in, not from the button
		// text; the extra must have three "-" separated numbers.
		String[] times = calendartime.split("-");
		year_y = Integer.parseInt(times[0]);
		// DatePicker months are zero-based, so "2015-3-20" gives month_y 2.
		month_y = Integer.parseInt(times[1]) - 1;
		day_y = Integer.parseInt(times[2]);
		// 0 marks "date not changed"; onDateChanged overwrites it with the chosen year.
		datayear = 0;

		datePicker1.init(year_y, month_y, day_y, new OnDateChangedListener() {
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Converts the picker's zero-based month back to the 1-based form shown on the
				// button.
				int i = monthOfYear + 1;
				datayear = year;
				datamonth = i;
				dataday = dayOfMonth;
			}
		});

		time_sure.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				datePicker1.clearFocus();

				Log.i(tag, "确定");
				// Returns month_y to 1-based for the unchanged case; the field is re-parsed on
				// each open, so the increment does not pile up.
				month_y++;
				if (datayear == 0) {
					textstart.setText(year_y + "-" + month_y + "-" + day_y);
				} else {
					textstart.setText(datayear + "-" + datamonth + "-" + dataday);
				}

				show_year.dismiss();

			}
		});

		time_quexiao.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.i(tag, "取消");
				// Cancelling writes the passed-in date back, which replaces a date chosen earlier
				// on this screen.
				int month = month_y + 1;
				textstart.setText(year_y + "-" + month + "-" + day_y);
				show_year.dismiss();
			}
		});

	}

	/**
	 * 
	 * 设置重要级别
	 */
	private void choose_leve() {
		// Shows the three importance choices under buttonchijinqi; each choice sets the colour,
		// the flag image and resets the icon.
		View contentView = getLayoutInflater().inflate(R.layout.choosepopub, null);
		final PopupWindow popup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		Button buttonone = (Button) contentView.findViewById(R.id.buttonqizone);
		Button buttontwo = (Button) contentView.findViewById(R.id.buttonqiztwo);
		Button buttonqizthree = (Button) contentView.findViewById(R.id.buttonqizthree);
		popup.setClippingEnabled(true);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		// 监听
		buttonone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				zhongyaojibimageview.setBackgroundResource(imageviews[0]);
				// The icon resets to the first image of the matching set and pngbg to
				// iconstring[0], so the saved name and shown image stay paired.
				iconis = imagetype[0];
				keshituximageview.setBackgroundResource(Utils.WORKXLAN_IMG[0]);
				pngbg = iconstring[0];
				popup.dismiss();
			}
		});
		buttontwo.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zhongyaojibimageview.setBackgroundResource(imageviews[1]);
				iconis = imagetype[1];
				keshituximageview.setBackgroundResource(Utils.WORKXLV_IMG[0]);
				pngbg = iconstring[0];
				popup.dismiss();
			}
		});
		buttonqizthree.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zhongyaojibimageview.setBackgroundResource(imageviews[2]);
				iconis = imagetype[2];
				keshituximageview.setBackgroundResource(Utils.WORKXHONG_IMG[0]);
				pngbg = iconstring[0];
				popup.dismiss();
			}
		});
		popup.showAsDropDown(buttonchijinqi);
	}

	/**
	 * Binds the layout's views and routes the recording controls to onClick; the remaining taps
	 * arrive through myclick.
	 */
	private void controls() {

		keshituximageview = (ImageView) findViewById(R.id.keshituximageview);// 显示图片
		zhongyaojibimageview = (ImageView) findViewById(R.id.zhongyaojibimageview);
		addgifview = (GifView) findViewById(R.id.addgifview);
		passwordedit = ((EditText) findViewById(R.id.passwordedit));
		addtitle_edit = ((EditText) findViewById(R.id.addtitle_edit));
		addcontent_edit = ((EditText) findViewById(R.id.addcontent_edit));
		scrollView_view = (ScrollView) findViewById(R.id.scrollView_view);
		// The touch listener hides the keyboard while the form is scrolled.
		scrollView_view.setOnTouchListener(new TouchListenerImpl());
		buttonchijinqi = (LinearLayout) findViewById(R.id.buttonchijinqi);
		buttontimehours = (Button) findViewById(R.id.buttontimehours);
		buttontimeyears = (Button) findViewById(R.id.buttontimeyears);
		linearlayoutbutton = (LinearLayout) findViewById(R.id.linearlayoutbutton);
		buttonchooestimez = (Button) findViewById(R.id.buttonchooestimez);
		passwordcheckbox = (CheckBox) findViewById(R.id.passwordcheckbox);

		recordinglay = (LinearLayout) findViewById(R.id.recordinglay);
		chromometer = (Chronometer) findViewById(R.id.chromometer);

		addrecodinglay = (LinearLayout) findViewById(R.id.addrecodinglay);

		buttonchifan = (LinearLayout) findViewById(R.id.buttonchifan);

		saverecord = (Button) findViewById(R.id.saverecord);
		cancelrecord = (Button) findViewById(R.id.cancelrecord);
		detelebutton = (LinearLayout) findViewById(R.id.detelebutton);

		recordingtextname = (TextView) findViewById(R.id.recordingtextname);
		textviewrecordname = (TextView) findViewById(R.id.textviewrecordname);
		recordinglayoutplay = (LinearLayout) findViewById(R.id.recordinglayoutplay);
		recordinglayoutplay.setOnClickListener(this);

		recordingtextname = (TextView) findViewById(R.id.recordingtextname);
		// 删除控件
		detelebutton.setOnClickListener(this);

		addrecodinglay.setOnClickListener(this);

		saverecord.setOnClickListener(this);
		cancelrecord.setOnClickListener(this);

		addriliplaympwrap = (ImageView) findViewById(R.id.addriliplaympwrap);

		playrecording = (Button) findViewById(R.id.playrecording);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.addrecodinglay) {
			// A new recording starts only while none is attached.
			if (savaid == 0) {
				Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
				LinearInterpolator lin = new LinearInterpolator();
				operatingAnim.setInterpolator(lin);
				if (operatingAnim != null) {
					addriliplaympwrap.startAnimation(operatingAnim);
				}
				// Resets the chronometer to zero before dictation begins.
				chromometer.setBase(SystemClock.elapsedRealtime());
				xunfei();
			} else {
				Toast.makeText(this, "已经有一个音频了,请先删除", 3000).show();
			}
		} else if (id == R.id.saverecord) {
			// Keeping sets savaid to 1, reads the duration through recordStop and broadcasts a
			// stop intent whose action must match its receiver.
			isRecording = false;
			savaid = 1;
			Intent stop_save1 = new Intent("com.suning.record.ServiceStop");
			recordStop();
			sendBroadcast(stop_save1);
			Log.i(tag, record_name + "录音名字");
			chromometer.setBase(SystemClock.elapsedRealtime());
			addrecodinglay.setVisibility(View.VISIBLE);
			recordinglay.setVisibility(View.GONE);
			recordinglayoutplay.setVisibility(View.VISIBLE);
			recordingtextname.setVisibility(View.GONE);
			textviewrecordname.setText(record_name);
			// The name plus ".mp3" is stored as Spare5 when the entry is saved.
			recordsavename = record_name + ".mp3";

			addriliplaympwrap.clearAnimation();
		} else if (id == R.id.cancelrecord) {
			isRecording = false;
			Log.i(tag, record_date + "路劲");
			// Discarding deletes the file at record_date and then clears both path and name so
			// neither is stored.
			delete_recordfile(record_date);
			recordsavename = "";
			record_date = "";
			chromometer.setBase(SystemClock.elapsedRealtime());
			addrecodinglay.setVisibility(View.VISIBLE);
			recordinglay.setVisibility(View.GONE);
			addriliplaympwrap.clearAnimation();
		} else if (id == R.id.detelebutton) {
			// Deleting allows a new recording, removes the file and stops playback if it is
			// running.
			savaid = 0;
			delete_recordfile(record_date);
			addgifview.clearAnimation();
			addgifview.setVisibility(View.GONE);
			playrecording.setVisibility(View.VISIBLE);
			// Only a playing player is stopped here; after playback ends, beepListener has already
			// released it and set the field to null.
			if (myMediaPlayers != null && myMediaPlayers.isPlaying()) {
				myMediaPlayers.stop();
				myMediaPlayers.release();
				myMediaPlayers = null;
			}
			recordsavename = "";
			record_date = "";
			recordingtextname.setVisibility(View.VISIBLE);
			recordinglayoutplay.setVisibility(View.GONE);
		} else if (id == R.id.recordinglayoutplay) {
			// Shows the animated image while initBeepSound plays the file at record_date.
			playrecording.setVisibility(View.GONE);
			addgifview.setVisibility(View.VISIBLE);
			addgifview.setGifImage(R.drawable.bofangyinyye);
			addgifview.showAnimation();
			initBeepSound(record_date);
		}

	}

	/**
	 * 
	 * @Description: 录音停止
	 */
	private void recordStop() {
		// The text is read before stopping, so the stored duration is the one shown at the moment
		// of keeping.
		record_duration = chromometer.getText().toString();
		chromometer.stop();
	}

	/**
	 * 
	 * @Description: 删除录音文件
	 * @param file
	 *            文件路径
	 */
	public void delete_recordfile(String file) {
		Log.i(tag, file + "路径是");
		// Deletes only an existing file; otherwise it just logs.
		File file_ = new File(file);
		if (file_.exists()) {
			file_.delete();
		} else {
			Log.i(tag, "路劲不存在");
		}
	}

	@Override
	protected void onDestroy() {
		// Playback is stopped and released before the recognizer is torn down.
		if (myMediaPlayers != null && myMediaPlayers.isPlaying()) {
			myMediaPlayers.stop();
			myMediaPlayers.release();
			myMediaPlayers = null;
		}

		// 退出时释放连接
		mIat.cancel();
		mIat.destroy();
		Log.i(tag, "调用了吗？");
		super.onDestroy();
	}

	/**
	 * Builds form fields for an Event request: text fields go through srequals, the icon is
	 * URL-encoded, times go through Utils.getTime and the stored user's token is added.
	 */
	private HashMap<String, String> contextmap(String title, String desc, String password, String icon, int color,
			String calentime, String tixitiem, String media) {
		String titlesr = srequals(title);
		String descsr = srequals(desc);
		String passwordsr = srequals(password);
		String icons = URLEncoder.encode(icon);
		HashMap<String, String> context = new HashMap<String, String>();
		ArrayList<String> times = LoginAcitvity.parameter();
		String createtimes = times.get(1);
		UserInfo infos = biz.gettoken();
		String strinfo = infos.getToken();
		String timecalenone = Utils.getTime(calentime);
		String timetixingone = Utils.getTime(tixitiem);
		Log.i(tag, timetixingone + "---提示时间时间戳");
		context.put("Event[title]", titlesr);
		context.put("Event[icon]", icons);
		context.put("Event[create_time]", createtimes);
		context.put("Event[update_time]", createtimes);
		context.put("Event[calendar_time]", timecalenone);
		context.put("Event[trigger_time]", timetixingone);
		context.put("Event[media]", media);
		context.put("Event[desc]", descsr);
		context.put("Event[password]", passwordsr);
		context.put("Event[color]", color + "");
		context.put("token", strinfo);
		return context;
	}

	/**
	 * The non-short-circuit & evaluates both sides, but "".equals(null) is false, so null still
	 * yields "-1"; other text is URL-encoded, "a b" becoming "a+b".
	 */
	private String srequals(String str) {
		String strs = null;
		if (str != null & !"".equals(str)) {
			strs = URLEncoder.encode(str);
		} else {
			strs = "-1";
		}
		return strs;
	}

	/**
	 * 提示对话框
	 * 
	 * @param name
	 */
	private void showDialog(final String name) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(name)
				.setPositiveButton("ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialoginterface, int i) {
						// isclick false closes the screen; true clears the form and the recording
						// state so another entry can be made.
						if (!isclick) {
							Log.d(TAG, "对话框第一个方法");
							finish();
						} else {
							addtitle_edit.setText("");
							addcontent_edit.setText("");
							passwordedit.setText("");
							savaid = 0;
							recordsavename = "";
							record_date = "";
							recordinglay.setVisibility(View.GONE);
							addrecodinglay.setVisibility(View.VISIBLE);
							recordinglayoutplay.setVisibility(View.GONE);
						}
					}
				}).show();
	}

	/**
	 * Formats with zero padding, e.g. "2015-03-20 14:00:00", unlike timeday's unpadded month and
	 * day.
	 */
	private String timepoor(long longts) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(longts);
		Formatter ft = new Formatter(Locale.CHINA);
		String formatted = ft.format("%1$tY-%1$tm-%1$td %1$tT", cal).toString();
		Log.i(tag, formatted + "--现在的时间--");
		return formatted;
	}

	/**
	 * month is 1-based and is lowered for Calendar; the result is the event instant minus longts
	 * milliseconds.
	 */
	private long longtimepoor(int year, int month, int day, int hourOfDay, int minute, long longts) {
		int newmonth = month - 1;
		Calendar cal = Calendar.getInstance();
		// set leaves the millisecond field as getInstance filled it.
		cal.set(year, newmonth, day, hourOfDay, minute, 0);
		long time1 = cal.getTimeInMillis();
		long newtime = time1 - longts;
		return newtime;
	}

	/**
	 * "2015-3-20" gives {2015, 3, 20}; fewer than three parts or non-digits throw.
	 */
	private int[] parsingnian(String time) {
		String[] tiems = time.split("-");
		int one = Integer.parseInt(tiems[0]);
		int two = Integer.parseInt(tiems[1]);
		int three = Integer.parseInt(tiems[2]);
		int[] days = { one, two, three };
		return days;
	}

	/**
	 * "09:05" and "9:05" both give {9, 5}.
	 */
	private int[] parsinghours(String time) {
		String[] tiems = time.split(":");
		int one = Integer.parseInt(tiems[0]);
		int two = Integer.parseInt(tiems[1]);

		int[] days = { one, two };
		return days;
	}

	/**
	 *yyyy-M-d HH:mm:ss 判断保存的时间是不是过期
	 * 
	 * @param DATE1
	 * @param DATE2
	 * @return
	 */
	public static int compare_date(String DATE1, String DATE2) {
		DateFormat df = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				Log.i(tag, "dt1在dt2前");
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				Log.i(tag, "dt1在dt2后");
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	/**
	 * Pattern "M" and "d" also accept zero-padded input, so timepoor's "2015-03-20" form parses
	 * here.
	 */
	public static int isalarmClock(String s1, String s2) {
		Log.i(tag, s1 + "%%%%---------%%%%%" + s2);
		DateFormat df = new SimpleDateFormat("yyyy-M-d HH:mm:ss");// 此处的HH表示小时是24进制
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		int isalarm = 0;// 1代表设置的时间超过现在的时间就可以存储，如果小于就不存储
		try {
			// 将String转化为Calendar
			c1.setTime(df.parse(s1));
			c2.setTime(df.parse(s2));
		} catch (ParseException e) {
			Log.i(tag, "格式不正确");
		}
		// compareTo is negative only when s1 is earlier than s2.
		int result = c1.compareTo(c2);
		if (result < 0) {
			isalarm = 1;
			// 设置的时间超过现在的时间就可以存储
			Log.i(tag, "保存时间");
		} else {
			// 不可以
			Log.i(tag, "时间已经过去");
		}
		return isalarm;
	}

	/**
	 * Current moment as "yyyy-M-d HH:mm:ss", e.g. "2015-3-20 09:05:00".
	 */
	private String timeday() {

		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
		return sdf.format(date);
	}

	/**
	 * 
	 * @param filename
	 *            文件名
	 * @param files
	 *            路劲
	 */
	private void addfile(String filename, String files) {
		// The upload runs on its own thread with type 11, and its reply arrives in the type 11
		// branch of addHandler.
		HashMap<String, String> params = new HashMap<String, String>();
		File uploadFile = new File(files);
		FormFile formfile = new FormFile(filename, uploadFile, "upload_files", "Content-Type: application/octet-stream");
		MyRunnables run = MyRunnables.newInstance();
		run.setType(11);
		run.setHashdata(params);
		run.setFormFile(formfile);
		run.setHandler(addHandler);
		Thread t = new Thread(run);
		t.start();
	}

	/**
	 * Receives results from MyRunnables threads; a Handler made here is bound to the main thread,
	 * so the handler may touch views.
	 */
	Handler addHandler = new Handler() {
		public void handleMessage(Message msg) {
			// arg1 carries the request type; 8 and 11 are handled and other values are ignored.
			int type = msg.arg1;
			if (type == 8) {
				ClockInfo info = new ClockInfo();
				String msginfo = (String) msg.obj;
				JSONTokener tokener = new JSONTokener(msginfo);
				JSONObject object;
				try {
					object = (JSONObject) tokener.nextValue();

					// status 0 means success; a non-integer status throws and is caught below.
					int status = (Integer) object.get("status");
					if (status == 0) {
						// m_pDialog must already have been created by mroundDialog when a success
						// reply arrives.
						m_pDialog.dismiss();
						info.setId(object.getInt("id"));
						String addtitle = addtitle_edit.getText().toString();
						info.setTitle(addtitle);
						info.setTixing(longtime);
						info.setTime(alarmclockremind);
						// 闹钟设置的时间
						int isAlarm = isalarmClock(alarmclockcalendar, alarmclockremind);
						if (isAlarm == 1) {
							showDialog("保存成功");
							Log.i(tag, "闹钟的时间--" + alarmclockremind);
							// The clock row is stored with the id from the reply, and iscolocks is
							// set to record it.
							biz.clockSave(info);
							iscolocks = true;
						} else {
							showDialog("提醒时间已过但是数据保存成功");
						}
						addtitle_edit.setText("");
						addcontent_edit.setText("");
						passwordedit.setText("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (type == 11) {
				String msginfo = (String) msg.obj;
				// Keeps the text after "charset=utf-8" and before "<!DOCTYPE", so
				// "…charset=utf-8{\"status\":0}<!DOCTYPE…" yields the JSON; this runs outside the
				// try, so a reply without that marker throws here.
				String jsonstr = msginfo.split("<!DOCTYPE")[0].split("charset=utf-8")[1];
				JSONTokener tokener = new JSONTokener(jsonstr);
				JSONObject object;
				try {
					object = (JSONObject) tokener.nextValue();
					int status = (Integer) object.get("status");
					Log.i(tag, object.toString() + "----");
					if (status == 0) {
						m_pDialog.dismiss();
						Toast.makeText(AddCalendarAcitivity.this, "上传成功", 3000).show();
						JSONObject jsondata = (JSONObject) object.get("data");
						Fileinfo info = new Fileinfo();
						String img = (String) jsondata.get("img");
						String text = (String) jsondata.get("text");
						String link = (String) jsondata.get("link");
						Integer width = jsondata.getInt("width");
						Integer height = jsondata.getInt("height");
						info.setImg(img);
						info.setText(text);
						info.setLink(link);
						info.setWidth(width);
						info.setHeight(height);
						// Each upload adds a Fileinfo for toJsonArray, and the local recording is
						// deleted once it is uploaded.
						arrayinfo.add(info);
						delete_recordfile(record_date);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	};

	/**
	 * Width and height are written as strings; an empty list gives "[]".
	 */
	public static String toJsonArray(ArrayList<Fileinfo> info) {
		// 首先创建一个JSONArray对象
		JSONArray andjson = new JSONArray();
		for (int i = 0; i < info.size(); i++) {
			String height = info.get(i).getHeight() + "";
			String img = info.get(i).getImg();
			String link = info.get(i).getLink();
			String text = info.get(i).getText();
			String width = info.get(i).getWidth() + "";
			JSONObject obj = new JSONObject();
			try {
				obj.put("img", img);
				obj.put("text", text);
				obj.put("link", link);
				obj.put("width", width);
				obj.put("height", height);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 将创建的单条信息添加到大的JSONArray中
			andjson.put(obj);
		}
		return andjson.toString();
	}

	/**
	 * Scans every stored clock row and arms one alarm for the earliest reminder still in the
	 * future.
	 */
	public static void setAlarm(Context context) {
		BizTimeSchedule dao1 = new BizTimeSchedule(context);
		// 查找所有行程安排的时间
		ArrayList<ClockInfo> arrSch = dao1.getAllScheduletime();
		Log.i(tag, "是不是null--------" + arrSch);
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		Log.i(tag, mCalendar.getTimeInMillis() + "------现在的时间long");
		// The first row seeds the search, so the list must hold at least one row; an empty list
		// makes get(0) throw.
		String content = arrSch.get(0).getTitle();
		long time = arrSch.get(0).getTixing();
		// With now = 1000 and reminders 500, 3000, 2000: 500 is skipped, 3000 replaces the past
		// seed, then 2000 is earlier and wins.
		for (ClockInfo vo : arrSch) {
			if (vo.getTixing() > mCalendar.getTimeInMillis()) {
				if (time < mCalendar.getTimeInMillis()) {
					time = vo.getTixing();
					content = vo.getTitle();
					if (time > vo.getTixing()) {
						time = vo.getTixing();
						content = vo.getTitle();
					}
				} else if (time > vo.getTixing()) {
					time = vo.getTixing();
					content = vo.getTitle();
				}
			}
		}
		// If no row lies in the future, time keeps a past value and no alarm is armed.
		if (time > mCalendar.getTimeInMillis()) {
			if (ObjectPool.mAlarmHelper == null) {
				ObjectPool.mAlarmHelper = new AlarmHelper(context);
				// Every call arms request code 32 with the chosen title and time.
				ObjectPool.mAlarmHelper.openAlarm(32, content, time);
			} else {
				ObjectPool.mAlarmHelper.openAlarm(32, content, time);
			}
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard(EditText text) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(text.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Walks the tree depth-first; path ends as the last file whose path ends with mp, and stays
	 * unchanged if none matches.
	 */
	private void getAllFiles(File root, String mp) {
		File[] files = root.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					getAllFiles(f, mp);
				} else {
					if (f.getPath().endsWith(mp)) {
						path = f.getPath();
					}
				}
			}

		}

	}

	/**
	 * Only one timer runs at a time; its first run, after 3 seconds, cancels it, so it acts once.
	 * closeTimer clears both fields so it can start again.
	 */
	private void startTimer(final String name, final String date) {
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					timer.cancel();
				}
			};
			timer = new Timer();
			timer.schedule(timerTask, 3000, 10);
		}
	}

	private void closeTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask = null;
		}
	}

	private TimerTask timerTask = null;

	private Timer timer = null;

	ProgressDialog m_pDialog;

	/**
	 * Creates and configures the spinner without showing it; callers show it, and the back key can
	 * cancel it.
	 */
	private ProgressDialog mroundDialog() {
		// 发送带进度的请求
		m_pDialog = new ProgressDialog(this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 的进度条是否不明确
		m_pDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		m_pDialog.setCancelable(true);
		return m_pDialog;

	}

	/**
	 * "2015-3-20 14:30:00" gives "2015-3-20".
	 */
	public static String interception(String t) {
		// 以下为，截取，想要的数据
		return t.split(" ")[0];
	}

	/**
	 * 播放
	 */

	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
			// 需要状态设置一下
			Log.i(tag, "播放完毕");

			addgifview.clearAnimation();
			addgifview.setVisibility(View.GONE);
			playrecording.setVisibility(View.VISIBLE);
			// Releasing and dropping the player lets the next play tap build a new one in initBeepSound.
			mediaPlayer.release();
			myMediaPlayers = null;
		}

	};

	Boolean isRecording = false;

	/**
	 * 初始化播放
	 * 
	 * @param paths
	 */
	private void initBeepSound(String paths) {

		// A player is built only when none exists, so a tap during playback starts nothing new.
		if (myMediaPlayers == null) {
			// Volume keys adjust the music stream while this screen is in front.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			/**
			 * 注意是MediaPlayer，而不是MediaPlay
			 */
			myMediaPlayers = new MediaPlayer();
			myMediaPlayers.setAudioStreamType(AudioManager.STREAM_MUSIC);
			myMediaPlayers.setOnCompletionListener(beepListener);
			try {

				myMediaPlayers.setDataSource(paths);
				myMediaPlayers.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				// prepare is synchronous, so start runs on a ready player.
				myMediaPlayers.prepare();
				myMediaPlayers.start();

			} catch (IOException e) {
				// On a read failure the player is released and the play button restored, allowing
				// another attempt.
				myMediaPlayers.release();
				myMediaPlayers = null;
				addgifview.clearAnimation();
				addgifview.setVisibility(View.GONE);
				playrecording.setVisibility(View.VISIBLE);
				Toast.makeText(this, "录音无法播放", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Runs 100 ms later so the focus requests made just before have been handled when the keyboard
	 * is changed.
	 */
	private void onFocusChange(boolean hasFocus) {
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {
			public void run() {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					// 显示软键盘
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					// 隐藏软键盘
					imm.hideSoftInputFromWindow(passwordedit.getWindowToken(), 0);
				}
			}
		}, 100);
	}

	// ==========================语音识别 ==============================
	// =============================================================
	// 语音识别对象
	private SpeechRecognizer mIat;

	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	/**
	 * 初始化控件
	 */
	private void init() {
		// 初始化识别无UI识别对象
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mIat = SpeechRecognizer.createRecognizer(AddCalendarAcitivity.this, mInitListener);
		// One Toast is reused by showTip, so each message replaces the last instead of queueing.
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
	}

	/**
	 * Clears the title and earlier segments, then starts listening. The layout switches to the
	 * play state straight away, showing record_name.
	 */
	private void xunfei() {
		addtitle_edit.setText(null);// 清空显示内容
		mIatResults.clear();
		savaid = 0;
		// A non-zero return is shown as an error code and no results will arrive.
		ret = mIat.startListening(recognizerListener);
		if (ret != ErrorCode.SUCCESS) {
			showTip("听写失败,错误码：" + ret);
		} else {
			showTip("请开始说话…");
		}
		chromometer.setBase(SystemClock.elapsedRealtime());
		addrecodinglay.setVisibility(View.VISIBLE);
		recordinglay.setVisibility(View.GONE);
		recordinglayoutplay.setVisibility(View.VISIBLE);
		recordingtextname.setVisibility(View.GONE);
		textviewrecordname.setText(record_name);
		recordsavename = record_name + ".mp3";
		addriliplaympwrap.clearAnimation();
	}

	// 语音识别监听器
	private RecognizerListener recognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			// 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
			showTip("开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			Log.d(TAG, error.getPlainDescription(true));
			showTip(error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
			// 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
			showTip("结束说话");

		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.d(TAG, "语音文字==>" + results.getResultString());
			printResult(results);

		}

		@Override
		public void onVolumeChanged(int volume) {
			showTip("当前正在说话，音量大小：" + volume);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	private static String TAG = AddCalendarAcitivity.class.getSimpleName();

	private void printResult(RecognizerResult results) {
		// Text for this segment; if the raw JSON cannot be parsed, sn stays null and null becomes
		// the map key.
		String text = JsonParser.parseIatResult(results.getResultString());
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mIatResults.put(sn, text);
		StringBuffer resultBuffer = new StringBuffer();
		// The whole text is rebuilt from all segments on each result, so the fields always show
		// everything heard so far.
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		Log.d("Tag", "sb:" + resultBuffer.toString());
		String str = resultBuffer.toString();
		// 当前时间
		Calendar calendar = Calendar.getInstance();
		StringUtil st = StringUtil.getInstance();
		// 获取 天
		int day = st.dayUtil(str);
		if (day == -1) {
			day = st.dayUtil2(str);
			if (day == -1) {
				day = calendar.get(Calendar.DAY_OF_MONTH);
			}
		}
		// 获取 月
		int month = st.monthUtil(str);
		if (month == -1) {
			month = st.monthUtil2(str);
			if (month == -1) {
				month = calendar.get(Calendar.MONTH) + 1;
			}
		}
		// 获取年 号
		int year = st.yearUtil(str);
		// -1 means no year was heard; values 0, 1 and 2 are offsets, so 1 in 2015 gives 2016.
		if (year == -1) {
			year = calendar.get(Calendar.YEAR);
		} else if (year < 3) {
			year += calendar.get(Calendar.YEAR);// 今年/明年/后年 是相对年份
		}
		// The recognised hour text goes onto the button as is, so it has to be "H:mm" shaped for
		// parsinghours at save.
		String hour = st.hourUtil(str);
		if (hour.equals("") || hour == null) {
			hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
			int minute = calendar.get(Calendar.MINUTE);
			if (minute < 10)
				buttontimehours.setText(hour + ":0" + minute);
			else
				buttontimehours.setText(hour + ":" + minute);// 默认为当前时间
		} else {
			buttontimehours.setText(hour);// 语音识别后时间
		}
		// A non-empty hour2Util result overrides the time set just above.
		String hour2 = st.hour2Util(str);
		if (!(hour2.equals("") || hour2 == null)) {
			buttontimehours.setText(hour2);// 语音识别后
		}
		String time = year + "-" + month + "-" + day;
		// Normalises to yyyy-M-d, the form the day lists look up: 2015-3-38 becomes 2015-4-7. The
		// text must be three numbers joined by "-", otherwise parse returns null and format throws.
		time = strToDate(time);// 转换成统一格式
		buttontimeyears.setText(time);
		// 更换背景
		int index = st.getIndex(str);

		if (index != -1) {
			keshituximageview.setBackgroundResource(intBg[index]);
			pngbg = iconstring[index];
		}

		addtitle_edit.setText(resultBuffer.toString());
		addtitle_edit.setSelection(addtitle_edit.length());
		addcontent_edit.setText(resultBuffer.toString());
		// Both fields hold the same text, so the title's length is also the content's end.
		addcontent_edit.setSelection(addtitle_edit.length());
	}

	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}

	/**
	 * 初始化Listener。
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			if (code != ErrorCode.SUCCESS) {
				showTip("初始化失败，错误码：" + code);
			}
		}
	};

	// 音频写入用于识别
	public void writeaudio(final ArrayList<byte[]> buffers) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 开始听写，需要注意的是startListening和writeAudio都是非阻塞的，需要使用线程来达到类似阻塞的同步效果
				// startListening版本一定要在writeAudio版本之前调用
				// writeAudio需要在非UI线程执行，因为其中的sleep()调用会阻塞UI线程导致界面卡死
				mIat.setParameter(SpeechConstant.DOMAIN, "iat");
				mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
				// 设置音频来源为外部文件
				mIat.setParameter(SpeechConstant.AUDIO_SOURCE, "-1");

				mIat.startListening(recognizerListener);

				for (int i = 0; i < buffers.size(); i++) {
					try {
						mIat.writeAudio(buffers.get(i), 0, buffers.get(i).length);
						Thread.sleep(40);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Ends input after the last chunk so recognition can finish.
				mIat.stopListening();
			}
		}).start();
	}

	/**
	 * Sizes the buffer from available(), which for a local file is its length, and fills it with
	 * one read; returns null when opening fails.
	 */
	public byte[] readFileFromSDcard(String filePath) {
		InputStream in = null;
		byte[] buffer = null;
		try {
			in = new FileInputStream(filePath);
			buffer = new byte[in.available()];
			in.read(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return buffer;
	}

	/**
	 * Cuts the first length bytes into chunks of spsize: length 10 with spsize 4 gives chunks of
	 * 4, 4 and 2.
	 */
	public ArrayList<byte[]> splitBuffer(byte[] buffer, int length, int spsize) {
		ArrayList<byte[]> array = new ArrayList<>();
		// Non-positive sizes, a null buffer or length beyond the buffer give an empty list.
		if (spsize <= 0 || length <= 0 || buffer == null || buffer.length < length)
			return array;
		int size = 0;
		while (size < length) {
			int left = length - size;
			if (spsize < left) {
				byte[] sdata = new byte[spsize];
				System.arraycopy(buffer, size, sdata, 0, spsize);
				array.add(sdata);
				size += spsize;
			} else {
				byte[] sdata = new byte[left];
				System.arraycopy(buffer, size, sdata, 0, left);
				array.add(sdata);
				size += left;
			}
		}
		return array;
	}

	/**
	 * Output is unpadded "yyyy-M-d", so "2015-04-07" becomes "2015-4-7".
	 */
	public static String strToDate(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d");
		ParsePosition pos = new ParsePosition(0);
		Date strtodate = formatter.parse(strDate, pos);
		String time = formatter.format(strtodate);
		System.out.println("time:" + time);
		return time;
	}

	/**
	 * While the form is dragged, hides the keyboard and logs when the top or bottom edge is
	 * reached.
	 */
	private class TouchListenerImpl implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				int scrollY = v.getScrollY();
				int height = v.getHeight();
				int scrollViewMeasuredHeight = scrollView_view.getChildAt(0).getMeasuredHeight();

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				if (scrollY == 0) {
					Log.i(tag, "滑动到了顶端 view.getScrollY()=" + scrollY);
				}
				// Bottom is reached when scroll offset plus visible height equals the content
				// child's measured height.
				if ((scrollY + height) == scrollViewMeasuredHeight) {
					Log.i(tag, "滑动到了底部 scrollY=" + scrollY);
					Log.i(tag, "滑动到了底部 height=" + height);
					Log.i(tag, "滑动到了底部 scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);
				}
				break;
			}
			// Returning false leaves the event to the ScrollView, so scrolling still happens.
			return false;
		}
	}

}
