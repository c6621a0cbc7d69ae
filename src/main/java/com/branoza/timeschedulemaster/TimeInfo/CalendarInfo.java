package com.branoza.timeschedulemaster.TimeInfo;

import java.io.Serializable;

/**
 * 一条日程。注意：读数据库时列 c_id 进 setId、列 id 进 setC_id（BizTimeSchedule），这里只按给定的值存放。
 */
public class CalendarInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private int c_id;
	private String title;
	private String icon;
	private String create_time;
	private String update_time;
	private String calendar_time;
	private String trigger_time;
	private String desc;
	private String password;
	private String media;
	private int color;
	private String spare1;
	private String spare2;
	private int spare3;
	private String spare5;
	private String spare6;
	private String event_id;
	private String receiver_status;
	private String sendtime;
	private String phoneNum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getC_id() {
		return c_id;
	}

	public void setC_id(int c_id) {
		this.c_id = c_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getCalendar_time() {
		return calendar_time;
	}

	public void setCalendar_time(String calendar_time) {
		this.calendar_time = calendar_time;
	}

	public String getTrigger_time() {
		return trigger_time;
	}

	public void setTrigger_time(String trigger_time) {
		this.trigger_time = trigger_time;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getSpare1() {
		return spare1;
	}

	public void setSpare1(String spare1) {
		this.spare1 = spare1;
	}

	public String getSpare2() {
		return spare2;
	}

	public void setSpare2(String spare2) {
		this.spare2 = spare2;
	}

	public int getSpare3() {
		return spare3;
	}

	public void setSpare3(int spare3) {
		this.spare3 = spare3;
	}

	public String getSpare5() {
		return spare5;
	}

	public void setSpare5(String spare5) {
		this.spare5 = spare5;
	}

	public String getSpare6() {
		return spare6;
	}

	public void setSpare6(String spare6) {
		this.spare6 = spare6;
	}

	public String getEvent_id() {
		return event_id;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public String getReceiver_status() {
		return receiver_status;
	}

	public void setReceiver_status(String receiver_status) {
		this.receiver_status = receiver_status;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	// 日志用；不含密码
	@Override
	public String toString() {
		return "CalendarInfo [id=" + id + ", c_id=" + c_id + ", title=" + title + ", icon=" + icon
				+ ", create_time=" + create_time + ", update_time=" + update_time
				+ ", calendar_time=" + calendar_time + ", trigger_time=" + trigger_time
				+ ", desc=" + desc + ", media=" + media
				+ ", color=" + color + ", spare1=" + spare1 + ", spare2=" + spare2
				+ ", spare3=" + spare3 + ", spare5=" + spare5 + ", spare6=" + spare6
				+ ", event_id=" + event_id + ", receiver_status=" + receiver_status
				+ ", sendtime=" + sendtime + ", phoneNum=" + phoneNum + "]";
	}
}
