/*
 * Builds the signed request parameters for fetching one calendar entry, sends the request and
 * turns the JSON reply into a CalendarInfo. detailOneContent gets its parameters from
 * readOneContent and hands them to HttpUtils.get with a handler. On success, that handler passes
 * the reply to getCalendarInfo and stores the result in the static info field, which is also what
 * detailOneContent returns. readIndox builds the same six parameters as readOneContent, with token
 * and id taken in the other order.
 */
package com.branoza.util;

import com.branoza.time.log.Log;
import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;
import com.branoza.timeschedulemaster.activity.LoginAcitvity;
import com.branoza.timeschedulemaster.base.HttpUtils;
import com.branoza.timeschedulemaster.utils.Utils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsUtil {

	/**
	 * Shared by every call: the success handler overwrites it, and detailOneContent returns
	 * whatever it holds at the moment HttpUtils.get returns.
	 */
	static CalendarInfo info=new CalendarInfo();
	/**
	 * 按照指定格式存储参数
	 */
	public static RequestParams  readIndox(String token,int id) {
		RequestParams params = new RequestParams();
		// The first four entries of the list from LoginAcitvity.parameter() go in as device, time,
		// nonce and sign; a list shorter than four throws IndexOutOfBoundsException.
		ArrayList<String> parm = LoginAcitvity.parameter();
		params.put("device", parm.get(0));
		params.put("time", parm.get(1));
		params.put("nonce", parm.get(2));
		params.put("sign", parm.get(3));
		params.put("token", token);
		params.put("id", id + "");
		return params;
	}
	/**
	 * 构建查看单条日历信息的请求参数
	 */

	public static RequestParams readOneContent(int id,String token) {

		RequestParams params = new RequestParams();

		ArrayList<String> parm = LoginAcitvity.parameter();
		params.put("device", parm.get(0));
		params.put("time", parm.get(1));
		params.put("nonce", parm.get(2));
		params.put("sign", parm.get(3));
		params.put("token", token);
		params.put("id", id + "");
		return params;

	}
	/**
	 * 点击查看一条信息
	 * 
	 * @param token
	 * @param id
	 */
	public static CalendarInfo  detailOneContent(String token,int id) {

		// 定义请求参数
		RequestParams params = readOneContent(id,token);
		Log.i("推送内容", "" + params);
		String url = "https://api.example/event/get";
		HttpUtils.get(url, params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				Log.i("点击查看一条信息", response+"-----JSONObject");
				// Replaces the shared field; a reply whose status is not 0 stores an empty
				// CalendarInfo here.
				info = getCalendarInfo(response);
			}

			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				super.onFailure(e, errorResponse);

				Log.i("点击查看一条信息", "错了");
			}

		});
		return info;
	}
	public static CalendarInfo getCalendarInfo(JSONObject response) {
		CalendarInfo c_info=new CalendarInfo();
		try {
			// 获取请求是否成功
			int status = response.getInt("status");
			// Only status 0 fills the object; any other status, or a JSONException from a missing
			// or mistyped key, yields the new empty CalendarInfo, because every setter runs after
			// all the reads have succeeded.
			if (status == 0) {
				// 获取data里面的jsonObject
				JSONObject json = response.getJSONObject("data");
				int id = json.getInt("id");

				String title = json.getString("title");
				int mid = json.getInt("mid");
				String icon = json.getString("icon");
				String create_time = Utils.timestamp(json.getString("create_time"));
				String update_time = Utils.timestamp(json.getString("update_time"));
				String calendar_time = Utils.timestamp(json.getString("calendar_time"));
				String trigger_time = Utils.timestamp(json.getString("trigger_time"));

				String desc = json.getString("desc");
				String password = json.getString("password");
				String media = json.getString("media");

				Log.i("音乐的链接", media);

				String from_mid = json.getString("from_mid");
				int color = json.getInt("color");

				if (desc == null | desc.equals("-1")) {
					desc = "";
				}
				c_info.setId(id);
				c_info.setTitle(title);
				c_info.setIcon(icon);
				c_info.setCreate_time(create_time);
				c_info.setCalendar_time(calendar_time);
				c_info.setTrigger_time(trigger_time);
				c_info.setDesc(desc);
				c_info.setPassword(password);
				c_info.setMedia(media);
				c_info.setColor(color);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return c_info;
	}
}
