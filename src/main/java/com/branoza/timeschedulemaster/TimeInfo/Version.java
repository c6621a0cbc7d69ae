package com.branoza.timeschedulemaster.TimeInfo;

/**
 * 版本信息（more/version）。
 */
public class Version {
	private String url;
	private String version;
	private String desc;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
