/*
 * Plain data holder used by the contact screens both for a top-level group and for a member inside
 * a group, with getters and setters for most fields. It has no behaviour beyond these accessors
 * and a toString for logging.
 */
package com.branoza.timeschedulemaster.TimeInfo;

public class Groupinfos {
	
	
	int group_id;
	int id;
	String name;
	String number;
	int isres;
	int p_id; 	  // 上级id
	int isgroup;
	/**
	 * Has its own getter and setter but is not included in toString.
	 */
	int isshifoushi;
	/**
	 * Has no getter or setter; only toString reads it, so it stays null unless set by code in the
	 * same package.
	 */
	String spare1;
	int arg2size;
	
	
	public int getIsshifoushi() {
		return isshifoushi;
	}
	public void setIsshifoushi(int isshifoushi) {
		this.isshifoushi = isshifoushi;
	}
	public int getGroup_id() {
		return group_id;
	}
	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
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
	public int getIsres() {
		return isres;
	}
	public void setIsres(int isres) {
		this.isres = isres;
	}
	public int getP_id() {
		return p_id;
	}
	public void setP_id(int p_id) {
		this.p_id = p_id;
	}
	public int getIsgroup() {
		return isgroup;
	}
	public void setIsgroup(int isgroup) {
		this.isgroup = isgroup;
	}

	public int getArg2size() {
		return arg2size;
	}
	public void setArg2size(int arg2size) {
		this.arg2size = arg2size;
	}

	/**
	 * Builds a one-line summary for log output; after number the labels have no equals sign, so
	 * values follow their names directly.
	 */
	@Override
	public String toString() {
		return "Groupinfos [group_id=" + group_id + ", id=" + id + ", name="
				+ name + ", number=" + number + ", isres" + isres + ", p_id"
				+ p_id + ", isgroup" + isgroup + ", spare1" + spare1
				+ ", arg2size" + arg2size + "]";
	}


}
