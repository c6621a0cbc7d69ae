package com.branoza.timeschedulemaster.base;

import com.branoza.timeschedulemaster.TimeInfo.CalendarInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 把 eventshare/inbox、outbox 的 data 数组转成 CalendarInfo 列表。
 */
public class BaseJsonArray {

	// 收件箱：号码是发件人
	public ArrayList<CalendarInfo> jsonInboxName(JSONArray array) throws JSONException {
		return shareList(array, "sender");
	}

	// 发件箱：号码是收件人
	public ArrayList<CalendarInfo> jsonOutboxName(JSONArray array) throws JSONException {
		return shareList(array, "receiver");
	}

	private ArrayList<CalendarInfo> shareList(JSONArray array, String phoneKey) throws JSONException {
		ArrayList<CalendarInfo> list = new ArrayList<CalendarInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			CalendarInfo info = new CalendarInfo();
			info.setId(obj.getInt("id"));
			info.setEvent_id(obj.getString("event_id"));
			info.setReceiver_status(obj.getString("receiver_status"));
			info.setTitle(obj.getString("title"));
			info.setDesc(obj.getString("desc"));
			info.setSendtime(obj.getString("sendtime"));
			info.setPhoneNum(obj.getString(phoneKey));
			list.add(info);
		}
		return list;
	}
}
