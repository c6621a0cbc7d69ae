// Stand-in for the Umeng Social SDK's UMImage: an image resource to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends UMediaObject {
	private final int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}

	@Override
	public String toString() {
		return "UMImage[0x" + Integer.toHexString(resId) + "]";
	}
}
