package com.branoza.timeschedulemaster.sortlistview;

/** 通讯录一行: 名字, 号码, 拼音首字母 */
public class SortModel {
	private String name, number, sortLetters;
	private int isanzhuang;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setIsanzhuang(int isanzhuang) {
		this.isanzhuang = isanzhuang;
	}
}
