// Stand-in for the JPush SDK's internal class cn.jpush.android.a.l: type only, so DownloadThread.java compiles.
package cn.jpush.android.a;

public class l {
	public static boolean a(String url) {
		return false;
	}
}
