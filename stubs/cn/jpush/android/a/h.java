// Stand-in for the JPush SDK's internal class cn.jpush.android.a.h: type only, so DownloadThread.java compiles.
package cn.jpush.android.a;

import android.content.Context;

public class h {
	public Entity ac_2;
	public String c;

	public boolean f() {
		return false;
	}

	public void a(h request, Context context) {
	}

	public static class Entity {
		public boolean i;
		public String j;
		public String k;
		public String n;
	}
}
