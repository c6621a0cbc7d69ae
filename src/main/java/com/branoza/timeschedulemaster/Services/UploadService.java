package com.branoza.timeschedulemaster.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.Groupinfos;
import com.branoza.timeschedulemaster.activity.LoginAcitvity;
import com.branoza.timeschedulemaster.utils.MyRunnables;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/** 上传通讯录号码(类型18)，再查询哪些号码已注册(类型19)并标记 isres */
public class UploadService extends Service {
	public static final String tag = "UploadService";
	private BizTimeSchedule biz;
	private String token;

	Handler uploadHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 18) {
				send(19, commonParams());
			} else if (msg.arg1 == 19) {
				try {
					JSONObject object = (JSONObject) new JSONTokener((String) msg.obj).nextValue();
					if (object.getInt("status") == 0) {
						JSONArray data = object.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject obj = data.getJSONObject(i);
							if ("1".equals(obj.getString("isres"))) {
								biz.markRegistered(obj.getString("number"));
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				stopSelf();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		biz = new BizTimeSchedule(this);
		token = biz.gettoken().getToken();
		// 未登录不上传
		if (TextUtils.isEmpty(token)) {
			stopSelf();
			return START_NOT_STICKY;
		}
		JSONArray numbers = new JSONArray();
		for (Groupinfos info : biz.GroupAll()) {
			numbers.put(info.getNumber());
		}
		Log.i(tag, numbers.length() + "个号码");
		HashMap<String, String> map = commonParams();
		map.put("contacts", URLEncoder.encode(numbers.toString()));
		send(18, map);
		return START_NOT_STICKY;
	}

	private HashMap<String, String> commonParams() {
		ArrayList<String> parm = LoginAcitvity.parameter();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("device", parm.get(0));
		map.put("time", parm.get(1));
		map.put("nonce", parm.get(2));
		map.put("sign", parm.get(3));
		return map;
	}

	private void send(int type, HashMap<String, String> map) {
		MyRunnables run = MyRunnables.newInstance();
		run.setType(type);
		run.setHashdata(map);
		run.setHandler(uploadHandler);
		new Thread(run).start();
	}
}
