package com.branoza.timeschedulemaster.TimeInfo;

/**
 * 登录用户：用户名、密码、token。
 */
public class UserInfo {
	private String username;
	private String userpassword;
	private String token;
	private int spare4;
	private int spare5;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserpassword() {
		return userpassword;
	}

	public void setUserpassword(String userpassword) {
		this.userpassword = userpassword;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getSpare4() {
		return spare4;
	}

	public void setSpare4(int spare4) {
		this.spare4 = spare4;
	}

	public void setSpare5(int spare5) {
		this.spare5 = spare5;
	}
}
