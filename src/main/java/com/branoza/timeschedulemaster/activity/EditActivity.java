/*
 * Edits one existing schedule event, passed in the intent as a serialized CalendarInfo: its title,
 * description, optional password, icon, importance colour, date, time, reminder offset and a
 * single voice recording. onCreate reads the event and typeinbox, checkType restores any attached
 * recording, and the stored "date time" string is split into the date and time buttons. On save,
 * myclick branches on typeinbox (and, for 2, on spare3): local-only events are written through
 * BizTimeSchedule and an alarm is scheduled, while the others become form maps that a MyRunnables
 * instance runs on a worker thread with updateHandler as its handler. updateHandler acts on
 * msg.arg1 values 8, 9 and 11, the same numbers given to those runnables as their type. Recordings
 * start and stop by broadcasts, and uploads of saved recordings add entries to arrayinfo, which
 * becomes the media JSON on save.
 */
package com.branoza.timeschedulemaster.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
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
import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.R;
import com.branoza.timeschedulemaster.Adatpter.GirdViewPicAdatpter;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;
import com.branoza.timeschedulemaster.TimeInfo.ClockInfo;
import com.branoza.timeschedulemaster.TimeInfo.Fileinfo;
import com.branoza.timeschedulemaster.TimeInfo.UserInfo;
import com.branoza.timeschedulemaster.base.BaseActivity;
import com.branoza.timeschedulemaster.utils.FormFile;
import com.branoza.timeschedulemaster.utils.MyRunnables;
import com.branoza.timeschedulemaster.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Clicks on the recording views wired up in controls arrive in onClick. myclick takes a View and
 * switches on the ids of the other buttons: back, picture, level, save, date, time and reminder.
 */
public class EditActivity extends BaseActivity implements OnClickListener{
	Resources res;
	public static final String tag ="EditActivity";
	ImageView keshituximageview;
	ImageView zhongyaojibimageview;
	/**
	 * The event being edited, read from the intent extra "com.tutor.objecttran.ser". onCreate
	 * dereferences it straight away, so the extra must be present.
	 */
	CalendarInfo editcalendarinfo;
	TextView textaddviewcontent;
	LinearLayout savebuttontoo;
	LinearLayout linearlayoutbutton;
	Button buttontimeyears;
	Button buttontimehours;
	Button buttonchooestimez;
	LinearLayout savebutton;
	TextView baocunview;
	TextView baocunzaijiview;
	Dialog show_year;
	/**
	 * Set only by Datelistener and read by updateDisplay.
	 */
	private int myYear;
	private int myMonth;
	private int myDay;
	Dialog show_time;
	/**
	 * Hour and minute text split from the event's stored time. showTimeDialog parses them with
	 * Integer.parseInt, so they must hold digits.
	 */
	private String edithour;
	private String editpoint;
	Dialog showpopubview;
	Dialog showremind;
	Dialog view_dlg;
	Dialog m_pDialog;
	GridView picturegridview;
	GifView addgifview;
	CheckBox passwordcheckbox;
	LinearLayout addrecodinglay;
	LinearLayout recordinglay;
	LinearLayout buttonchifan;
	LinearLayout detelebutton;
	Button playrecording;
	LinearLayout recordinglayoutplay;
	Button saverecord;
	Button cancelrecord;
	Chronometer chromometer;
	TextView recordingtextname;
	TextView textviewrecordname;
	ImageView addriliplaympwrap;
	LinearLayout buttonchijinqi;
	/**
	 * Read from the event's spare3. 0 selects the local-only path (database write and alarm); 1
	 * selects a server update for typeinbox 2.
	 */
	int spare3Type;
	private String editday;
	private String editmonth;
	private String edityear;
	/**
	 * Importance level. 1, 2 or 3 pick the flag image and which of the three Utils picture arrays
	 * supplies the icons.
	 */
	int color = 1;
	int resource;
	LayoutInflater inflater;
	Button keshihuanfanhui;
	/**
	 * Static and public, so values set outside this class are visible here. record_date is used as
	 * the recording's file path and record_name as its display name; save appends ".mp3" to the
	 * name for upload.
	 */
	public static String record_date;
	public static String record_name;
	//临时路径
	String fileliu = null;
	//下一句判断是否编辑录音 如果为0 为没有录音,为1则已经有一个录音了
	int savaid = 0;
	//显示录音的时间
	public String record_duration;
	Intent editintent;
	//提前提醒的时长
	long timedays = 0;
	
