// Stand-in for the Umeng Social SDK's UMWXHandler: keeps the WeChat app id, content URL and title.
package com.umeng.socialize.weixin.controller;

public class UMWXHandler {
	private final String appId;
	private final String contentUrl;
	private String title;

	public UMWXHandler(String appId, String contentUrl) {
		this.appId = appId;
		this.contentUrl = contentUrl;
	}

	public UMWXHandler setWXTitle(String title) {
		this.title = title;
		return this;
	}

	public UMWXHandler setCircleTitle(String title) {
		this.title = title;
		return this;
	}
}
