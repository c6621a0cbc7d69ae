// Stand-in for the JPush SDK's internal class cn.jpush.android.c.m: type only, so DownloadThread.java compiles.
package cn.jpush.android.c;

import android.content.Context;

public class m {
	public static boolean a(String path, String content, Context context) {
		return false;
	}
}