	ScrollView scrollView_view;
	/**
	 * Path of the attached recording. It comes from spare6 for local events, from external storage
	 * plus the JSON link for server events, or from record_date after a new recording. Deleting
	 * under typeinbox 2 sets it to "".
	 */
	String file ;
	/**
	 * Display name of the recording. For local events it is stored back as spare5 on save.
	 */
	String filename ;
	/**
	 * One Fileinfo per upload reply with status 0. When non-empty at save time, it replaces
	 * medstring through toJsonArray.
	 */
	ArrayList<Fileinfo> arrayinfo;
	BizTimeSchedule biz;
	String currentDate;
	/**
	 * Set by checkType to the "text" of the last media JSON entry. Playback checks its extension.
	 */
	String text ="";
	String link =null;
	String icon;
	String alarmtimes;
	String content;
	String title;
	/**
	 * Icon name saved with the event. It starts as the event's icon and is replaced with an
	 * iconstring entry when a level or picture is chosen.
	 */
	String theme;
	String pngbg;
	int updata =0;
	String recordsavename;
	String minute_c;
	String minute_nao;
	String month_time;
	String day_time;
	String hour_c;
	EditText addtitle_edit;
	String clockhms1;
	String hour_nao;
	EditText addcontent_edit;
	/**
	 * At save, alarmclockcalendar holds the current time and alarmclockremind the reminder time.
	 * isalarmClock compares the two to decide whether an alarm is still worth setting.
	 */
	String alarmclockcalendar;
	String alarmclockremind;
	String creatimes;
	String desc;
	//设置密码
	Boolean setpassword  =false;
	EditText passwordedit;
	//年月日时分
	int year_y;
	int datayear ;
	int datamonth;
	int dataday;
	int startHour;
	int startMinute;
	int h_time_1;
	int m_h_1;
	/**
	 * Left and right channel volume for playback, as a fraction of the stream volume.
	 */
	private static final float BEEP_VOLUME = 0.50f;
	/**
	 * Reminder instant in epoch milliseconds, computed at save. Handler branch 8 reuses it for the
	 * ClockInfo it stores.
	 */
	long longtime;
	int month_yy;
	MediaPlayer mMediaPlayer;
		/**
		 * Flag drawables for levels 1 to 3. An index into this array matches the same index in
		 * imagetype, so both must keep the same order.
		 */
		int[] imageviews = new int[]{R.drawable.qizhitubiao,R.drawable.qizhitubiaolv,R.drawable.qizhitubiaohong};
		 int[] imagetype = new int[]{1,2,3};
		/**
		 * Where the event was opened from. The log labels in checkType call 1, 2 and 3 inbox,
		 * calendar and outbox.
		 */
		int typeinbox;
		/**
		 * medstring is static, so its value carries over between instances of this activity. It
		 * changes only in checkType, on a cancelled or deleted recording, or when a save rebuilds
		 * it from uploads.
		 */
		public  static String medstring;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcalendarview);
		editintent = getIntent();
		res = getResources();
		arrayinfo =new ArrayList<Fileinfo>();
		biz = new BizTimeSchedule(this);
		// controls must run before checkType and the lines below, because they use the views it
		// looks up.
		controls();
		editcalendarinfo =(CalendarInfo) getIntent().getSerializableExtra("com.tutor.objecttran.ser");
		// getInt returns 0 when the key is absent. checkType ignores 0, and the save branch in
		// myclick has no case for it.
		typeinbox = editintent.getExtras().getInt("typeinbox");
		checkType(typeinbox);
		color = editcalendarinfo.getColor();
		icon =editcalendarinfo.getIcon();
		alarmtimes = editcalendarinfo.getCalendar_time();
		title = editcalendarinfo.getTitle();
		desc = editcalendarinfo.getDesc();
		creatimes = editcalendarinfo.getCreate_time();
		Log.i(tag, "medstring"+medstring);
		// color values 1, 2 and 3 pick the flag image. Any other value leaves the view's default
		// background.
		if(color == 1)
			zhongyaojibimageview.setBackgroundResource(R.drawable.qizhitubiao); 
		else if(color == 2)
			zhongyaojibimageview.setBackgroundResource(R.drawable.qizhitubiaolv);
		else if(color ==3 )
			zhongyaojibimageview.setBackgroundResource(R.drawable.qizhitubiaohong);

		Log.i(tag, "icon---"+icon+"color-----"+color);
		resource =	Utils.findxPictures(icon,color,0);		
		keshituximageview.setBackgroundResource(resource);
		pngbg = icon;
		addtitle_edit.setText(title);
		addcontent_edit.setText(desc);
		// The stored time must hold a date part and a clock part separated by one space. The date
		// splits on '-' into year, month and day. Index 1 is read, so a string without a space
		// throws here.
		String[] stryear = years(alarmtimes);
		String[] yearday =days(stryear[0]);
		// newhours keeps only hour and minute. A clock part of 09:30:00 gives edithour "09" and
		// editpoint "30".
		String[] strhour = newhours(stryear[1]);
		edityear = yearday[0];
		editmonth = yearday[1];
		editday = yearday[2];
		edithour = strhour[0];
		editpoint = strhour[1];
		// The date button shows the date part exactly as stored. parsingnian reads it back from
		// the button text at save, so its form must stay year-month-day.
		buttontimeyears.setText(stryear[0]);
		buttontimehours.setText(edithour+":"+editpoint);
		// Checking the box enables the password field and focuses it. Unchecking clears the field,
		// so save turns the empty password into "-1".
		passwordcheckbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked)
				{
					setpassword  = true;
					addtitle_edit.clearFocus();
					addcontent_edit.clearFocus();
					passwordedit.setEnabled(true);
					passwordedit.setFocusable(true);
					passwordedit.requestFocus();
					passwordedit.setTextColor(res.getColor(R.color.black));
					// onFocusChange shows or hides the keyboard 100 ms later, after the focus
					// changes above have been applied.
					onFocusChange(true);
					Log.i(tag, "选中----------"+setpassword);
				}
				else
				{
					setpassword  = false;
					passwordedit.setText("");
					passwordedit.setEnabled(false);
					//默认标题选中
					addtitle_edit.requestFocus();
					addcontent_edit.requestFocus();
					onFocusChange(false);
					passwordedit.setTextColor(res.getColor(R.color.gray));
					Log.i(tag, "取消----------"+setpassword);
				}
			}
		});
	}

	/**
	 * Looks up every view this screen uses and sets this activity as the click listener for the
	 * recording views. The other buttons are not wired here.
	 */
	private void controls() {
		keshituximageview = (ImageView) findViewById(R.id.keshituximageview);
		zhongyaojibimageview = (ImageView) findViewById(R.id.zhongyaojibimageview);
		addgifview = (GifView) findViewById(R.id.addgifview);
		textaddviewcontent = (TextView) findViewById(R.id.textaddviewcontent);
		textaddviewcontent.setText("事件详情");
		savebutton = (LinearLayout) findViewById(R.id.savebutton);
		baocunview = (TextView) findViewById(R.id.baocunview);
		baocunzaijiview = (TextView) findViewById(R.id.baocunzaijiview);
		baocunview.setText("保存");
		baocunzaijiview.setText("忽略");
		scrollView_view = (ScrollView) findViewById(R.id.scrollView_view);
		// The listener hides the soft keyboard whenever the scroll view is dragged.
		scrollView_view.setOnTouchListener(new TouchListenerImpl());
		savebuttontoo = (LinearLayout) findViewById(R.id.savebuttontoo);
		passwordedit = (EditText) findViewById(R.id.passwordedit);
		addtitle_edit = (EditText) findViewById(R.id.addtitle_edit);
		addcontent_edit = (EditText) findViewById(R.id.addcontent_edit);
		buttonchijinqi = (LinearLayout) findViewById(R.id.buttonchijinqi);
		buttontimehours = (Button) findViewById(R.id.buttontimehours);
		buttontimeyears = (Button) findViewById(R.id.buttontimeyears);
		linearlayoutbutton = (LinearLayout) findViewById(R.id.linearlayoutbutton);
		buttonchooestimez = (Button) findViewById(R.id.buttonchooestimez);
		passwordcheckbox = (CheckBox) findViewById(R.id.passwordcheckbox);
		recordinglay = (LinearLayout) findViewById(R.id.recordinglay);
		chromometer = (Chronometer)findViewById(R.id.chromometer);
		addrecodinglay = (LinearLayout) findViewById(R.id.addrecodinglay);
		buttonchifan = (LinearLayout) findViewById(R.id.buttonchifan);
		saverecord = (Button) findViewById(R.id.saverecord);
		cancelrecord = (Button) findViewById(R.id.cancelrecord);
		detelebutton = (LinearLayout) findViewById(R.id.detelebutton);
		recordingtextname = (TextView) findViewById(R.id.recordingtextname);
		textviewrecordname = (TextView) findViewById(R.id.textviewrecordname);
		playrecording = (Button) findViewById(R.id.playrecording);
		addriliplaympwrap = (ImageView) findViewById(R.id.addriliplaympwrap);
		recordinglayoutplay = (LinearLayout) findViewById(R.id.recordinglayoutplay);
		recordingtextname = (TextView) findViewById(R.id.recordingtextname);
		detelebutton.setOnClickListener(this);
		addrecodinglay.setOnClickListener(this);
		saverecord.setOnClickListener(this);
		addrecodinglay.setOnClickListener(this);
		cancelrecord.setOnClickListener(this);
		recordinglayoutplay.setOnClickListener(this);

	}
	
	
	//用于判断是否正在录音
	Boolean isRecording = false;
	/**
	 * isRecording is true from the start of a recording until it is saved or cancelled, and the
	 * save button refuses to save meanwhile. savaid 1 means a recording is already attached, which
	 * blocks starting another until it is deleted.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addrecodinglay:
			if(savaid ==0){
				// isRecording stays true until the recording is saved or cancelled, and blocks the
				// save button meanwhile.
				isRecording = true;
				addrecodinglay.setVisibility(View.GONE);
				recordinglay.setVisibility(View.VISIBLE);
				final Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
				LinearInterpolator lin = new LinearInterpolator();
				operatingAnim.setInterpolator(lin);
				if (operatingAnim != null) {
					addriliplaympwrap.startAnimation(operatingAnim);
				}
				
				// Resetting the base to the current elapsed time makes the chronometer count from
				// 00:00.
				chromometer.setBase(SystemClock.elapsedRealtime());
				//开始录音和计时！
				//首先获得Action
				Intent start = new Intent(
						"com.suning.record.ServiceStart");
				chromometer.start();// 开始计时
				sendBroadcast(start);
			}
			else
			{
				Toast.makeText(this,"已经有一个音频了,请先删除", 3000).show();
			}
			break;
		// recordStop reads the chronometer text into record_duration before stopping it, so the
		// shown length is kept.
		case R.id.saverecord:
			//保存录音
			isRecording = false;
			savaid = 1;
			Intent stop_save1 = new Intent(
					"com.suning.record.ServiceStop");
			//首先停止计时
			recordStop();
			// The sequence here is: stop the timer, send the stop broadcast, then reset the
			// chronometer and switch the layout to show the play row with record_name.
			Log.i(tag, record_name+"录音名字");
			//然后停止录制--这时在sd中保存录制好的音频文件
			sendBroadcast(stop_save1);
			chromometer.setBase(SystemClock.elapsedRealtime());
			addrecodinglay.setVisibility(View.VISIBLE);
			recordinglay.setVisibility(View.GONE);
			recordinglayoutplay.setVisibility(View.VISIBLE);
			recordingtextname.setVisibility(View.GONE);
			textviewrecordname.setText(record_name);
			String recordname = record_name+".mp3";
			// A local-only calendar event (spare3 0) keeps the file on the device and stores its
			// name and path at save. Every other case shows the progress dialog and schedules the
			// upload through startTimer.
			if(typeinbox ==2){
				int spare3 =editcalendarinfo.getSpare3();
				if(spare3 ==0)
				{
					filename = record_name+".mp3";
					file = record_date;
				}
				else if(spare3 ==1)
				{
					// The progress dialog is dismissed by updateHandler branch 11 when the upload
					// reply has status 0.
					mroundDialog().show();
					startTimer(recordname,record_date);
					file = record_date;
				}
			}
			else
			{
				mroundDialog().show();
				startTimer(recordname,record_date);
				file = record_date;
			}
			break;
		case R.id.cancelrecord:
			//取消录制，并将文件和数据清除
			isRecording = false;
			// "-1" is sent as the media value on the next save unless an upload has since added
			// entries to arrayinfo.
			medstring = "-1";
			Intent stop_save = new Intent(
					"com.suning.record.ServiceStop");
			
			recordStop();
			sendBroadcast(stop_save);
			Log.i(tag, record_date+"路劲");
			// The file at record_date is removed, so a cancelled recording leaves nothing behind.
			delete_recordfile(record_date);
			chromometer.setBase(SystemClock.elapsedRealtime());
			addrecodinglay.setVisibility(View.VISIBLE);
			recordinglay.setVisibility(View.GONE);
			break;
		case R.id.detelebutton:
			//删除录音按键
			savaid = 0;
			// The deleted recording leaves the media JSON and the uploads, so a save sends none.
			medstring = "-1";
			arrayinfo.clear();
			recordingtextname.setVisibility(View.VISIBLE);
			recordinglayoutplay.setVisibility(View.GONE);
			// Only typeinbox 2 removes the file from storage and clears file and filename. For
			// other types, file keeps its path while savaid 0 allows a new recording.
			if(typeinbox ==2 ){
				if(file!=null&&!"".equals(file))
					delete_recordfile(file);
				filename ="";
				file = "";
			}
			
			break;
			//播放音频
		case R.id.recordinglayoutplay:
			// fileExtension returns the text after the last '.', or the whole string if there is none;
			// e.g. "a.caf" gives "caf". text is the name read from the media JSON and stays "" for
			// new recordings.
			String extension = fileExtension(text);
			// The check on "caf" returns before any view changes, so the play button stays
			// visible.
			if("caf".equals(extension))
			{
				Toast.makeText(this,"不支持caf格式", 3000).show();
				return;
			}
			//判断录音文件
				playrecording.setVisibility(View.GONE);
				addgifview.setVisibility(View.VISIBLE);
				addgifview.setGifImage(R.drawable.bofangyinyye);
				addgifview.showAnimation();
				// In either branch, playback starts only when file holds a non-empty path. The GIF
				// animation has already been switched on above.
				if(typeinbox ==2){
					if(file!=null&&!"".equals(file))
						initBeepSound(file);
					
				}
				else
				{
					if(file!=null&&!"".equals(file))
					{
						Log.i(tag, "--------播放服务器里音频"+file);
						initBeepSound(file);
					}
				}
			break;
		}

	
	}
	/**
	 * Handles back, picture, level, save, date, time and reminder buttons. Save first checks
	 * isRecording, then the title, then the password when the box is checked.
	 */
	public void myclick(View v){
		switch(v.getId()){
		case R.id.addbackbutton:
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
			finish();
			break;
		case R.id.buttonchifan:
			showpictureview();
			break;
		case R.id.buttonchijinqi:
			choose_leve();
			break;
		case R.id.savebuttontoo:
			finish();
			break;
		case R.id.savebutton:
			// A recording in progress blocks saving. The user must save or cancel it first.
			if(isRecording ==false){
				String addtitle = addtitle_edit.getText().toString();
				String addcontext = addcontent_edit.getText().toString();
				String passwords =passwordedit.getText().toString();
				//编辑事件的时间
				String yearstime =buttontimeyears.getText().toString();
				String hourstime =buttontimehours.getText().toString();
				// calendartime is the date text, a space, the hh:mm text, and ":00" for the
				// seconds.
				String calendartime = yearstime+" "+hourstime+":"+"00";
				int[] newyear =parsingnian(yearstime);
				int[] newtimes =parsinghours(hourstime);
				// longtimepoor builds the event instant and subtracts timedays. For example, time
				// text 09:30 with the 30-minute option (1800000) gives an instant at 09:00 on the
				// same date.
				longtime =longtimepoor(newyear[0], newyear[1], newyear[2], newtimes[0], newtimes[1],timedays);
				// timepoor renders that instant as zero-padded yyyy-MM-dd HH:mm:ss, which becomes
				// the stored trigger time and the alarm time.
				String reminderTime =timepoor(longtime);
				// "-1" is the same marker srequals uses for empty text. The checks below compare
				// against it to detect a missing password.
				if(passwords.equals(""))
					passwords ="-1";
				alarmclockremind = reminderTime;
				// timeday gives the current time, which isalarmClock compares with the reminder to
				// see whether it is still in the future.
				alarmclockcalendar = timeday();
				// spare1 receives only the date part. spare2 receives year and month joined by
				// '-', unpadded, so month 3 appears as "3".
				String calendtime =interception(calendartime);
				String monthstr = newyear[0]+"-"+newyear[1];
				// typeinbox 2 with spare3 0 writes only to the local database. The other cases
				// post to the server on a background thread and finish in updateHandler.
				if(typeinbox ==2)
				{
					spare3Type =editcalendarinfo.getSpare3();
					if(spare3Type==0)
					{
						if(addtitle.equals(""))
						{
							Toast.makeText(this,"请输入标题", 3000).show();
						}
						else if(setpassword ==true){
							if(passwords.equals("-1")){
								Toast.makeText(this,"请输入密码", 3000).show();
							}
							else
							{
								// Element 1 of LoginAcitvity.parameter() is used as the update
								// time for the local record.
								ArrayList<String> times = LoginAcitvity.parameter();
								String update_time = times.get(1);
								CalendarInfo info = new CalendarInfo();
								info.setId(editcalendarinfo.getId());
								info.setTitle(addtitle);
								info.setDesc(addcontext);
								info.setPassword(passwords);
								info.setIcon(pngbg);
								info.setColor(color);
								info.setCalendar_time(calendartime);
								info.setTrigger_time(reminderTime);
								info.setUpdate_time(update_time);
								info.setSpare1(calendtime);
								info.setSpare2(monthstr);
								info.setSpare5(filename);
								info.setSpare6(file);
								biz.updateCalendar(info);
								ClockInfo clockinfo=new ClockInfo();
								clockinfo.setTitle(addtitle);
								clockinfo.setTixing(longtime);
								clockinfo.setTime(alarmclockremind);
								// showDialog finishes the activity only when OK is tapped. The
								// alarm is stored and scheduled only when isAlarm is 1, meaning
								// the reminder is still ahead.
								int isAlarm = AddCalendarAcitivity.isalarmClock(alarmclockcalendar, alarmclockremind);
								showDialog("修改成功");
								if(isAlarm ==1)
								{
									biz.clockSave(clockinfo);
									AddCalendarAcitivity.setAlarm(this);
								}
							}
						}
						else
						{
							// With the box unchecked the password field was cleared, so passwords
							// is "-1" here and the record is stored without a password.
							ArrayList<String> times = LoginAcitvity.parameter();
							String update_time = times.get(1);
							CalendarInfo info = new CalendarInfo();
							info.setId(editcalendarinfo.getId());
							info.setTitle(addtitle);
							info.setDesc(addcontext);
							info.setPassword(passwords);
							info.setIcon(pngbg);
							info.setColor(color);
							info.setCalendar_time(calendartime);
							info.setTrigger_time(reminderTime);
							info.setUpdate_time(update_time);
							info.setSpare1(calendtime);
							info.setSpare2(monthstr);
							info.setSpare5(filename);
							info.setSpare6(file);
							biz.updateCalendar(info);
							ClockInfo clockinfo=new ClockInfo();
							clockinfo.setTitle(addtitle);
							clockinfo.setTixing(longtime);
							clockinfo.setTime(alarmclockremind);
							int isAlarm = AddCalendarAcitivity.isalarmClock(alarmclockcalendar, alarmclockremind);
							showDialog("修改成功");
							if(isAlarm ==1)
							{
								biz.clockSave(clockinfo);
								AddCalendarAcitivity.setAlarm(this);
							}
						}
					}
					else if(spare3Type ==1)
					{
						if(addtitle.equals(""))
						{
							Toast.makeText(this,"请输入标题", 3000).show();
						}
						else if(setpassword ==true){
							if(passwords.equals("-1")){
								Toast.makeText(this,"请输入密码", 3000).show();
							}
							else
							{
								// The media JSON is rebuilt only from files uploaded while this
								// screen is open. Otherwise medstring keeps what checkType loaded,
								// or "-1" after a cancelled or deleted recording.
								if(arrayinfo.size()>0){
									 medstring =  toJsonArray(arrayinfo);
								
								}
								// Type 9 is the update request. Its reply arrives in updateHandler
								// branch 9, which closes the progress dialog. Calendar server
								// events are addressed by getC_id.
								int typei =9;
								HashMap<String,String> updata =updatacontent(editcalendarinfo.getC_id(),addtitle, addcontext, passwords, pngbg, color, creatimes, calendartime, reminderTime, medstring);
								MyRunnables coderun = MyRunnables.newInstance();
								coderun.setType(typei);
								coderun.setHashdata(updata);
								coderun.setHandler(updateHandler);
								new Thread(coderun).start();
								mroundDialog().show();

							}
						}
						else
						{
							if(arrayinfo.size()>0){
								 medstring =  toJsonArray(arrayinfo);
							}
							int typei =9;
							HashMap<String,String> updata =updatacontent(editcalendarinfo.getC_id(),addtitle, addcontext, passwords, pngbg, color, creatimes, calendartime, reminderTime, medstring);
							MyRunnables coderun = MyRunnables.newInstance();
							coderun.setType(typei);
							coderun.setHashdata(updata);
							coderun.setHandler(updateHandler);
							new Thread(coderun).start();
							mroundDialog().show();

						}
					}
				}
				else if(typeinbox ==3)
				{
					if(addtitle.equals(""))
					{
						Toast.makeText(this,"请输入标题", 3000).show();
					}
					else if(setpassword ==true){
						if(passwords.equals("-1")){
							Toast.makeText(this,"请输入密码", 3000).show();
						}
						else
						{
							if(arrayinfo.size()>0){
								 medstring =  toJsonArray(arrayinfo);
							}
							int typei =9;
							// Outbox events are updated by getId rather than getC_id.
							HashMap<String,String> updata =updatacontent(editcalendarinfo.getId(), addtitle, addcontext, passwords, pngbg, color, creatimes, calendartime, reminderTime, medstring);
							MyRunnables coderun = MyRunnables.newInstance();
							coderun.setType(typei);
							coderun.setHashdata(updata);
							coderun.setHandler(updateHandler);
							new Thread(coderun).start();
							mroundDialog().show();

						}
					}
					else
					{
						if(arrayinfo.size()>0){
							 medstring =  toJsonArray(arrayinfo);
						
						}
						int typei =9;
						HashMap<String,String> updata =updatacontent(editcalendarinfo.getId(), addtitle, addcontext, passwords, pngbg, color, creatimes, calendartime, reminderTime, medstring);
						MyRunnables coderun = MyRunnables.newInstance();
						coderun.setType(typei);
						coderun.setHashdata(updata);
						coderun.setHandler(updateHandler);
						new Thread(coderun).start();
						mroundDialog().show();

					}
				}
				else if(typeinbox ==1){
					if(addtitle.equals(""))
					{
						Toast.makeText(this,"请输入标题", 3000).show();
					}
					else if(setpassword ==true){
						if(passwords.equals("-1")){
							Toast.makeText(this,"请输入密码", 3000).show();
						}
						else
						{
							if(arrayinfo.size()>0){
								 medstring =  toJsonArray(arrayinfo);
							}
							// Inbox events are sent as type 8 through contextmap, which carries no
							// event id. Branch 8 reads the new id from the reply and stores the
							// alarm locally.
							int typei =8;
							HashMap<String,String> context =contextmap(addtitle, addcontext, passwords, pngbg, color, calendartime,reminderTime,medstring);
							MyRunnables coderunoo = MyRunnables.newInstance();
							coderunoo.setType(typei);
							coderunoo.setHashdata(context);
							coderunoo.setHandler(updateHandler);
							new Thread(coderunoo).start();
							mroundDialog().show();

						}
					}
					else
					{
						if(arrayinfo.size()>0){
							 medstring =  toJsonArray(arrayinfo);
						}
						int typei =8;
						HashMap<String,String> context =contextmap(addtitle, addcontext, passwords, pngbg, color, calendartime,reminderTime,medstring);
						MyRunnables coderunoo = MyRunnables.newInstance();
						coderunoo.setType(typei);
						coderunoo.setHashdata(context);
						coderunoo.setHandler(updateHandler);
						new Thread(coderunoo).start();
						mroundDialog().show();

					}
				}
			}
			else
			{
				Toast.makeText(this,"请选择保存录音", 3000).show();
			}

			break;
		case R.id.buttontimeyears:
			showYearDialog(buttontimeyears);
			break;
		case R.id.buttontimehours:
			showTimeDialog(buttontimehours);
			break;
			
		case R.id.buttonchooestimez:
			check_typepopwindow(buttonchooestimez);
			break;
		
		}
	}

	/**
	 * 事件级别
	 */
	private void choose_leve() {
		// Shows a 240 by 260 pixel popup below the level button with three choices. Each choice
		// sets the flag, the colour and the first picture of that colour's set.
		View contentView = getLayoutInflater().inflate(R.layout.choosepopub,null);
		final PopupWindow popup = new PopupWindow(contentView, 240, 260);
		Button buttonone = (Button) contentView.findViewById(R.id.buttonqizone);
		Button buttontwo = (Button) contentView.findViewById(R.id.buttonqiztwo);
		Button buttonqizthree = (Button) contentView.findViewById(R.id.buttonqizthree);
		buttonone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zhongyaojibimageview.setBackgroundResource(imageviews[0]);
				// color takes 1, 2 or 3 from imagetype. The picture and the saved icon name reset
				// to the first entry of that colour's set.
				color =imagetype[0];
				keshituximageview.setBackgroundResource(Utils.WORKXLAN_IMG[0]);
				pngbg = iconstring[0];
				popup.dismiss();
			}
		});
		buttontwo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zhongyaojibimageview.setBackgroundResource(imageviews[1]);
				color =imagetype[1];
				keshituximageview.setBackgroundResource(Utils.WORKXLV_IMG[0]);
				pngbg = iconstring[0];
				popup.dismiss();
			}
		});
		buttonqizthree.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zhongyaojibimageview.setBackgroundResource(imageviews[2]);
				color =imagetype[2];
				keshituximageview.setBackgroundResource(Utils.WORKXHONG_IMG[0]);
				pngbg = iconstring[0];
				popup.dismiss();
			}
		});

		popup.setClippingEnabled(true);
		popup.setFocusable(true);
		// Giving the popup a background together with outside-touchable lets a tap outside close
		// it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.showAsDropDown(buttonchijinqi);
	}
	/**
	 * Replaced by one of the three Utils picture arrays when the picker opens. If color is outside
	 * 1 to 3, it keeps its previous contents.
	 */
	int[] intBg = new int[49];

	/**
	 * 图片选择
	 */
	private void showpictureview()
	{
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// The dialog window is sized to the full display width and height.
		int Width = display.getWidth();
		int Height = display.getHeight();

		view_dlg = new Dialog(this, R.style.dialog);
		View help_view = getLayoutInflater().inflate(R.layout.pictureview,
				null);
		view_dlg.setContentView(help_view);
		Window dialogWindow = view_dlg.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.AnimationPreview);
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		lp.width = Width; // 宽度
		lp.height = Height;// 高度
		dialogWindow.setAttributes(lp);
		view_dlg.setCanceledOnTouchOutside(true);
		view_dlg.show();
		picturegridview = (GridView) help_view.findViewById(R.id.picturegridview);
		keshihuanfanhui = (Button) help_view.findViewById(R.id.keshihuanfanhui);
		if(color ==1)
			intBg =Utils.WORKXLAN_IMG;
		else if(color ==2)
			intBg =Utils.WORKXLV_IMG;
		else if(color ==3)
			intBg =Utils.WORKXHONG_IMG;
		GirdViewPicAdatpter girdter = new GirdViewPicAdatpter(this, intBg);
		picturegridview.setAdapter(girdter);
		picturegridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The same position indexes the picture array and iconstring, so both must list
				// the icons in the same order. iconstring holds 49 names.
				keshituximageview.setBackgroundResource(intBg[position]);
				pngbg = iconstring[position];
				view_dlg.dismiss();
			}
		});
		keshihuanfanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				view_dlg.dismiss();
			}
		});
	}
	/**
	 * Icon names stored in pngbg and sent to the server URL-encoded. Their order must match the
	 * Utils picture arrays.
	 */
	String[] iconstring =new String[]{"公证","保龄球","出差","吃饭","打牌","打针","工作","K歌","度假蜜月","打扫卫生","购物","喝酒","合作签约","户外2","户外5","户外6","纪念日","加班","加油","健身","酒会","开会","浪漫晚餐","礼物","遛狗","跑步","朋友聚会","骑车","洽谈","情侣","取款还款","晒太阳","商城逛街","外出","网球","文档","洗车","洗澡","下午茶","修车","演讲","野营","婴儿","游戏","游戏1","游泳","约会","坐飞机","坐火车"};

	/**
	 * 设置年 月 日
	 * @param textstart
	 */
	int day_y ;
	int month_y;
	/**
	 * The picker opens at the event's original date from edityear, editmonth and editday, not at
	 * the current button text. datayear, datamonth and dataday are fields, so they keep the last
	 * picked date between openings.
	 */
	@SuppressWarnings("deprecation")
	private void showYearDialog(final Button textstart)
	{
		show_year = new Dialog(this, R.style.dialog);
		View v = getLayoutInflater().inflate(R.layout.yearview, null);
		show_year.setContentView(v);
		Window dialogWindow = show_year.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		
		Button time_sure = (Button) v.findViewById(R.id.buttondate);
		Button time_quexiao = (Button) v.findViewById(R.id.buttondatetwo);
		DatePicker datePicker1 =(DatePicker) v.findViewById(R.id.datePicker1);
		show_year.setCanceledOnTouchOutside(true);
		show_year.show();
		year_y = Integer.parseInt(edityear);
		month_yy = Integer.parseInt(editmonth); 
		// DatePicker months count from 0, so a stored month 3 becomes 2 here. onDateChanged adds 1
		// back.
		month_y = month_yy-1;
		day_y = Integer.parseInt(editday);;
		datePicker1.init(year_y,month_y, day_y, new OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				datayear =year;
				datamonth =monthOfYear+1;
				dataday = dayOfMonth;	
			}
		});
		time_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i(tag, "取消");
				// buttondate writes back the date the dialog opened with, adding 1 to restore the
				// 1-based month.
				int month = month_y+1;
				textstart.setText(year_y + "-" + month + "-" + day_y);
				show_year.dismiss();
			}
		});
		time_quexiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i(tag, "确定");
				// month_y is changed in place. This is fine because each opening recomputes it
				// from editmonth.
				month_y = month_y+1;
				// datayear stays 0 until the picker has been moved, so the opening date is
				// written. Otherwise the picked date is written.
				if(datayear ==0)
					textstart.setText(year_y + "-" + month_y + "-" + day_y);
				else
					textstart.setText(datayear + "-" + datamonth + "-" + dataday);	
				show_year.dismiss();
			}
		});
		
	}
	
	
	/**
	 * 设置时分
	 * @param textstart
	 */
	int hour;
	int minutes;
	int minutes1;
	int hour1;
	int hour_show;
	int minutes_show;
	/**
	 * Shows a 24-hour time picker set to the event's original hour and minute. hour and minutes
	 * start at -1 so that confirm can tell whether the picker was moved.
	 */
	private void showTimeDialog(final Button textstart)
	{
		show_time = new Dialog(this, R.style.dialog);
		View v = getLayoutInflater().inflate(R.layout.timedialogs, null);
		show_time.setContentView(v);
		Window dialogWindow = show_time.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		Button time_sure = (Button) v.findViewById(R.id.time_sure);
		Button time_quxiao = (Button) v.findViewById(R.id.time_quxiao);
		TimePicker timePicker1 =(TimePicker) v.findViewById(R.id.timePicker1);
		hour = -1;
		minutes = -1;
		timePicker1.setIs24HourView(true);
		// Both values come from the stored event time, so reopening the dialog starts from the
		// original time, not from the last confirmed one.
		startHour = Integer.parseInt(edithour);
		startMinute = Integer.parseInt(editpoint);
		timePicker1.setCurrentHour(startHour);
		timePicker1.setCurrentMinute(startMinute);
		timePicker1.setOnTimeChangedListener(new OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				hour = hourOfDay ;
				minutes = minute;
			}
		});
		time_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the picker was never moved, the confirm keeps the event time it was opened at.
				if (hour == -1 && minutes == -1) {
					hour = startHour;
					minutes = startMinute;
				}
				hour_c = String.valueOf(hour);
				minute_c = String.valueOf(minutes);
				// Single digits are zero-padded, so 9 and 5 become "09:05". parsinghours reads
				// this text back at save.
				if (hour < 10) {
					hour_c = "0" + hour_c;
				}
				if (minutes < 10) {
					minute_c = "0" + minute_c;
				}
				clockhms1 = hour_c+":"+minute_c;
				textstart.setText(clockhms1);
				show_time.dismiss();
			}
		});
		time_quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				show_time.dismiss();
			}
		});
		show_time.setCanceledOnTouchOutside(true);
		show_time.show();
	}

	//日期选择回调
	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			myYear = year;
			myMonth = monthOfYear;
			myDay = dayOfMonth;
			updateDisplay(buttontimeyears);
		}
	};

	/**
	 * 更新日期
	 * 
	 * @param view
	 */
	private void updateDisplay(Button view) {

		// StringBuffer中的方法appand可以连接任意类型并将它们转换为字符串
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(myYear).append("-").append(myMonth)// 月份从0开始，实际使用中要+1
				.append("-").append(myDay);
		view.setText(stringBuffer);
	}
	/**
	 * Lists the reminder choices in a dialog. Picking one shows its label on the button and stores
	 * its offset in timedays.
	 */
	private void check_typepopwindow(final Button button) {	
		showpopubview = new Dialog(this, R.style.dialog);
		View contentView = getLayoutInflater().inflate(R.layout.popub, null);
		showpopubview.setContentView(contentView);
		Window dialogWindow = showpopubview.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		// 设置可以点击非popubwindow取消
		showpopubview.setCanceledOnTouchOutside(true);
		showpopubview.show();
		ListView list = (ListView) contentView.findViewById(R.id.popublist);
		// 实例化适配器
		ChecklistviewAdapter checkadapter = new ChecklistviewAdapter();
		// 给listview适配器
		list.setAdapter(checkadapter);
		// 去除listview的黑线
		list.setSelector(new ColorDrawable(Color.TRANSPARENT));
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				button.setText(checkobjects[position]);
				showpopubview.dismiss();
				// position indexes checkobjects and jiaqutimes together. Both have seven entries,
				// from "on time" (0) to two days ahead.
				timedays = jiaqutimes[position];
			}
		});
	}
	final String[] checkobjects = new String[] { "正点", "提前10分钟", "提前30分钟", "提前1小时",
			"提前4小时", "提前1天", "提前2天" };
	/**
	 * Offsets in milliseconds: 10 min is 10 × 60 × 1000 = 600000. One hour is 3600000, four hours
	 * 14400000, one day 24 × 3600000 = 86400000, and two days twice that.
	 */
	long tenfen = 600000L;
	long thirty = 1800000L;
	long qianhour = 3600000L;
	long siqianhour = 14400000L;
	long qianoneday = 86400000L;
	long qiantwoday = 172800000L;
	/**
	 * Parallel to checkobjects. Entry i is the offset for label i.
	 */
	final long[] jiaqutimes = new long[] { 0, tenfen, thirty, qianhour, siqianhour, qianoneday, qiantwoday };
		/**
		 * Feeds the reminder labels to the dialog's list.
		 */
		class ChecklistviewAdapter extends BaseAdapter {
			@Override
			public int getCount() {
				return checkobjects.length;
			}

			@Override
			public Object getItem(int position) {
				return checkobjects[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A fresh row is inflated for each position, and convertView is not reused.
				View view = getLayoutInflater().inflate(
						R.layout.zhenglistitem, null);
				TextView tv = (TextView) view
						.findViewById(R.id.listtext);
				tv.setText(checkobjects[position]);
				return view;
			}

		}
		
	//删除本地录音
	public void delete_recordfile(String file){
		Log.i(tag, file+"路径是");
		// If no file exists at the path, only a log line is written and nothing else happens.
		File file_ = new File(file);
		if(file_.exists()){
			file_.delete();
		}
		else
		{
			Log.i(tag, "路劲不存在");
		}
	}
	/**
	 * The chronometer text, such as "00:12", is read before stop, so record_duration holds what
	 * the user saw.
	 */
	private void recordStop() {
		record_duration = chromometer.getText().toString();
		chromometer.stop();
	}
	//编辑事件的时间
	private String[] years(String times){
		// Splitting at spaces gives [date, clock] for a stored time such as a date followed by
		// 09:30:00.
		String[] year = times.split(" ");	
		return year;
		
	}
	private String[] days(String time){
		String[] year = time.split("-");	
		return year;
		
	}
	private String[] hours(String hours){
		String[] year = hours.split(":");	
		return year;
		
	}
	private String[] newhours(String hour){
		// At least hour and minute must be present. Anything after the second colon, such as
		// seconds, is dropped.
		String[] year = hour.split(":");
		String[] newy = {year[0],year[1]};
		return newy;

	}
	
	/**
	 * 更新服务器上的事件内容
	 */
	private HashMap<String,String> updatacontent(int id,String title,String desc,String password,String icon, int color,String create,String timecalenone,String timetixingone,String media)
	{
		// title, desc and password are URL-encoded by srequals, and empty ones become "-1".
		String titlesr =srequals(title);
		String descsr = srequals(desc);
		String passwordsr = srequals(password);
		HashMap<String,String> context = new HashMap<String,String>();
		// The update time is element 1 of LoginAcitvity.parameter(). The token comes from the
		// stored user info.
		String update_time = LoginAcitvity.parameter().get(1);
		UserInfo infos  =biz.gettoken();
		String strinfo = infos.getToken();
		String ids = id+"";
		Log.i(tag,create+"---------创建的时间");
		// The creation, trigger and event times are passed through Utils.getTime before they are
		// sent.
		String create_times =Utils.getTime(create);
		String tixingshijian = Utils.getTime(timetixingone);
		String chuangjiantime = Utils.getTime(timecalenone);
		// The icon name is URL-encoded with the deprecated one-argument URLEncoder.encode, which
		// uses the platform default charset.
		String icons = URLEncoder.encode(icon);
		context.put("Event[id]",ids);
		context.put("Event[title]",titlesr);
		context.put("Event[desc]",descsr);
		context.put("Event[password]", passwordsr);
		context.put("Event[icon]", icons);
		context.put("Event[create_time]", create_times);
		context.put("Event[update_time]", update_time);
		context.put("Event[calendar_time]", chuangjiantime);
		context.put("Event[trigger_time]", tixingshijian);
		context.put("Event[media]", media);
		context.put("Event[color]",color+"");
		context.put("token", strinfo);
		return context;
		
	}
	/**
	 * Builds the same form fields as updatacontent but without Event[id]. It is used for inbox
	 * events, whose reply carries the id.
	 */
	private HashMap<String,String> contextmap(String title,String desc,String password,String icon, int color,String calentime,String tixitiem,String media)
	{
		String titlesr =srequals(title);
		String descsr = srequals(desc);
		String passwordsr = srequals(password);
		String icons = URLEncoder.encode(icon);
		HashMap<String,String> context = new HashMap<String,String>();
		// The creation and update times both take element 1 of LoginAcitvity.parameter().
		String createtimes = LoginAcitvity.parameter().get(1);
		UserInfo infos  =biz.gettoken();
		String strinfo = infos.getToken();
		String timecalenone = Utils.getTime(calentime);
		String timetixingone = Utils.getTime(tixitiem);
		Log.i(tag,timetixingone+"-----提示时间时间戳");
		context.put("Event[title]",titlesr);
		context.put("Event[icon]",icons);
		context.put("Event[create_time]", createtimes);
		context.put("Event[update_time]", createtimes);
		context.put("Event[calendar_time]", timecalenone);
		context.put("Event[trigger_time]", timetixingone);
		context.put("Event[media]", media);
		context.put("Event[desc]", descsr);
		context.put("Event[password]", passwordsr);
		context.put("Event[color]",color+"");
		context.put("token", strinfo);
		return context;
	}
	/**
	 * Returns URL-encoded text, or "-1" for null or empty input. For example, "a b" becomes "a+b".
	 */
	private String srequals(String str)
	{
		String strs;
		// The non-short-circuit & evaluates both sides. "".equals(null) returns false, so null
		// still maps to "-1".
		boolean hasText = (str!=null)&!"".equals(str);
		if(hasText)
			strs = URLEncoder.encode(str);
		else
			strs = "-1";
		return strs;
	}
	private String timepoor(int year,int month,int day,int hourOfDay,int minute,long longts)
	{
		Calendar cal = Calendar.getInstance();
		cal.set(year, month, day, hourOfDay, minute, 0);
		long time1 = cal.getTimeInMillis();
		long newtime = time1-longts;
		cal.setTimeInMillis(newtime);
		Formatter ft = new Formatter(  
                    Locale.CHINA);  
		String formatted = ft.format("%1$tY-%1$tm-%1$td %1$tT",cal).toString();
		Log.i(tag, formatted+"---现在的时间-----");
		return formatted;
	}
	/**
	 * Returns the event instant minus longts in epoch milliseconds, using the device time zone
	 * with seconds set to 0.
	 */
	private long longtimepoor(int year,int month,int day,int hourOfDay,int minute,long longts)
	{
		// Calendar months count from 0, so the 1-based month from parsingnian is reduced by 1.
		int newmonth = month-1;
		Calendar cal = Calendar.getInstance();
		cal.set(year, newmonth, day, hourOfDay, minute, 0);
		long time1 = cal.getTimeInMillis();
	    long newtime = time1-longts;
		return newtime;
	}
	/**
	 * Formats an epoch-millisecond instant in the device time zone.
	 */
	private String timepoor(long longts)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(longts);
		Formatter ft = new Formatter(  
                    Locale.CHINA);  
		// %tm, %td and %tT are zero-padded, giving yyyy-MM-dd HH:mm:ss. isalarmClock's yyyy-M-d
		// pattern still parses padded numbers.
		String formatted = ft.format("%1$tY-%1$tm-%1$td %1$tT",cal).toString();
		Log.i(tag, formatted+"---现在的时间-----");
		return formatted;
	}
	private int[] parsingnian(String time)
	{
		// Expects year-month-day text. A non-numeric part throws NumberFormatException, which save
		// does not catch.
		String[] tiems = time.split("-");
		int one = Integer.parseInt(tiems[0]);
		int two = Integer.parseInt(tiems[1]);
		int three = Integer.parseInt(tiems[2]);
		int[] days = new int[]{one,two,three};
		return days;
	}
	private int[] parsinghours(String time)
	{
		// Expects hour:minute text. Values are not range-checked, so Calendar.set accepts and
		// rolls over out-of-range numbers.
		String[] tiems = time.split(":");
		int one = Integer.parseInt(tiems[0]);
		int two = Integer.parseInt(tiems[1]);
		int[] days = new int[]{one,two};
		return days;
	}
	
	//处理数据业务逻辑
	
	Handler updateHandler = new Handler(){
		// msg.arg1 chooses the branch and msg.obj holds the reply text. Type 9 handles updates, 11
		// uploads and 8 inbox saves. This handler is created with the activity, so it runs on the
		// main thread.
		public void handleMessage(Message msg) {
			int type =msg.arg1;
			if(type==9)
			{
				// A status of 0 is success. Success shows a dialog whose OK button finishes the
				// screen.
				String msginfo = (String)msg.obj;
				JSONTokener tokener = new JSONTokener(msginfo);
				try {
					JSONObject object = (JSONObject) tokener.nextValue();
					// A status that is not an Integer throws ClassCastException, which is caught
					// below. On that, or on any non-zero status, the progress dialog closes, a toast
					// tells of the failure and the screen stays open.
					int status =(Integer) object.get("status");
					if(status ==0)
					{
						//修改成功
						m_pDialog.dismiss();
						showDialog("修改成功");
						Log.i(tag, "----修改成功-----");
					}
					else
					{
						m_pDialog.dismiss();
						Toast.makeText(EditActivity.this,"修改失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					m_pDialog.dismiss();
					Toast.makeText(EditActivity.this,"修改失败", Toast.LENGTH_SHORT).show();
				}
			}
			else if(type ==11)
			{
				String msginfo = (String)msg.obj;
				// The reply is cut before the first "<!DOCTYPE", and the JSON is taken from after
				// "charset=utf-8". If that marker is absent, the whole text is parsed, fails and is
				// caught below.
				String[] beforeDoctype = msginfo.split("<!DOCTYPE");
				String[] parts = beforeDoctype[0].split("charset=utf-8");
				String jsonstr =parts[parts.length-1];
				JSONTokener tokener = new JSONTokener(jsonstr);
				try {
					JSONObject object = (JSONObject) tokener.nextValue();
					int status =(Integer) object.get("status");
					Log.i(tag, object.toString());
					if(status ==0)
					{
						m_pDialog.dismiss();
						Toast.makeText(EditActivity.this,"上传成功", 3000).show();
						// An entry is added to arrayinfo only when every field is present. A
						// missing key throws, and the exception is caught below.
						JSONObject jsondata = (JSONObject) object.get("data");
						Fileinfo info = new Fileinfo();
						String img = (String) jsondata.get("img");
						String text =(String) jsondata.get("text");
						String link = (String) jsondata.get("link");
						Integer width = jsondata.getInt("width");
						Integer height = jsondata.getInt("height");
						info.setImg(img);
						info.setText(text);
						info.setLink(link);
						info.setWidth(width);
						info.setHeight(height);
						arrayinfo.add(info);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else if(type ==8){
				// A status of 0 closes the progress dialog. The new id from the reply goes into
				// the ClockInfo, which is stored only when the reminder is still ahead.
				ClockInfo info = new ClockInfo();
				String msginfo = (String)msg.obj;
				JSONTokener tokener = new JSONTokener(msginfo);
				try {
					JSONObject object = (JSONObject) tokener.nextValue();
					int status =(Integer) object.get("status");
					if(status ==0)
					{
						m_pDialog.dismiss();
						int id = object.getInt("id");
						info.setId(id);
						String addtitle = addtitle_edit.getText().toString();
						info.setTitle(addtitle);
						info.setTixing(longtime);
						info.setTime(alarmclockremind);
						 // This is the class's own isalarmClock, comparing the save time with the
						 // reminder time.
						 int isAlarm = isalarmClock(alarmclockcalendar, alarmclockremind);
						 if(isAlarm ==1)
						 {
							 showDialog("编辑成功");
							 Log.i(tag,"闹钟的时间-----"+alarmclockremind);
							 biz.clockSave(info); 
						 }
						 else
						 {
							 	showDialog("提醒时间已过但是数据保存成功");
						 }
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		}
		
	};
	
	/**
	 * OK sets RESULT_OK and finishes, so the calling screen sees success only after the user taps
	 * it.
	 */
	private void showDialog(String name) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(name)
				.setPositiveButton("ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								setResult(RESULT_OK);
								finish();
							}
						}).show();
	}
/**
 * 上传文件
 * @param filename	文件名
 * @param file		手机内存路径
 */
	private void addfile(String filename,String file)
	{
		// Type 11 makes the reply arrive in updateHandler branch 11. The form carries only the
		// file, under field "upload_files", with no other parameters.
		int type =11;
		HashMap<String,String> params = new HashMap<String,String>();
		File uploadFile = new File(file);//上传文件的路径
		// filename becomes the uploaded name, and file is the local path read from storage.
		FormFile formfile = new FormFile(filename,uploadFile,"upload_files", "Content-Type: application/octet-stream");
		MyRunnables run = MyRunnables.newInstance();
		run.setType(type);
		run.setHashdata(params);
		run.setFormFile(formfile);
		run.setHandler(updateHandler);
		Thread t = new Thread(run);
		t.start();
	}
	/**
	 * Turns each Fileinfo into an object with img, text, link, width and height, and returns the
	 * array's JSON text. An empty list gives "[]".
	 */
	public static String toJsonArray(ArrayList<Fileinfo> info)
	{
		JSONArray andjson = new JSONArray();
		for(int i=0;i<info.size();i++)
		{
			// width and height are written as strings, so 320 becomes "320".
			String height =info.get(i).getHeight()+"";
			String img = info.get(i).getImg();
			String link = info.get(i).getLink();
			String text =info.get(i).getText();
			String width = info.get(i).getWidth()+"";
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
			andjson.put(obj);
		}
		return andjson.toString();
	}
	/**
	 * Hides the keyboard on every drag move. Reaching the top or bottom is only logged.
	 */
	private class TouchListenerImpl implements OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int scrollY = view.getScrollY(); // 当前scrollView中的Y(距离项部总高度）
				int height = view.getHeight(); // scrollView的高度
				int scrollViewMeasuredHeight = scrollView_view.getChildAt(0).getMeasuredHeight(); // 总高度+padding值

				// 键盘隐藏
				InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

				if (scrollY == 0) {
					Log.i(tag,"滑动到了顶端 view.getScrollY()="+scrollY);
				}
				if ((scrollY + height) == scrollViewMeasuredHeight) {
					Log.i(tag,"滑动到了底部 scrollY="+scrollY);
					Log.i(tag,"滑动到了底部 height="+height);
					Log.i(tag,"滑动到了底部 scrollViewMeasuredHeight="+scrollViewMeasuredHeight);
				}
				break;
			}
			// Returning false lets the scroll view handle the touch and keep scrolling.
			return false;
		}

	}
	/**
	 * 下载文件
	 * 
	 * @param fileUrl
	 * @param fileName
	 * @return 文件路径，出错时为空字符串
	 */
	public static String downLoadFile(String fileUrl,
			String fileName) {
		// Returns "" when external storage is not mounted or an IOException occurs, so callers can
		// test the path.
		String fileDir = "";
		try {
			// 判断SDCard是否存在
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			// Files go into a "download" folder at the root of external storage.
			if (sdCardExist) {
				String sdpath = Environment.getExternalStorageDirectory() + "/";
				String savePath = sdpath + "download";
				URL url = new URL(fileUrl);

				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				conn.getContentLength();
				// 创建输入流
				InputStream is = conn.getInputStream();

				File file = new File(savePath);
				// 判断文件目录是否存在
				if (!file.exists()) {
					// mkdir creates only that one folder, and its parent is the storage root.
					file.mkdir();
				}
				File apkFile = new File(savePath, fileName);
				FileOutputStream fos = new FileOutputStream(apkFile);
				byte buf[] = new byte[1024];
				while (true) {
					int numread = is.read(buf);
					// read returns -1 at end of stream, which ends the copy. A return of 0 would
					// also stop it.
					if (numread <= 0) {
						break;
					}
				
					fos.write(buf, 0, numread);
				}
				// The path is set only after every byte has been written, so a failure partway
				// through still returns "".
				fileDir = savePath+"/"+fileName;
				fos.close();
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return fileDir;
	}
	
	/**
	 * 播放音乐：下载到本地并播放
	 * 
	 * @param fileUrl
	 */
	public void startPlay(final String fileUrl) {
		// Downloads on a new thread so the network call stays off the main thread. Toasts are sent
		// back with runOnUiThread.
		new Thread(new Runnable(){

			@Override
			public void run() {
				// The local name is the URL text after the last '/'. For example,
				// ".../media/a.mp3" is saved as "a.mp3".
				String fileName = downLoadFile(fileUrl, fileUrl.substring(fileUrl.lastIndexOf("/") + 1));
				Log.i(tag, "fileName = ----------"+fileName);
				File file = new File(fileName);
				// An empty path from a failed download names no existing file, so this branch
				// shows the "no music file" toast.
				if(!file.exists()){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(EditActivity.this, "没有音乐文件！", Toast.LENGTH_SHORT).show();
						}
					});
				}else{
					initBeepSound(fileName);
				}
			}
			
		}).start();
	}
	/**
	 * The task clears timerTask when it runs, and startTimer checks that field so only one upload
	 * waits at a time.
	 */
	private Timer timer = null;
	private TimerTask timerTask = null;

	/**
	 * Queues one upload of the saved recording after a delay. fileName is the upload name and
	 * record_date the local path.
	 */
	private void startTimer(String fileName,String record_date) {
		// timerTask is set back to null once its upload has started, so a call while an upload
		// is still waiting to start does nothing.
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@SuppressLint("HandlerLeak")
				public void run() {
					addfile(fileName, record_date);
					timer.cancel();
					timerTask = null;
				}
			};
			timer = new Timer();
			// The first run comes after 3000 ms. The period of 10 ms never repeats, because the
			// task cancels the timer on its first run, so the upload starts once.
			timer.schedule(timerTask, 3000, 10);
		}
	}
	/**
	 * 
	 * @param fileName  判断文件结尾类型
	 * @return
	 */
	private String fileExtension(String fileName)
	{
			// lastIndexOf gives -1 when there is no dot, and -1 + 1 = 0 makes substring return the
			// whole string.
			String name = fileName.substring(fileName.lastIndexOf(".")+1);
			return name;
	}
	@SuppressLint("InflateParams")
	private Dialog mroundDialog()
	{
		// Each call makes a new progress dialog and keeps it in m_pDialog, so updateHandler
		// dismisses the most recently created one.
		m_pDialog = new Dialog(this, R.style.dialog);
		View v = getLayoutInflater().inflate(R.layout.progressdialogs, null);
		m_pDialog.setContentView(v);
		Window dialogWindow = m_pDialog.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		// A tap outside does not close it. It closes only through updateHandler.
		m_pDialog.setCanceledOnTouchOutside(false);
		return m_pDialog;
	}
	/**
	 * Current time as unpadded text. Month 3 is written "3", matching the pattern isalarmClock
	 * parses.
	 */
	private String timeday()
	{
		Date date = new Date();
		// The pattern uses H for 24-hour time and M or d without padding.
		SimpleDateFormat    sdf     =   new  SimpleDateFormat( "yyyy-M-d HH:mm:ss"  );
		String datastring  = sdf.format(date);
		return datastring;
	}
	/**
	 * Returns 1 when s1 (now) is strictly before s2 (the reminder), and 0 otherwise, including
	 * when they are equal.
	 */
	private int isalarmClock(String s1,String s2)
	{
		Log.i(tag, s1+"%%%%---------%%%%%"+s2);
		int isalarm;
		//s1-现在的时间，s2--提醒的时间
		DateFormat df = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
		// Both calendars start at the current time. A string that fails to parse leaves its
		// calendar there and only logs.
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			// For example, s1 at 08:00 and s2 at 09:00 on the same date give compareTo -1, so the
			// result is 1.
			c1.setTime(df.parse(s1));
			c2.setTime(df.parse(s2));
		} catch (ParseException e) {
			Log.i(tag, "格式不正确");
		}
		int result = c1.compareTo(c2);
		if (result < 0)
		{
			isalarm = 1;
			Log.i(tag, "保存时间");
		}
		else
		{
			isalarm = 0;
			Log.i(tag, "时间已经过去");
		}
		return isalarm;
	}
	/**
	 * Restores the attached recording from the event. It sets file, filename and savaid 1, and
	 * switches the layout to the play row when a path is found.
	 */
	private void checkType(int type) {
		switch (type) {
		case 1:
			Log.i(tag, "收件箱");
			// medstring is replaced by the event's media JSON, which may be null.
			medstring = editcalendarinfo.getMedia();
			if(medstring!=null&&!"".equals(medstring)){
				try {
					JSONArray mediaArray  = new JSONArray(medstring);
					// The loop keeps overwriting text and link, so only the last media entry
					// decides what is shown and played.
					for(int i1 =0;i1<mediaArray.length();i1++)
					{
						JSONObject obj = (JSONObject) mediaArray.get(i1);
						text = (String) obj.get("text");
						link = (String) obj.get("link");
						Log.i(tag, title+"----------title");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(link==null||"".equals(link))
				{

				}
				else
				{
					// The link is treated as a path relative to the root of external storage.
					file = Environment.getExternalStorageDirectory()+"/"+link;
					filename =text;
					savaid = 1;
					addrecodinglay.setVisibility(View.VISIBLE);
					recordinglay.setVisibility(View.GONE);
					recordinglayoutplay.setVisibility(View.VISIBLE);
					recordingtextname.setVisibility(View.GONE);
					textviewrecordname.setText(text);
				}
			}
			break;
		case 2:
			Log.i(tag, "日历");
			// Local events (spare3 0) keep their recording as a path in spare6 and a name in
			// spare5, not as JSON.
			spare3Type = editcalendarinfo.getSpare3();
			if(spare3Type==0)
			{
				// An empty or null path leaves savaid 0, so a new recording can be started.
				file = editcalendarinfo.getSpare6();
				filename =editcalendarinfo.getSpare5(); 
				Log.i(tag, file+"-----------路径");
				if(file==null||"".equals(file)){
					
				}
				else
				{
					savaid = 1;
					addrecodinglay.setVisibility(View.VISIBLE);
					recordinglay.setVisibility(View.GONE);
					recordinglayoutplay.setVisibility(View.VISIBLE);
					recordingtextname.setVisibility(View.GONE);
					textviewrecordname.setText(filename);
				}
			}
			else if(spare3Type ==1)
			{
				// Server-backed calendar events carry the same media JSON as the inbox and outbox
				// cases and restore it the same way.
				medstring = editcalendarinfo.getMedia();
				Log.i(tag, "首页网络点击查看----------"+medstring);
				if(medstring==null||"".equals(medstring))
				{
					break;
				}
				else
				{
					try {
						JSONArray mediaArray  = new JSONArray(medstring);
						for(int i1 =0;i1<mediaArray.length();i1++)
						{
							JSONObject obj = (JSONObject) mediaArray.get(i1);
							text = (String) obj.get("text");
							link = (String) obj.get("link");
							Log.i(tag, title+"----------title");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(link==null||"".equals(link))
					{

					}
					else
					{
						file = Environment.getExternalStorageDirectory()+"/"+link;
						filename =text;
						savaid = 1;
						addrecodinglay.setVisibility(View.VISIBLE);
						recordinglay.setVisibility(View.GONE);
						recordinglayoutplay.setVisibility(View.VISIBLE);
						recordingtextname.setVisibility(View.GONE);
						textviewrecordname.setText(text);
					}
				}
			}
			break;
		case 3:
			Log.i(tag, "发件箱");
			// Outbox events restore the recording from the media JSON in the same way as case 1.
			medstring = editcalendarinfo.getMedia();
			if(medstring!=null&&!"".equals(medstring)){
				try {
					JSONArray mediaArray  = new JSONArray(medstring);
					for(int i1 =0;i1<mediaArray.length();i1++)
					{
						JSONObject obj = (JSONObject) mediaArray.get(i1);
						text = (String) obj.get("text");
						link = (String) obj.get("link");
						Log.i(tag, title+"----------title");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(link==null||"".equals(link))
				{

				}
				else
				{
					file = Environment.getExternalStorageDirectory()+"/"+link;
					filename =text;
					savaid = 1;
					addrecodinglay.setVisibility(View.VISIBLE);
					recordinglay.setVisibility(View.GONE);
					recordinglayoutplay.setVisibility(View.VISIBLE);
					recordingtextname.setVisibility(View.GONE);
					textviewrecordname.setText(text);
				}
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Returns the text before the first space, which is the date part of a "date time" string.
	 * Text with no space is returned whole.
	 */
	public static String interception(String t){
		return t.split(" ")[0];
	}
	/**
	 * 播放录制文件
	 * @param paths 文件路径
	 */
	MediaPlayer myMediaPlayers ;
	/**
	 * Plays the file at paths at BEEP_VOLUME. While a player already exists, a further call does
	 * nothing, so extra taps during playback are ignored.
	 */
	private void initBeepSound(String paths) {
		if (myMediaPlayers == null) {
			// Makes the volume keys adjust the music stream while this screen is shown.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			myMediaPlayers = new MediaPlayer();
			myMediaPlayers.setAudioStreamType(AudioManager.STREAM_MUSIC);
			myMediaPlayers.setOnCompletionListener(beepListener);
			
			try {
				myMediaPlayers.setDataSource(paths);
				myMediaPlayers.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				myMediaPlayers.prepare();
				myMediaPlayers.start();
			} catch (IOException e) {
				// After a load failure the player is released, the field is reset and the play
				// button returns, so the next tap can try again.
				myMediaPlayers.release();
				myMediaPlayers = null;
				addgifview.setVisibility(View.GONE);
				playrecording.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 播放完毕后回到开头，并恢复播放按钮
	 */
	private final OnCompletionListener beepListener = new OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinds and restores the play button, then releases the player and clears the field
			// so the next tap builds a fresh player.
			mediaPlayer.seekTo(0);
			Log.i(tag, "播放完毕");
			addgifview.clearAnimation();
			addgifview.setVisibility(View.GONE);
			playrecording.setVisibility(View.VISIBLE);
			mediaPlayer.release();
			myMediaPlayers = null;
		}
	};
	/**
	 * Only a player that is still playing is stopped and released here. Otherwise the completion
	 * listener has already released it.
	 */
	protected void onDestroy() {
		
		if((myMediaPlayers !=null)&&myMediaPlayers.isPlaying())
		{
			myMediaPlayers.stop();
			myMediaPlayers.release();
			myMediaPlayers = null;
			
		}
		super.onDestroy();
		
	}
	/**
	 * 密码框获取焦点时显示软键盘，否则隐藏
	 * 
	 */
	private void onFocusChange(boolean hasFocus){  
        // Shows or hides the keyboard 100 ms later on the main thread, after focus has moved to or
        // away from the password field.
        final boolean isFocus = hasFocus;  
        (new Handler()).postDelayed(new Runnable() {  
        	public void run() {  
                // When showing, toggleSoftInput flips the keyboard's state. Hiding uses the
                // password field's window token.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
                if(isFocus){  
                    //显示输入法  
                	 imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }else{  
                    //隐藏输入法  
                    imm.hideSoftInputFromWindow(passwordedit.getWindowToken(), 0);  
                }  
            }  
        }, 100);  
    }  
}
