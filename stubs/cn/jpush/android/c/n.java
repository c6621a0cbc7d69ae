// Stand-in for the JPush SDK's internal class cn.jpush.android.c.n: type only, so DownloadThread.java compiles.
package cn.jpush.android.c;

public class n {
	public static String a(String url, int retries, long timeout) {
		return null;
	}

	public static boolean a(String response) {
		return false;
	}
}
