package com.branoza.timeschedulemaster.TimeInfo;

/**
 * 提醒（闹钟）信息。
 */
public class ClockInfo {
	private int id;
	private String title;
	private String time;
	private long tixing;
	private String desc;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public long getTixing() {
		return tixing;
	}

	public void setTixing(long tixing) {
		this.tixing = tixing;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
