// Stand-in for the analytics SDK's logger: writes the line to the log and keeps the last one.
package cn.jiguang.analytics.android.c.a;

import android.util.Log;

public class b {
	public static String lastTag;
	public static String lastMessage;

	public static void a(String tag, String message) {
		lastTag = tag;
		lastMessage = message;
		Log.d(tag, message);
	}
}
