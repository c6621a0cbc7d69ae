package com.branoza.timeschedulemaster.Adatpter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;
import com.branoza.timeschedulemaster.TimeInfo.UserInfo;
import com.branoza.timeschedulemaster.activity.LoginAcitvity;
import com.branoza.timeschedulemaster.activity.R;
import com.branoza.timeschedulemaster.activity.SContactAcitivity;
import com.branoza.timeschedulemaster.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class DetailedAdatpter extends BaseAdapter {

	LayoutInflater inflater;
	String password;
	Resources res;
	Context context;
	Handler handler;
	ArrayList<CalendarInfo> events;

	public DetailedAdatpter(Context context, ArrayList<CalendarInfo> list) {

		this.changeData(list);
		inflater = LayoutInflater.from(context);
		this.context = context;
		res = context.getResources();
		biz = new BizTimeSchedule(context);
	}

	public void changeData(ArrayList<CalendarInfo> list) {
		if (list == null) {
			this.events = new ArrayList<CalendarInfo>();
		} else {
			this.events = list;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return events.size();
	}

	public Object getItem(int position) {
		return events.get(position);
	}

	// 获取列表项的ID
	public long getItemId(int position) {
		return position;
	}

	int eventid;

	// 返回View对象
	public View getView(final int position, View convertView, ViewGroup parent) {
		final	CalendarInfo info_s = events.get(position);

		ViewDetailed layout = null;

		if (convertView == null) {
			layout = new ViewDetailed();
			convertView = inflater.inflate(R.layout.detailedview, null);
			layout.textdetail = (TextView) convertView.findViewById(R.id.textdetail);
			layout.textdetailclock = (TextView) convertView.findViewById(R.id.textdetailclock);
			layout.datailedimage = (ImageView) convertView.findViewById(R.id.datailedimage);
			layout.fenxiangbutton = (Button) convertView.findViewById(R.id.fenxiangbutton);

			layout.textdetailcontext = (TextView) convertView.findViewById(R.id.textdetailcontext);

			layout.lineone = (ImageView) convertView.findViewById(R.id.lineone);
			layout.linetwo = (ImageView) convertView.findViewById(R.id.linetwo);

			convertView.setTag(layout);
		} else {
			layout = (ViewDetailed) convertView.getTag();
		}
		String calendar = info_s.getCalendar_time();
		String[] hourMinute = hourAndMinute(calendar);
		layout.textdetail.setText(new StringBuilder(hourMinute[0]).append(":").append(hourMinute[1]).toString());
		password = info_s.getPassword();
		String desc = info_s.getDesc();
		desc = desc.equals("-1") ? "" : desc;
		String title = info_s.getTitle();
		title = title.equals("-1") ? "" : title;

		if (password.equals("-1")) {
			int color = info_s.getColor();
			int resource = Utils.findxPictures(info_s.getIcon(), color, 0);
			layout.datailedimage.setBackgroundResource(resource);
			layout.textdetailclock.setText(title);
			layout.textdetailcontext.setText(desc);
		} else {
			layout.datailedimage.setBackgroundResource(R.drawable.suo);
			layout.textdetailclock.setText("");
			layout.textdetailcontext.setText("");
		}
		Log.i(tag, title + "" + eventid);
		layout.fenxiangbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(context, "share");

				UserInfo infos = biz.gettoken();
				String name = infos.getUsername();
				boolean network = checkNet(context);
				if (network) {
					if (name == null || "".equals(name)) {
						Intent denglu = new Intent(context, LoginAcitvity.class);
						denglu.putExtra("login", 2);
						context.startActivity(denglu);
					} else {

						String pass = info_s.getPassword();
						Intent share = new Intent(context, SContactAcitivity.class);
						SContactAcitivity.calendarinfo = info_s;
						eventid = info_s.getId();
						share.putExtra("id", eventid);
						share.putExtra("passwrod", pass);
						context.startActivity(share);
					}
				} else {
					Toast.makeText(context, "", 3000).show();
				}

			}

		});
		return convertView;

	}

	BizTimeSchedule biz;
	public static final String tag = "DetailedAdatpter";

	private String[] hourAndMinute(String hours) {
		String[] hour = hours.split(" ");
		String fen = hour[1];
		String fens[] = fen.split(":");
		String[] numberfen = { fens[0], fens[1] };

		return numberfen;
	}

	public static boolean checkNet(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				// 获取网络连接管理的对象
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					// 判断当前网络是否已经连接
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	static class ViewDetailed {
		public TextView textdetail, textdetailclock, textdetailcontext;
		public Button fenxiangbutton;
		public ImageView datailedimage, lineone, linetwo;

	}
}
