// Stand-in for the JPush SDK's ServiceInterface: type only (no-op), so cn/jpush/android/a/DownloadThread.java compiles.
package cn.jpush.android.service;

import android.content.Context;

public class ServiceInterface {
	public static void a(String packageName, int code, Context context) {
	}

	public static void a(String packageName, int code, String value, Context context) {
	}
}
