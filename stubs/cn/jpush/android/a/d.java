// Stand-in for the JPush SDK's internal class cn.jpush.android.a.d: type only, so DownloadThread.java compiles.
package cn.jpush.android.a;

import android.content.Context;

public class d {
	public static boolean a(String k, Context context, String path, String packageName, boolean f) {
		return false;
	}
}
