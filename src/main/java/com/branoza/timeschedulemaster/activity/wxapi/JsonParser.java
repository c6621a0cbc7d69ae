package com.branoza.timeschedulemaster.activity.wxapi;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音听写结果解析。
 */
public class JsonParser {

	// {"sn":1,"ws":[{"cw":[{"w":"..."}]}]}：每个 ws 取第一个候选词，拼起来；JSON 不对（或为 null）时返回 ""
	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				ret.append(items.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			return "";
		}
		return ret.toString();
	}
}
