// Stand-in for the JPush SDK's internal class cn.jpush.android.c.k: type only, so DownloadThread.java compiles.
package cn.jpush.android.c;

import android.content.Context;

public class k {
	public static String a(Context context, String packageName) {
		return null;
	}

	public static String b(Context context, String packageName) {
		return null;
	}
}
