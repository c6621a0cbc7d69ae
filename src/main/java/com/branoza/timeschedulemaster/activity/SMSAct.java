/*
 * Lists the phone's text messages, newest first, and lets the user copy one into the calendar by
 * tapping it. getSmsInPhone reads the SMS content provider into SMSinfo objects, which SMSAdatper
 * shows. A tap toggles the row's check box and records the state in the adapter's static selection
 * map. When the box becomes checked, saveDataBase stores the message as a calendar entry. The date
 * text built in getSmsInPhone is later split by cutYearMD and cutYearM, so all three must agree on
 * its format.
 */
package com.branoza.timeschedulemaster.activity;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.Adatpter.SMSAdatper;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;
import com.branoza.timeschedulemaster.TimeInfo.SMSinfo;
import com.branoza.timeschedulemaster.view.SMSCheckBox;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SMSAct extends Activity {
	BizTimeSchedule biz;
	ArrayList<SMSinfo> smsinfo;
	Button smsbtn;
	ListView smslistview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smslayout);
		// This must run before the adapter is set, because it assigns smslistview.
		btnView();
		biz = new BizTimeSchedule(this);
		// The messages are read once, so ones that arrive later appear only when the screen is
		// reopened.
		smsinfo = getSmsInPhone();

		SMSAdatper adapter = new SMSAdatper(SMSAct.this, smsinfo);
		smslistview.setAdapter(adapter);

	}

	private void btnView() {
		smslistview = (ListView) findViewById(R.id.smslistview);
		smsbtn = (Button) findViewById(R.id.smsbtn);

		smslistview.setCacheColorHint(Color.TRANSPARENT);
		smslistview.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 设置背景色为透明

		smsbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				SMSAct.this.finish();
			}
		});

		smslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The row view's tag must be an SMSCheckBox holder, or this cast throws.
				SMSCheckBox smscbox = (SMSCheckBox) view.getTag(); // 取出ViewHolder对象
				// 改变CheckBox的状态
				smscbox.smsaddbtn.toggle();
				// 将CheckBox的选中状况记录下来
				SMSAdatper.getIsSelected().put(position,
						smscbox.smsaddbtn.isChecked());
				// 调整选定条目
				if (smscbox.smsaddbtn.isChecked()) {
					// Unchecking does not remove an entry already saved, and checking the row
					// again saves it a second time.
					String body = smsinfo.get(position).getBody();
					String time = smsinfo.get(position).getDate();
					saveDataBase(body, time);
					Toast.makeText(SMSAct.this, "已将短信内容添加到日历中",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * 读取手机内短信
	 * 
	 * @return
	 */
	public ArrayList<SMSinfo> getSmsInPhone() {
		ArrayList<SMSinfo> smslist = new ArrayList<SMSinfo>();
		final String SMS_URI_ALL = "content://sms/";

		try {
			Uri uri = Uri.parse(SMS_URI_ALL);
			String[] projection = new String[] { "_id", "address", "person",
					"body", "date", "type" };
			Cursor cur = getContentResolver().query(uri, projection, null,
					null, "date desc"); // 获取手机内部短信

			// An empty result skips the loop and returns an empty list.
			if (cur.moveToFirst()) {
				int index_Address = cur.getColumnIndex("address");
				int index_Person = cur.getColumnIndex("person");
				int index_Body = cur.getColumnIndex("body");
				int index_Date = cur.getColumnIndex("date");
				int index_Type = cur.getColumnIndex("type");

				do {
					String strAddress = cur.getString(index_Address);
					int intPerson = cur.getInt(index_Person);
					String strbody = cur.getString(index_Body);
					// The provider stores the date in milliseconds since the epoch, which is what
					// Date expects.
					long longDate = cur.getLong(index_Date);
					int intType = cur.getInt(index_Type);

					// Month and day are not zero padded, and HH is 24-hour as elsewhere in the app. For
					// example, 7 March at 14:05:09 gives "Y-3-7 14:05:09".
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-M-d HH:mm:ss");
					Date d = new Date(longDate);
					String strDate = dateFormat.format(d);

					String strType;
					// Type 1 is stored as received and type 2 as sent; any other type becomes the
					// text "null".
					if (intType == 1) {
						strType = "接收";
					} else if (intType == 2) {
						strType = "发送";
					} else {
						strType = "null";
					}

					SMSinfo info = new SMSinfo();
					info.setAddress(strAddress);
					info.setPerson(intPerson + "");
					info.setBody(strbody);
					info.setDate(strDate);
					info.setType(strType);
					smslist.add(info);

				} while (cur.moveToNext());
			}
			if (!cur.isClosed()) {
				cur.close();
			}
		} catch (SQLiteException ex) {
			// Only SQLiteException is caught, and any messages added before the failure are still
			// returned.
			Log.d("SQLiteException in getSmsInPhone", ex.getMessage());
		}
		return smslist;
	}

	/**
	 * time is the formatted message date and fills every time field of the entry.
	 */
	public void saveDataBase(String body, String time) {
		CalendarInfo info = new CalendarInfo();
		info.setTitle(body);// 标题
		info.setDesc(body);// 描述 content
		info.setCreate_time(time); // 创建时间
		info.setCalendar_time(time); // 日历定时定期时间
		info.setUpdate_time(time);
		info.setTrigger_time(time);
		info.setIcon("吃饭");// 日历图标
		info.setPassword("-1"); // 日历密码
		info.setColor(1); // 日历颜色
		// spare1 gets the date part and spare2 the year and month; for example, "Y-3-7 14:05:09"
		// gives "Y-3-7" and then "Y-3".
		String calendtime = cutYearMD(time);
		info.setSpare1(calendtime);
		String yearM = cutYearM(calendtime);
		info.setSpare2(yearM);
		info.setSpare5("");
		info.setSpare6("");
		info.setSpare3(0);
		biz.CalendarSaveInfo(info); // 保存内容
	}

	/**
	 * Returns the text before the first space, e.g. "Y-3-7 14:05:09" gives "Y-3-7".
	 */
	public String cutYearMD(String time) {
		String[] times = time.split(" ");
		return times[0];
	}

	/**
	 * Keeps the first two dash-separated parts. Input with no dash makes times[1] throw.
	 */
	public String cutYearM(String time) {
		String[] times = time.split("-");
		return times[0] + "-" + times[1];
	}

}
