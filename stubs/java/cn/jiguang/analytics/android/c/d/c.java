// Stand-in for the analytics SDK's string helper.
package cn.jiguang.analytics.android.c.d;

public class c {
	public static boolean a(String s) {
		return s == null || s.length() == 0;
	}
}
