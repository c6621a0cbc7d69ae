package com.branoza.timeschedulemaster.TimeInfo;

/**
 * 通讯录联系人：姓名和号码。
 */
public class ContactInfo {
	private String name;
	private String num;

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
