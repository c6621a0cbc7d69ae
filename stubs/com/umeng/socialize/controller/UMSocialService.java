// Stand-in for the Umeng Social SDK's UMSocialService: keeps the share content; there is no share sheet to open.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMediaObject shareMedia;
	private SocializeListeners.SnsPostListener listener;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMediaObject media) {
		shareMedia = media;
	}

	public void registerListener(SocializeListeners.SnsPostListener listener) {
		this.listener = listener;
	}

	/** 没有分享面板：只记日志并通知 onStart，不会有分享结果 */
	public void openShare(Activity activity, boolean forceLogin) {
		// The activity and forceLogin arguments are ignored here, while the Umeng SDK shows its
		// share panel on that activity.
		Log.i("UMSocialService", "openShare " + config.getPlatforms() + ": " + shareContent + " " + shareMedia);
		if (listener != null) {
			listener.onStart();
		}
	}
}
