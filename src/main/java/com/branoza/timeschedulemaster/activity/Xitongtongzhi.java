package com.branoza.timeschedulemaster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.Adatpter.TongZhiLanAdatper;
import com.branoza.timeschedulemaster.SQLite.BizTimeSchedule;
import com.branoza.timeschedulemaster.TimeInfo.ClockInfo;
import com.branoza.timeschedulemaster.base.BaseActivity;
import com.branoza.timeschedulemaster.base.HttpUtils;
import com.branoza.timeschedulemaster.utils.Constant;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** 系统通知列表 */
public class Xitongtongzhi extends BaseActivity {
	public static final String tag = "Xitongtongzhi";
	TongZhiLanAdatper adatper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xitongtongzhi);
		findViewById(R.id.xttzback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adatper = new TongZhiLanAdatper(this, null);
		((ListView) findViewById(R.id.xttzlist)).setAdapter(adatper);
		notice();
	}

	private void notice() {
		ArrayList<String> parm = LoginAcitvity.parameter();
		RequestParams params = new RequestParams();
		params.put("device", parm.get(0));
		params.put("time", parm.get(1));
		params.put("nonce", parm.get(2));
		params.put("sign", parm.get(3));
		String token = new BizTimeSchedule(this).gettoken().getToken();
		if (!TextUtils.isEmpty(token)) {
			params.put("token", token);
		}
		HttpUtils.get(Constant.XTTZ, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				Log.i(tag, response.toString());
				try {
					if (response.getInt("status") == 0) {
						JSONArray data = response.getJSONArray("data");
						ArrayList<ClockInfo> list = new ArrayList<ClockInfo>();
						for (int i = 0; i < data.length(); i++) {
							JSONObject obj = data.getJSONObject(i);
							ClockInfo info = new ClockInfo();
							info.setId(Integer.parseInt(obj.getString("id")));
							info.setTitle(obj.getString("title"));
							info.setDesc(obj.getString("desc"));
							info.setTime(obj.getString("time"));
							list.add(info);
						}
						adatper.changeData(list);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				super.onFailure(e, errorResponse);
				Toast.makeText(Xitongtongzhi.this, "网络异常！请检查网络", 3000).show();
			}
		});
	}
}
