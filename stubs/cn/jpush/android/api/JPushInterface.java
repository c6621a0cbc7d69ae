// Stand-in for the JPush SDK's JPushInterface (old API); the push service itself is not rebuilt.
package cn.jpush.android.api;

import java.nio.charset.Charset;
import java.util.Set;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	private static final String TAG = "JPushInterface";

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}

	/** null alias / null tags 表示不改动；别名只能是字母、数字、下划线、汉字，最多 40 字节 */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		// Unlike the JPush SDK, which sends alias and tags to its push server and calls back
		// later, this stub only stores them in local preferences and calls back at once.
		int code = 0;
		if (alias != null && !alias.matches("[0-9a-zA-Z_\u4E00-\u9FA5]*")) {
			code = 6003;
		} else if (alias != null && alias.getBytes(Charset.forName("UTF-8")).length > 40) {
			code = 6004;
		} else {
			SharedPreferences.Editor editor = context.getSharedPreferences("jpush_alias_tags", Context.MODE_PRIVATE).edit();
			if (alias != null) {
				editor.putString("alias", alias);
			}
			if (tags != null) {
				editor.putStringSet("tags", tags);
			}
			editor.commit();
		}
		if (callback != null) {
			callback.gotResult(code, alias, tags);
		}
	}
}
