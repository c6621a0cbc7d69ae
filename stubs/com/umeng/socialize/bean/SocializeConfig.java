// Stand-in for the Umeng Social SDK's SocializeConfig: keeps the platform order and the removed platforms.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import android.content.Context;

import com.umeng.socialize.weixin.controller.UMWXHandler;

public class SocializeConfig {
	private final List<SHARE_MEDIA> order = new ArrayList<SHARE_MEDIA>();
	private final EnumSet<SHARE_MEDIA> removed = EnumSet.noneOf(SHARE_MEDIA.class);

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
		order.clear();
		order.addAll(Arrays.asList(platforms));
	}

	public void removePlatform(SHARE_MEDIA... platforms) {
		removed.addAll(Arrays.asList(platforms));
	}

	/**
	 * Unlike the Umeng SDK, this only builds a handler: WeChat is not registered with this config,
	 * and the context is ignored.
	 */
	public UMWXHandler supportWXPlatform(Context context, String appId, String contentUrl) {
		return new UMWXHandler(appId, contentUrl);
	}

	public UMWXHandler supportWXCirclePlatform(Context context, String appId, String contentUrl) {
		return new UMWXHandler(appId, contentUrl);
	}

	/** 可分享的平台（按顺序） */
	public List<SHARE_MEDIA> getPlatforms() {
		List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(order);
		platforms.removeAll(removed);
		return platforms;
	}
}
