package com.branoza.timeschedulemaster.TimeInfo;

/**
 * 一条短信。
 */
public class SMSinfo {
	private String address;
	private String person;
	private String body;
	private String date;
	private String type;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setType(String type) {
		this.type = type;
	}
}
