// Stand-in for the Umeng Social SDK's SHARE_MEDIA (the platforms the app names).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SINA, EMAIL, SMS, QZONE, TENCENT, RENREN, DOUBAN
}
