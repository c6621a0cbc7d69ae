// Stand-in for the Umeng Social SDK's SocializeConfig: keeps the platform order, removed platforms and WeChat handlers.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;

import android.content.Context;

import com.umeng.socialize.weixin.controller.UMWXHandler;

public class SocializeConfig {
	private final List<SHARE_MEDIA> order = new ArrayList<SHARE_MEDIA>();
	private final EnumSet<SHARE_MEDIA> removed = EnumSet.noneOf(SHARE_MEDIA.class);
	private final EnumMap<SHARE_MEDIA, UMWXHandler> handlers = new EnumMap<SHARE_MEDIA, UMWXHandler>(SHARE_MEDIA.class);

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
		order.clear();
		order.addAll(Arrays.asList(platforms));
	}

	public void removePlatform(SHARE_MEDIA... platforms) {
		removed.addAll(Arrays.asList(platforms));
	}

	public UMWXHandler supportWXPlatform(Context context, String appId, String contentUrl) {
		return support(SHARE_MEDIA.WEIXIN, appId, contentUrl);
	}

	public UMWXHandler supportWXCirclePlatform(Context context, String appId, String contentUrl) {
		return support(SHARE_MEDIA.WEIXIN_CIRCLE, appId, contentUrl);
	}

	private UMWXHandler support(SHARE_MEDIA platform, String appId, String contentUrl) {
		UMWXHandler handler = new UMWXHandler(appId, contentUrl);
		handlers.put(platform, handler);
		return handler;
	}

	/** 可分享的平台（按顺序） */
	public List<SHARE_MEDIA> getPlatforms() {
		List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(order);
		platforms.removeAll(removed);
		return platforms;
	}
}
