/*
 * Mutable bean with no logic beyond its accessors. Until set, the int fields read 0 and alert
 * reads null, so an absent value looks the same as zero.
 */
package com.branoza.util;

/**
 * 推送附加内容：类型、分享 id、日程 id 和提示文字。
 */
public class JpushInfo {
	private int type;
	private int id;
	private int event_id;
	private String alert;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEvent_id() {
		return event_id;
	}

	public void setEvent_id(int event_id) {
		this.event_id = event_id;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}
}
