// Stand-in for the JPush SDK's internal class cn.jpush.android.c.r: type only, so DownloadThread.java compiles.
package cn.jpush.android.c;

public class r {
	public static void b() {
	}
}
