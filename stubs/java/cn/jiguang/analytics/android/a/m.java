// Stand-in for the analytics SDK's session core: one instance that counts started and ended
// sessions and knows whether one is running.
package cn.jiguang.analytics.android.a;

public class m {
	private static final m instance = new m();
	public int started;
	public int ended;
	public boolean inSession;

	public static m b() {
		return instance;
	}

	public void e() {
		started++;
		inSession = true;
	}

	public void f() {
		ended++;
		inSession = false;
	}
}
