// Stand-in for the JPush SDK's internal class cn.jpush.android.c.a: type only, so DownloadThread.java compiles.
package cn.jpush.android.c;

import android.content.Context;

public class a {
	public static String b(Context context, String url) {
		return null;
	}
}
